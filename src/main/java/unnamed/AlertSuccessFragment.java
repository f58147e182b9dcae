/*
 * Shows the confirmation screen after the alert service replied. It repeats the fund header and
 * the rate or amount summary of the alert held in AppState's form state. The display rule matches
 * AlertRecapFragment: a non-zero Taux is shown as a rate, otherwise a strictly positive VL_limit
 * as a euro amount. The only action is OK, which finishes the host activity.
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

public class AlertSuccessFragment extends BaseDetailFragment implements View.OnClickListener {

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
        // The same shared state the recap submitted; it must be set before onCreateView runs.
        alertState = appState.alertFormState;
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.alert_create_success_layout, null);

        // Only the title depends on the action: MOD gets the edit title, every other action the
        // create title.
        ActionType action = alertState.getAction();
        Alert alert = alertState.getCurrentAlert();
        // The header is rebuilt from the current alert's own fields rather than taken from the
        // recap screen.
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

        // Example: Taux 0.0 with a limit of 0.0 matches neither branch, so both labels keep their
        // layout text.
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
            // Finishes the host activity instead of going back, so neither the summary nor the
            // form is shown again.
            BaseActivity2 basefrag = getActivityHost();
            if (basefrag != null)
                basefrag.finish();
        }
    }

}
