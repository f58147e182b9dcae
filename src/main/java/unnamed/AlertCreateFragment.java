/*
 * Shows the edit form for the alert held in the shared AppState form state. On OK it writes a rate
 * or an amount limit back into that alert and opens AlertRecapFragment. onCreate reads
 * appState.alertFormState, so that state must be set before this fragment is created. onCreateView
 * copies the current alert's fund fields into an FcpeAlert for the header row and prefills the
 * inputs when the action is MOD. The mode spinner switches between the amount and rate panels
 * through updateInputVisibility, and onClick parses the visible input with parseAmount. When the
 * alert is saved, exactly one of Taux and VL_limit is non-zero.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import unnamed.Alert.AlertType;
import unnamed.AlertFormState.ActionType;

public class AlertCreateFragment extends BaseDetailFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener
{

    /**
     * Shared singleton whose alertFormState carries the alert between the list, create, recap and
     * success screens.
     */
    public AppState appState;

    {
        appState = AppState.getInstance();
    }

    /**
     * Set from appState in onCreate; onCreateView dereferences it and its current alert, so both
     * must be non-null by then.
     */
    private AlertFormState alertState = null;
    /**
     * Header row data built from the current alert; it stays null unless the action is INS or MOD.
     */
    private FcpeAlert fcpeItem = null;
    private Spinner modeSpinner = null;
    private Spinner valueTypeSpinner = null;
    private EditText percentInput = null;
    private EditText amountInput = null;

    /**
     * These two panels are toggled by updateInputVisibility, which keeps only one of them visible
     * at a time.
     */
    private LinearLayout tauxLayout = null;
    private LinearLayout amountLayout = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        alertState = appState.alertFormState;
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onStop() {

        // Uses the root view's window token, so it relies on onCreateView having returned a view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.alert_create_layout, null);

        ActionType action = alertState.getAction();
        Alert alert = alertState.getCurrentAlert();
        // Stores the fund's last value as the reference value; AlertRecapFragment later sends it
        // as send_vlref.
        alert.setVL_ref(alert.getFcp_last_vl());

        // Only INS and MOD fill the header data; for any other action fcpeItem stays null and is
        // bound as null below.
        if ((alert != null) && ((action == ActionType.INS) || (action == ActionType.MOD)) ){
            fcpeItem = new FcpeAlert();
            fcpeItem.setCode(alert.getFcp_code());
            fcpeItem.setLib(alert.getFcp_lib());
            fcpeItem.setDate_last_VL(alert.getFcp_date_last_vl());
            fcpeItem.setLast_VL(alert.getFcp_last_vl());
            fcpeItem.setVL_last_evol(alert.getFcp_vlevo_last());
            fcpeItem.setVL_1m_evol(alert.getFcp_vlevo_1m());
            fcpeItem.setVL_3m_evol(alert.getFcp_vlevo_3m());
            fcpeItem.setNb_alertes(alert.getFcp_nb_alerts());
        }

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

        modeSpinner = (Spinner) view.findViewById(R.id.create_alert_mode);
        if (modeSpinner != null)
        {
            // Entry order must match INDEX_MONTANT (0, amount) and INDEX_TAUX (1, rate), because
            // onItemSelected and onClick compare positions with these constants.
            ArrayAdapter adapter = new ArrayAdapter(getActivityHost(), android.R.layout.simple_spinner_item);
            adapter.add(getStringById(R.string.alert_type_montant));
            adapter.add(getStringById(R.string.alert_type_taux));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Choosing an entry calls onItemSelected, which shows the input panel for that mode.
            modeSpinner.setOnItemSelectedListener(this);
            modeSpinner.setAdapter(adapter);
        }

        tauxLayout = (LinearLayout)view.findViewById(R.id.create_alert_taux_LL);

        valueTypeSpinner = (Spinner) view.findViewById(R.id.create_alert_dvl);
        if (valueTypeSpinner != null)
        {
            // Entry 1 is the decrease entry and matches INDEX_DIMINUTION; onClick negates the rate
            // when it is selected.
            ArrayAdapter adapter = new ArrayAdapter(getActivityHost(), android.R.layout.simple_spinner_item);
            adapter.add(getStringById(R.string.alert_augmentation_en_pourcent));
            adapter.add(getStringById(R.string.alert_diminution_en_pourcent));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            valueTypeSpinner.setAdapter(adapter);
        }

        percentInput = (EditText)view.findViewById(R.id.create_alert_dvl_value);
        if (percentInput != null)
        {
            // Accepts digits and a decimal separator but no sign, so a decrease is chosen through
            // valueTypeSpinner, never typed as a minus.
            percentInput.setKeyListener(DigitsKeyListener.getInstance(false, true));
            percentInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            percentInput.setOnEditorActionListener(editorActionListener);
        }

        amountLayout = (LinearLayout)view.findViewById(R.id.create_alert_vl_LL);

        amountInput = (EditText)view.findViewById(R.id.create_alert_valeur_euro_value);
        if (amountInput != null)
        {
            amountInput.setKeyListener(DigitsKeyListener.getInstance(false, true));
            amountInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            amountInput.setOnEditorActionListener(editorActionListener);
        }

        Button okBtn = (Button)view.findViewById(R.id.button_ok);
        okBtn.setOnClickListener(this);
        Button cancelBtn = (Button)view.findViewById(R.id.button_cancel);
        cancelBtn.setOnClickListener(this);

        // Starts in rate mode and selects INDEX_TAUX on the spinner; for MOD the block below may
        // switch to amount mode.
        updateInputVisibility(true);


        // For an edit, the stored alert picks the mode. A non-zero Taux means a rate alert.
        // Otherwise a VL_limit that is positive and not null means an amount alert. With neither,
        // the form keeps its rate-mode defaults and empty inputs.
        if (action == ActionType.MOD) {
            Double Taux = alert.getTaux();
            Money VL_limit = null;
            if (alert.getVL_limit() != null)
                VL_limit = alert.getVL_limit();
            // si le taux est non nul, on est sur une alerte par taux :
            if ((Taux != null) && (Taux != 0.0)) {
                updateInputVisibility(true);
                if ((AlertType.PERCENTDOWN).equals(alert.getType())) {
                    if (valueTypeSpinner != null) {
                        // valueTypeSpinner defaults to position 0 (increase), so only a
                        // PERCENTDOWN alert needs a new selection.
                        valueTypeSpinner.setSelection(INDEX_DIMINUTION);
                    }
                }
                if (percentInput != null) {
                    RateValue ratevalue_taux = new RateValue(Taux);
                    percentInput.setText(ratevalue_taux.format(RateValue.EDITABLE_FORMATTER));
                }
            }
            // sinon on suppose qu'il s'agit d'une alerte basee sur une limite de VL
        // (donc, le montant doit etre strictement positif)
            else if ((VL_limit != null) && VL_limit.isPositive() && !VL_limit.isNull()) {
                updateInputVisibility(false);
                if (amountInput != null)
                {
                    amountInput.setText(VL_limit.format(Money.EDITABLE_AMOUNT_FORMATTER));
                }
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // OK builds a Taux/VL_limit pair from the visible input and rejects it when either is
        // unparsable or both are zero. Otherwise it stores the pair on the current alert and opens
        // the recap. Cancel only goes back.
        if (v.getId() == R.id.button_ok)
        {
            Double Taux = null;
            Double VL_limit = null;

            if (modeSpinner != null)
            {
                int pos = modeSpinner.getSelectedItemPosition();
                if ((pos == INDEX_TAUX) && (percentInput != null))
                {
                    // Rate mode forces VL_limit to 0.0. Example: '2,5' with the decrease entry
                    // selected gives Taux -2.5 and VL_limit 0.0.
                    VL_limit = 0.0;
                    Taux = parseAmount(percentInput.getText().toString());
                    // test de diminution:
                    if (Taux != null && (valueTypeSpinner != null) && (valueTypeSpinner.getSelectedItemPosition() == INDEX_DIMINUTION)) {
                        Taux = Taux * (-1.0);
                    }
                }
                // Because INDEX_MONTANT and INDEX_TAUX differ, at most one of the two branches
                // runs. Example: '150' in amount mode gives Taux 0.0 and VL_limit 150.0.
                if ((modeSpinner.getSelectedItemPosition() == INDEX_MONTANT) && (amountInput != null))
                {
                    Taux = 0.0;
                    VL_limit = parseAmount(amountInput.getText().toString());
                }

                // Null comes from empty or unparsable input, or from a position matching neither
                // branch. An entry below 0.01 was turned into 0.0 by parseAmount, so '0,004' is
                // rejected here in either mode.
                if (Taux == null || VL_limit == null || ((Taux == 0.0) && (VL_limit==0.0))) {
                    showMessage(getStringById(R.string.alert_erreur_saisie_invalide));
                    return;
                }

                alertState.getCurrentAlert().setTaux(Taux);
                // The limit is always stored in EUR.
                alertState.getCurrentAlert().setVL_limit(new Money(VL_limit, "EUR"));

                BaseActivity2 basefrag = getActivityHost();
                if (basefrag != null)
                    basefrag.showFragment(AlertRecapFragment.class, true);

                return;
            }


            // Reached only when the layout has no mode spinner.
            showMessage(getStringById(R.string.alert_erreur_taux_ou_valeur));
        }
        else if (v.getId() == R.id.button_cancel)
        {
            if (getActivityHost() != null)
                getActivityHost().goBack();
        }
    }

    /**
     * INDEX_DIMINUTION indexes valueTypeSpinner, while INDEX_MONTANT and INDEX_TAUX index
     * modeSpinner; all three must follow the order of the adapter entries added in onCreateView.
     */
    public static final int INDEX_DIMINUTION = 1;
    public static final int INDEX_MONTANT = 0;
    public static final int INDEX_TAUX = 1;

    /**
     * true shows the rate panel and false the amount panel, and modeSpinner's selection is moved
     * to match. setSelection is called only when the spinner shows the other mode.
     */
    private void updateInputVisibility(boolean bTaux)
    {
        if (!bTaux)
        {
            if (modeSpinner != null)
            {
                if (modeSpinner.getSelectedItemPosition() != INDEX_MONTANT)
                {
                    modeSpinner.setSelection(INDEX_MONTANT);
                }
            }
            if (tauxLayout != null)
                tauxLayout.setVisibility(View.GONE);
            if (amountLayout != null)
                amountLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            if (modeSpinner != null)
            {
                if (modeSpinner.getSelectedItemPosition() != INDEX_TAUX)
                {
                    modeSpinner.setSelection(INDEX_TAUX);
                }
            }
            if (amountLayout != null)
                amountLayout.setVisibility(View.GONE);
            if (tauxLayout != null)
                tauxLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any position other than INDEX_MONTANT selects rate mode.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (pos == INDEX_MONTANT)
            updateInputVisibility(false);
        else
            updateInputVisibility(true);
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }

    /**
     * Returns null for empty or unparsable text. A leading separator gets a zero prefix, so ',5'
     * becomes '0,5', then '0.5', and parses to 0.5. Any result below 0.01, such as 0.004, comes
     * back as 0.0.
     */
    private static Double parseAmount(String s)
    {
        Double res = null;

        if (!TextUtils.isEmpty(s))
        {
            try
            {
                if (s.startsWith(".") || s.startsWith(","))
                    s = "0" + s;
                // Every comma is replaced, so '1,2,3' becomes '1.2.3', fails to parse and leaves
                // null.
                s = s.replace(",", ".");
                res = Double.parseDouble(s);
                try
                {
                    if (res < 0.01)
                        res = 0.0;
                }
                catch (Exception e2){}
            }
            catch (Exception e)
            {
            }
        }
        return res;
    }

    /**
     * Shared by both inputs. For IME_NULL (the Enter key) it hides the keyboard when no event is
     * given or on key down, and consumes the matching key up. Any other action id, including the
     * DONE set above, returns false and is left to the platform.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener()
    {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
        {
            DebugLog.trace();
            if (event != null)
            {
                DebugLog.trace();
            }
            DebugLog.trace();
            if (actionId == EditorInfo.IME_NULL)
            {
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (event == null)
                {
                    mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    DebugLog.trace();
                    return false;
                }
                else if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    DebugLog.trace();
                    return true;
                }
                else if (event.getAction() == KeyEvent.ACTION_UP)
                {
                    // Consumes the key-up half so it is not handled again after key down closed
                    // the keyboard.
                    return true;
                }
            }
            return false;
        }
    };

}
