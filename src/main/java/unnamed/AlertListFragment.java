/*
 * Shows the user's alerts as a list and lets each one be edited or deleted. On creation it reuses
 * the UserAlerts cached in AppState or, if there is none, starts the alerts request;
 * onAlertsLoaded writes the reply back into AppState and showAlerts turns each Alert into a
 * VIEW_TYPE_1 item drawn by AlertItemView. An edit click stores the alert and a MOD action in the
 * AlertFormState shared through AppState, then opens AlertCreateFragment. A received form state or
 * a retry clears the list and reloads it from the service, and a delete asks for confirmation
 * before sending a SUP request.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

/**
 * Fragment liste des alertes
 */
public class AlertListFragment extends PagedListFragment implements AlertItemView.AlertActionListener, AlertsListener, AlertFormStateListener {

  /**
   * Last reply shown; it is also stored in AppState so the next instance of this screen can skip
   * the request.
   */
  private UserAlerts alertsResponse;

  public AppState appState = AppState.getInstance();

  private ArrayList<Alert> alerts;

  @Override
  public final int getLayoutId() {
    return R.layout.common_list_layout;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Check if response has been loaded
    this.alertsResponse = this.appState.userAlerts;
    // A cached reply is shown as is, with no new request, so a stale list stays until onRetry or
    // onAlertStateReceived forces a reload.
    if (this.alertsResponse != null) {
      // Get alerts
      this.alerts = this.alertsResponse.getAlerts_list();
      // Fill the list
      showAlerts();
    } else {
      loadAlerts();
    }
  }

  @Override
  public final Drawable getDivider() {
    return getDrawableById(R.drawable.separation_list);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);

    // Custom title
    TextView titleTV = (TextView) v.findViewById(R.id.top_TV);
    if (titleTV != null) {
      titleTV.setText(resolveString(R.string.alert_list_title));
    }

    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public final void onAlertStateReceived(AlertFormState aState) {
    // Refresh alerts list and reload webservice
    items.clear();
    // onRetry clears the list again and restarts the request, so the list is rebuilt from a fresh
    // service reply rather than the cached one.
    onRetry();
  }

  /**
   * Charge la liste des alertes
   */
  private void loadAlerts() {
    try {
      String url = resolveString(R.string.alertsList_webservice_url);
      // Demo sessions use the demo variant of the URL resource; the request kind "E" and request
      // code 18 are the same in both cases.
      if (getSession().demoMode) {
        url = resolveString(R.string.alertsList_webservice_url_demo);
      }

      // Obtenir les données des ALERTES
      AlertsRequest refreshRequest = new AlertsRequest(url, "E", this);
      startRequest(refreshRequest, 18);
    } catch (ServiceException anException) {
      // Without a session no request starts and the list keeps whatever it showed before.
      DebugLog.warn();
    }

  }

  @Override
  public final void onAlertsLoaded(UserAlerts response) {
    // A null reply leaves the AppState cache untouched, so an earlier reply is still reused the
    // next time the screen is created.
    if (response == null) {
      // En cas d'alertes nulles
      setEmptyMessage(resolveString(R.string.commun_message_objet_vide));
    } else {
      this.alertsResponse = response;
      this.appState.userAlerts = this.alertsResponse;
      // Get alerts
      this.alerts = this.alertsResponse.getAlerts_list();
      // Fill the list
      showAlerts();
    }
  }

  @Override
  public final BaseCellView getViewForType(ViewType type) {
    // Types known to the parent are built there first; VIEW_TYPE_1 gets an AlertItemView wired to
    // this fragment, so its edit and remove clicks come back to onEditClick and onRemoveClick.
    BaseCellView view = super.getViewForType(type);
    if (view != null) {
      return view;
    }

    if (type == ViewType.VIEW_TYPE_1) {
      return new AlertItemView(getActivity(), this);
    } else {
      return null;
    }
  }

  /**
   * Remplir la liste des alertes
   */
  private void showAlerts() {
    // Si données nulles
    if (this.alerts == null || this.alerts.isEmpty()) {
      // Afficher un message d'absence d'alerte
      setEmptyMessage(resolveString(R.string.alert_erreur_pas_alerte));
      // Returning before setItems leaves the list as it was; after onRetry it is already cleared,
      // so only the empty message shows.
      return;
    }

    // This local list hides the inherited items field cleared in onAlertStateReceived, and
    // setItems hands it to the parent; three alerts give three VIEW_TYPE_1 items in list order.
    ArrayList<ListItem> items = new ArrayList<ListItem>();
    for (Alert alert : this.alerts) {
      items.add(new ListItem(ViewType.VIEW_TYPE_1, alert, false));
    }

    // Call parent to fill the list
    setItems(items);
  }

  @Override
  public final void onRetry() {
    clearItems();
    loadAlerts();
  }

  @Override
  public final void onEditClick(Alert anAlert) {
    // The form state lives in AppState so the form screen can read it; an existing one is reused,
    // and the alert and MOD action overwrite what an earlier edit left there.
    AlertFormState alertState = null;
    // Check state
    if (this.appState.alertFormState == null) {
      alertState = new AlertFormState();
      this.appState.alertFormState = alertState;
    } else {
      alertState = this.appState.alertFormState;
    }
    // Fill it
    alertState.setCurrentAlert(anAlert);
    alertState.setAction(AlertFormState.ActionType.MOD);

    // Open the form to edit the alert
    if (getNavigator() != null) {
      // With no navigator the form state is still updated but no screen opens.
      getNavigator().open(AlertCreateFragment.class, true);
    }
  }

  @Override
  public final void onRemoveClick(final Alert anAlert) {
    String message = resolveString(R.string.alert_supprimer_alerte);

    // Confirmation de la suppression de l'alerte
    showDialog(message, new ValidateListener() {

      @Override
      public void onValidate() {
        try {
          // Create alert request
          String typeOperation = AlertFormState.ActionType.SUP.toString();
          // The delete goes through FcpeRateRequest with the SUP operation, four empty strings and
          // the alert's num_dos and num_tgesdos as text, under request code 35.
          String num_dossier = String.valueOf(anAlert.getNum_dos());
          String num_tgesdos = String.valueOf(anAlert.getNum_tgesdos());
          String emptyNum_dos = "";

          String url = getString(R.string.manage_alert_webservice_url);
          if (getSession().demoMode) {
            url = getString(R.string.manage_alert_webservice_url_demo);
          }


          FcpeRateRequest rateRequest = new FcpeRateRequest(url,
              typeOperation, emptyNum_dos, emptyNum_dos,
              emptyNum_dos, emptyNum_dos, num_dossier,
              num_tgesdos, AlertListFragment.this);
          // Execute request
          startRequest(rateRequest, 35);
        } catch (ServiceException anException) {
          // Without a session the delete is not sent and no message is shown.
          DebugLog.error();
        }
      }

      // Cancelling the confirmation sends nothing.
      @Override
      public void onDismissed() {

      }
    });
  }

  /**
   * Selecting a row does nothing here; actions come through the item view's callbacks.
   */
  @Override
  public final void handleSelection(Object data) {
  }

}
