/*
 * Shows a summary of the alert being created or edited, read from the shared AppState form state,
 * and submits it to the alert web service on OK. onCreateView rebuilds the fund header from the
 * current alert. It labels the value as either a rate or a euro amount, using the same rule as
 * AlertCreateFragment. onClick turns the alert into comma-decimal strings for FcpeRateRequest, and
 * the reply comes back through onAlertStateReceived, which opens AlertSuccessFragment. Edit goes
 * back one screen and Cancel goes back two.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import unnamed.AlertFormState.ActionType;

public class AlertRecapFragment extends BaseDetailFragment implements View.OnClickListener, AlertFormStateListener {

    public AppState appState;

    {
        appState = AppState.getInstance();
    }

    private AlertFormState alertState = null;
    private FcpeAlert fcpeItem = null;
    private TextView libLabel = null;
    private TextView valueLabel = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onCreateView, which dereferences alertState and its current alert.
        alertState = appState.alertFormState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.alert_create_recap_layout, null);

        ActionType action = alertState.getAction();
        Alert alert = alertState.getCurrentAlert();

        // Sets the reference value from the last known value; onClick sends it as send_vlref.
        alert.setVL_ref(alert.getFcp_last_vl());

        // Built for every action, unlike in AlertCreateFragment; onClick reads its code for INS
        // and MOD.
        fcpeItem = new FcpeAlert();
        fcpeItem.setCode(alert.getFcp_code());
        fcpeItem.setLib(alert.getFcp_lib());
        fcpeItem.setDate_last_VL(alert.getFcp_date_last_vl());
        fcpeItem.setLast_VL(alert.getFcp_last_vl());
        fcpeItem.setVL_last_evol(alert.getFcp_vlevo_last());
        fcpeItem.setVL_1m_evol(alert.getFcp_vlevo_1m());
        fcpeItem.setVL_3m_evol(alert.getFcp_vlevo_3m());
        fcpeItem.setNb_alertes(alert.getFcp_nb_alerts());

        TextView top_TV = (TextView)view.findViewById(R.id.top_TV);
        if (top_TV != null) {
            if (action == ActionType.MOD)
                top_TV.setText(getStringById(R.string.alert_title_edit));
            else
                top_TV.setText(getStringById(R.string.alert_title_create));
        }

        //Add the custom view
        LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.fcpe_item);
        if (itemLayout != null) {
            FcpeItemView item = new FcpeItemView(getActivityHost(), false, false);
            item.bindObject(fcpeItem);
            itemLayout.addView(item);
        }

        libLabel = (TextView) view.findViewById(R.id.create_alert_recap_lib_TV);
        valueLabel = (TextView) view.findViewById(R.id.create_alert_recap_value_TV);

        Button okBtn = (Button)view.findViewById(R.id.button_ok);
        okBtn.setOnClickListener(this);
        Button modifyBtn = (Button)view.findViewById(R.id.button_edit);
        modifyBtn.setOnClickListener(this);
        Button cancelBtn = (Button)view.findViewById(R.id.button_cancel);
        cancelBtn.setOnClickListener(this);

        // Example: Taux -2.5 shows the rate label and formatted rate. Taux 0.0 with a limit of
        // 150.0 shows the amount label and the euro amount. If neither holds, both labels keep
        // their layout text.
        Double Taux = alert.getTaux();
        Double VL_limit=null;
        if (alert.getVL_limit() != null)
            VL_limit = alert.getVL_limit().getAmount();
        // si le taux est non nul, on est sur une alerte par taux :
        if ((Taux != null) && (Taux != 0.0)) {
            if (libLabel != null) {
                libLabel.setText(getStringById(R.string.alert_valeur_taux));
            }

            if (valueLabel != null) {
                RateValue ratevalue_rate = new RateValue(Taux);
                valueLabel.setText(ratevalue_rate.format(RateValue.WITH_PLUS_SIGN_FORMATTER));
            }
        }
        // sinon on suppose qu'il s'agit d'une alerte basee sur une limite de VL
        // (donc, le montant doit etre strictement positif)
        else if ((VL_limit != null) && (VL_limit > 0.0)) {
            if (libLabel != null) {
                libLabel.setText(getStringById(R.string.alert_valeur_montant));
            }

            if (valueLabel != null) {
                Money vl_money= new Money(VL_limit, "EUR");
                valueLabel.setText(Money.replaceCurrencyWithSign(vl_money.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_ok)
        {
            try
            {
                // Every parameter starts empty and is filled only for the actions that use it; SUP
                // sends just the action plus num_dos and num_tgesdos.
                String send_action = alertState.getAction().toString();
                String send_code = "";
                String send_vlref = "";
                String send_taux = "";
                String send_vllimite = "";

                if ((alertState.getAction() == ActionType.INS) || (alertState.getAction() == ActionType.MOD)) {
                    send_code = fcpeItem.getCode();
                    // Any '.' in the formatted reference value is sent as ','.
                    if (alertState.getCurrentAlert().getVL_ref() != null)
                        send_vlref = String.valueOf(alertState.getCurrentAlert().getVL_ref().format(Money.EDITABLE_AMOUNT_FORMATTER)).replace('.', ',');
                    // A non-zero rate takes priority over the limit, as in the form. A positive
                    // rate gains a '+', so 2.5 is sent as '+2,5' and -2.5 as '-2,5'.
                    if ((alertState.getCurrentAlert().getTaux() != null) && (alertState.getCurrentAlert().getTaux() != 0.0)) {
                        send_taux = String.valueOf(alertState.getCurrentAlert().getTaux()).replace('.', ',');
                        if (alertState.getCurrentAlert().getTaux() > 0.0)
                            send_taux = "+" + send_taux;
                    } else if ((alertState.getCurrentAlert().getVL_limit() != null) && alertState.getCurrentAlert().getVL_limit().isPositive())
                        send_vllimite = String.valueOf(alertState.getCurrentAlert().getVL_limit().format(Money.EDITABLE_AMOUNT_FORMATTER)).replace('.', ',');
                }

                String numdos = "";
                String numtgesdos = "";
                // Only MOD and SUP send num_dos and num_tgesdos; INS leaves both empty.
                if ((alertState.getAction() == ActionType.MOD) || (alertState.getAction() == ActionType.SUP))
                {
                    numdos = String.valueOf(alertState.getCurrentAlert().getNum_dos());
                    numtgesdos = String.valueOf(alertState.getCurrentAlert().getNum_tgesdos());
                }

                String alert_url;
                alert_url=getString(R.string.manage_alert_webservice_url);
                if (getMainActivity().demoMode)
                    alert_url = getString(R.string.manage_alert_webservice_url_demo);

                // Fields not set above are sent as empty strings. 35 holds TaskDialogManager flags
                // 1 + 2 + 32: a loading dialog, an error dialog and a silent start.
                startRequest(new FcpeRateRequest(
                        alert_url,
                        send_action,
                        send_code, send_vlref, send_taux, send_vllimite, numdos, numtgesdos,
                        this), 35);
            }
            catch (ServiceException e)
            {
                // A ServiceException is only traced; the screen stays as it is.
                DebugLog.trace();
            }
        }
        else if (v.getId() == R.id.button_edit)
        {
            BaseActivity2 basefrag = getActivityHost();
            if (basefrag != null)
            {
                // Goes back one screen, while Cancel below goes back twice to leave both the
                // summary and the form.
                basefrag.goBack();
            }
        }
        else if (v.getId() == R.id.button_cancel)
        {
            BaseActivity2 basefrag = getActivityHost();
            if (basefrag != null)
            {
                basefrag.goBack();
                basefrag.goBack();
            }
        }
    }

    @Override
    public final void onAlertStateReceived(AlertFormState alertState)
    {
        // Any reply, including null, moves to the success screen; the second showFragment argument
        // is false here, unlike the true used when the form opened this screen.
        BaseActivity2 basefrag = getActivityHost();
        if (basefrag != null)
            basefrag.showFragment(AlertSuccessFragment.class, false);
    }

}
