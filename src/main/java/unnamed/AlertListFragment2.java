/*
 * Lists the funds on which an alert can be created, fetched from the alert web service, and starts
 * the creation flow when one is tapped. loadAlerts sends a list request whose reply arrives in
 * onAlertStateReceived. That method stores the returned AlertFormState both here and in AppState
 * and rebuilds the list as a header, one row per fund and a footnote. handleSelection turns the
 * tapped FcpeAlert into a new Alert with action INS on that shared state and opens
 * AlertCreateFragment, so it relies on a reply having arrived first.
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

import unnamed.AlertFormState.ActionType;

/**
 * Affichage de la liste des alertes
 */

public class AlertListFragment2 extends PagedListFragment implements AlertFormStateListener {

    /**
     * Null until the first non-null reply arrives.
     */
    private AlertFormState alertState;
    private final AppState appState = AppState.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request starts in onCreate, before the view exists; onRetry repeats it.
        loadAlerts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        TextView top_TV = (TextView)view.findViewById(R.id.top_TV);
        if (top_TV != null)
            top_TV.setText(getStringById(R.string.alert_title_create));

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public final BaseCellView getViewForType(ViewType type) {

        // The parent's view types take precedence; only the three types used by
        // onAlertStateReceived are built here, and any other type returns null.
        BaseCellView result = super.getViewForType(type);
        if (result != null)
            return result;

        if (type == ViewType.VIEW_TYPE_HEADER)
            result = new SubtitleTextItem(getActivityHost());
        else if (type == ViewType.VIEW_TYPE_3)
            result = new FootNoteItemView(getActivityHost());
        else if (type == ViewType.VIEW_TYPE_1)
            result = new FcpeItemView(getActivityHost(), true, true);

        return result;
    }

    @Override
    public final void onRetry() {
        loadAlerts();
    }

    private void loadAlerts()
    {
        try
        {
            String alert_url;

            alert_url=getString(R.string.manage_alert_webservice_url);
            // Demo mode switches to a separate service URL.
            if (getParentActivity().demoMode)
                alert_url = getString(R.string.manage_alert_webservice_url_demo);

            // A list request: every action and alert parameter is empty. 18 holds TaskDialogManager
            // flags 2 + 16: an error dialog, and the host finishes after a failure.
            startRequest(new FcpeRateRequest(
                    alert_url,
                    "","","","","","","",
                    this), 18);
        }

        catch (ServiceException e)
        {
            // A ServiceException is only traced; no rows or message are shown for it.
            DebugLog.trace();
        }
    }

    @Override
    public final void onAlertStateReceived(AlertFormState alertState)
    {

        // A null reply shows the empty-list message instead of rows.
        if (alertState != null) {

            this.alertState = alertState;
            this.appState.alertFormState = this.alertState;

            // The list is rebuilt from scratch on each reply, so a repeated reply does not add
            // duplicate rows.
            items = new ArrayList<ListItem>();
            items.add(new ListItem(ViewType.VIEW_TYPE_HEADER, getStringById(R.string.alert_create_info), false));

            for (FcpeAlert item : this.alertState.getAlertFcpe_list()) {

                // Fund rows carry the FcpeAlert object itself, the type handleSelection checks
                // for.
                items.add(new ListItem(ViewType.VIEW_TYPE_1, item, true));
            }

            items.add(new ListItem(ViewType.VIEW_TYPE_3, getStringById(R.string.asset_perf_warning), false));

            replaceItems(items);
        }
        else
            setEmptyMessage(getStringById(R.string.commun_message_lst_aucelt));

    }

    @Override
    public final void handleSelection(Object info)
    {
        if (info instanceof FcpeAlert)
        {
            FcpeAlert fcpe = (FcpeAlert) info;
            Alert alert = new Alert();
            alert.setFcp_code(fcpe.getCode());
            alert.setFcp_lib(fcpe.getLib());
            alert.setFcp_date_last_vl(fcpe.getDate_last_VL());
            alert.setFcp_last_vl(fcpe.getLast_VL());
            alert.setFcp_vlevo_last(fcpe.getVL_last_evol());
            alert.setFcp_vlevo_1m(fcpe.getVL_1m_evol());
            alert.setFcp_vlevo_3m(fcpe.getVL_3m_evol());
            alert.setFcp_nb_alerts(fcpe.getNb_alertes());
            // Replaces any current alert in the shared state, which is the same object AppState
            // holds and AlertCreateFragment reads.
            alertState.setCurrentAlert(alert);
            alertState.setAction(ActionType.INS);
            getActivityHost().showFragment(AlertCreateFragment.class, true);
        }

    }

    @Override
    public final Drawable getDivider() {
        return getDrawableById(R.drawable.separation_list);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.common_list_layout;
    }
}
