/*
 * Form where the user splits a payment between an optional piloted pension-plan entry and each
 * fund of the shared split held in AppState. onCreateView inflates one input row per entry and
 * keeps fcpeAmountInputs and fcpeAmounts aligned by index with repartition.getFcpe_list(), as long
 * as every row has an amount field. Each keystroke calls validateAndSave(false), which reparses
 * all fields into the cached amounts and refreshes the total label. OK calls
 * validateAndSave(true), checks that the funds share a periodicity and that the total is within
 * its limits, and only then does saveRepartition write the amounts back before the confirm screen
 * is shown.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e_i.epasal.controls.activities.payment.DoPaymentActivity;
import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public class PaymentRepartitionFragment extends BaseViewFragment implements TextWatcher {
    public AppState session = AppState.getInstance();

    @SaveState
    public Boolean percoEnabled = null;

    private PercoPTransfer repartition;
    private LayoutInflater inflater = null;

    private TextView totalView = null;
    private EditText percoAmountInput = null;
    private ArrayList<EditText> fcpeAmountInputs = null;

    /**
     * A null cached amount means an empty field. Whenever an edit makes a field unparsable,
     * validateAndSave sets totalAmount to null.
     */
    private Double percoAmount = null;
    private ArrayList<Double> fcpeAmounts = null;

    private Double totalAmount = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (session.withdrawalData == null) {
            getParentActivity().finish();
            return;
        }

        repartition = session.withdrawalData;
        percoEnabled = session.pee;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both lists are rebuilt with the view because addFcpeItemViews only appends to them.
        // Reusing them would leave stale entries and break the index alignment with the fund list.
        fcpeAmountInputs = new ArrayList<>();
        fcpeAmounts = new ArrayList<>();

        final View view = inflater.inflate(R.layout.payment_repartition_layout, null);
        // Kept so that addFcpeItemViews can inflate the fund rows.
        this.inflater = inflater;

        // Titre
        TextView tv = (TextView) view.findViewById(R.id.top_TV);
        if (tv != null && percoEnabled != null) {
            if (percoEnabled) {
                tv.setText(getStringById(R.string.payment_titre_per));
            } else {
                tv.setText(getStringById(R.string.payment_titre_pee));
            }
        }

        // Texte pour le montant total
        totalView = (TextView) view.findViewById(R.id.payment_repartition_total_TV);
        if (totalView != null) {
            // A total not computed yet, or null after a bad entry, is shown as 0.
            Money total = totalAmount != null ? new Money(totalAmount, "EUR") : new Money(0.0, "EUR");
            totalView.setText(Money.replaceCurrencyWithSign(total.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
        }

        // Texte d'information sur les montants min et max
        ViewGroup total_info_LL = (ViewGroup) view.findViewById(R.id.payement_total_info_LL);
        if (total_info_LL != null) {
            TextView total_info_TV = (TextView) view.findViewById(R.id.payement_total_info_TV);
            if (total_info_TV != null) {
                String text = "";

                // A limit of zero or below means there is no limit. When both exist the two texts
                // are joined as "min / max", and the info row is only made visible when at least
                // one limit exists.
                if (repartition.getTotalMiniAmount() > 0.0) {
                    Money minAmount = new Money(repartition.getTotalMiniAmount(), "EUR");
                    text += getStringById(R.string.payment_montant_total_min).replace("%@", Money.replaceCurrencyWithSign(minAmount.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                }

                if (repartition.getTotalMaxiAmount() > 0.0) {
                    if (!TextUtils.isEmpty(text))
                        text += " / ";
                    Money maxAmount = new Money(repartition.getTotalMaxiAmount(), "EUR");
                    text += getStringById(R.string.payment_montant_total_max).replace("%@", Money.replaceCurrencyWithSign(maxAmount.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                }

                if (!TextUtils.isEmpty(text)) {
                    total_info_TV.setText(text);
                    total_info_LL.setVisibility(View.VISIBLE);
                }
            }
        }

        // The piloted row is added before addFcpeItemViews runs, so it always sits first in the
        // items container.
        if (percoEnabled && repartition.isExistsPercoP()) {
            LinearLayout items = (LinearLayout) view.findViewById(R.id.items);

            final View layout = inflater.inflate(R.layout.payment_formitem_fcpe, null);

            // Recuperation des parametres d'un fcpe
            TextView type_pilotage_TV = (TextView) layout.findViewById(R.id.fcpe_type_TV);
            if (type_pilotage_TV != null) {
                type_pilotage_TV.setText(getStringById(R.string.fcpe_per_pilote));
            }

            TextView libelle_TV = (TextView) layout.findViewById(R.id.fcpe_libelle_TV);
            // The label is hidden when the split has no profile text.
            if (libelle_TV != null && repartition.getPercoPProfile() != null) {
                libelle_TV.setText(repartition.getPercoPProfile());
            } else {
                libelle_TV.setVisibility(View.GONE);
            }

            // Periodicite
            TextView periodicite_TV = (TextView) layout.findViewById(R.id.fcpe_periodicite_TV);
            if (periodicite_TV != null) {
                periodicite_TV.setVisibility(View.GONE);
            }

            // Au niveau du montant
            percoAmountInput = (EditText) layout.findViewById(R.id.fcpe_amount_TV);
            if (percoAmountInput != null) {
                // Accepts unsigned decimal digits only, and parseAmount turns a comma into a
                // decimal point.
                percoAmountInput.setKeyListener(DigitsKeyListener.getInstance(false, true));

                // The fragment itself is the watcher, so every edit reruns validateAndSave(false).
                percoAmountInput.addTextChangedListener(this);

                percoAmountInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                percoAmountInput.setOnEditorActionListener(editorActionListener);

                // A stored amount of zero is cached as null, the same as an empty field.
                percoAmount = repartition.getAmountPercoPInput() > 0.0 ? repartition.getAmountPercoPInput() : null;
            }

            layout.setFocusable(true);
            items.addView(layout);
        }

        // Ajout des informations pour les fcpe
        addFcpeItemViews(view, repartition.getFcpe_list());

        Button ok = (Button) view.findViewById(R.id.button_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Si les montants sont ok pour les fcpe
                if (validateAndSave(true)) {
                    // Si les montants sont valide
                    boolean amounts_ok = false;
                    boolean periodicite_ok = true;

                    String periodicite = null;
                    // Every fund with at least 0.01 must have the same periodicity as the first
                    // such fund. For example monthly plus monthly passes, while monthly plus
                    // quarterly stops the loop and shows the periodicity message. Empty funds are
                    // ignored.
                    for (int i = 0; i < fcpeAmountInputs.size(); i++) {
                        Double montant = fcpeAmounts.get(i);
                        FcpeOperation fcpe = repartition.getFcpe_list().get(i);

                        if (fcpe != null && montant != null && montant >= 0.01) {
                            if (periodicite == null) {
                                periodicite = fcpe.getPeriodicity();
                            } else {
                                if (!periodicite.equals(fcpe.getPeriodicity())) {
                                    periodicite_ok = false;
                                    break;
                                }
                            }
                        }
                    }

                    if (!periodicite_ok) {
                        showMessage(getStringById(R.string.payment_erreur_periodicite_differente));
                    }

                    if (periodicite_ok) {
                        boolean min_amount_ok = true;
                        boolean max_amount_ok = true;

                        // totalAmount is non-null here because validateAndSave(true) succeeded.
                        // For example a minimum of 50 with a total of 30 fails. Only one message
                        // is built, and the minimum message takes precedence.
                        if (repartition.getTotalMiniAmount() > 0.0) {
                            if (repartition.getTotalMiniAmount() > totalAmount) {
                                min_amount_ok = false;
                            }
                        }

                        if (repartition.getTotalMaxiAmount() > 0.0) {
                            if (repartition.getTotalMaxiAmount() < totalAmount) {
                                max_amount_ok = false;
                            }
                        }

                        if (!min_amount_ok || !max_amount_ok) {
                            String message = "";

                            if (!min_amount_ok) {
                                // Montant minimum non atteint
                                Money minAmount = new Money(repartition.getTotalMiniAmount(), "EUR");
                                message += getStringById(R.string.payment_erreur_total_min).replace("%@", Money.replaceCurrencyWithSign(minAmount.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                            } else {
                                // Montant maximum depasse
                                Money maxAmount = new Money(repartition.getTotalMaxiAmount(), "EUR");
                                message += getStringById(R.string.payment_erreur_total_max).replace("%@", Money.replaceCurrencyWithSign(maxAmount.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                            }

                            showMessage(message);
                        }

                        amounts_ok = min_amount_ok && max_amount_ok;
                    }

                    if (amounts_ok) {
                        // Focus is cleared from the fund fields before the split is saved and the
                        // next fragment is shown.
                        if (fcpeAmountInputs != null) {
                            for (EditText e : fcpeAmountInputs) {
                                e.clearFocus();
                            }
                        }

                        // Every check has passed, so the amounts are now written into the shared
                        // split, which the following screens read.
                        saveRepartition();
                        getParentActivity().showFragment(PaymentConfirmFragment.class, true);
                    }
                }
            }
        });

        Button cancel = (Button) view.findViewById(R.id.button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside DoPaymentActivity the whole flow is ended through finishPayment; in any
                // other activity it steps back.
                if (getParentActivity() instanceof DoPaymentActivity)
                    ((DoPaymentActivity) getParentActivity()).finishPayment();
                else
                    getParentActivity().goBack();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // setText here fires onTextChanged, so validateAndSave(false) refreshes the cached amounts
        // and the total from the split's stored values.
        if (percoEnabled && percoAmountInput != null) {
            if (repartition.getAmountPercoPInput() > 0.0) {
                Money montantPilotage = new Money(repartition.getAmountPercoPInput(), null);
                percoAmountInput.setText(montantPilotage.format(Money.EDITABLE_AMOUNT_FORMATTER));
            } else {
                percoAmountInput.setText("");
            }
        }

        // The bound check skips any input that has no matching fund in the split.
        for (int i = 0; i < fcpeAmountInputs.size(); i++) {
            if (i < repartition.getFcpe_list().size()) {
                Double montant = repartition.getFcpe_list().get(i).getAmountInput();

                if (montant != null && montant > 0.0) {
                    Money value = new Money(montant, null);
                    fcpeAmountInputs.get(i).setText(value.format(Money.EDITABLE_AMOUNT_FORMATTER));
                } else {
                    fcpeAmountInputs.get(i).setText("");
                }
            }
        }
    }

    /**
     * Back does what cancel does. Popping back to the first step would only reopen this screen,
     * since that step goes straight on when its data is cached.
     */
    @Override
    public void handleBackPressed() {
        if (getParentActivity() instanceof DoPaymentActivity)
            ((DoPaymentActivity) getParentActivity()).finishPayment();
        else
            getParentActivity().goBack();
    }

    @Override
    public void onStop() {
        // The keyboard is hidden before the fragment stops, so it does not stay open over the next
        // screen.
        KeyboardUtils.hideKeyboard(getView(), getActivity());

        super.onStop();
    }

    /**
     * Appends one row per fund, in list order, to the items container. Each row gets the same key
     * listener, watcher and editor action as the piloted row, plus a hint built from the fund's
     * own limits. The amount field and its initial cached amount are pushed onto the parallel
     * lists at the same index.
     */
    private void addFcpeItemViews(View view, ArrayList<FcpeOperation> fcpe_list) {
        LinearLayout items = (LinearLayout) view.findViewById(R.id.items);

        for (FcpeOperation fcpe : fcpe_list) {
            final View layout = inflater.inflate(R.layout.payment_formitem_fcpe, null);

            // Recuperation des parametres d'un fcpe
            TextView type_pilotage_TV = (TextView) layout.findViewById(R.id.fcpe_type_TV);
            if (type_pilotage_TV != null) {
                type_pilotage_TV.setText(fcpe.getType());
            }

            TextView libelle_TV = (TextView) layout.findViewById(R.id.fcpe_libelle_TV);
            if (libelle_TV != null) {
                libelle_TV.setText(fcpe.getLib());
            }

            // Periodicite
            TextView periodicite_TV = (TextView) layout.findViewById(R.id.fcpe_periodicite_TV);
            if (periodicite_TV != null) {
                periodicite_TV.setText(fcpe.getPeriodicity());
            }

            // Au niveau du montant
            EditText montant_TV = (EditText) layout.findViewById(R.id.fcpe_amount_TV);
            if (montant_TV != null) {
                montant_TV.setKeyListener(DigitsKeyListener.getInstance(false, true));

                montant_TV.addTextChangedListener(this);

                montant_TV.setImeOptions(EditorInfo.IME_ACTION_DONE);
                montant_TV.setOnEditorActionListener(editorActionListener);

                // S'il existe un montant mini / maxi, construction du texte a afficher dans le champ de saisie
                String info = "";
                // As with the total, a limit of zero or below is ignored. When the fund has no
                // limit at all, the hint from the layout is kept.
                if (fcpe.getMini_amount() > 0.0) {
                    Money minAmount = new Money(fcpe.getMini_amount(), "EUR");
                    info += getStringById(R.string.payment_montant_min).replace("%@", Money.replaceCurrencyWithSign(minAmount.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                }

                if (fcpe.getMaxi_amount() > 0.0) {
                    if (!TextUtils.isEmpty(info)) {
                        info += " / ";
                    }
                    Money maxAmount = new Money(fcpe.getMaxi_amount(), "EUR");
                    info += getStringById(R.string.payment_montant_max).replace("%@", Money.replaceCurrencyWithSign(maxAmount.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                }

                if (TextUtils.isEmpty(info)) {
                    info = montant_TV.getHint().toString();
                }

                montant_TV.setHint(info);

                fcpeAmountInputs.add(montant_TV);
                // A stored amount of zero is cached as null, matching an empty field.
                fcpeAmounts.add(fcpe.getAmountInput() > 0.0 ? fcpe.getAmountInput() : null);
            }

            layout.setFocusable(true);
            items.addView(layout);
        }
    }

    /**
     * Returns null for an empty or unparsable input, 0.0 below one cent, and the parsed value
     * otherwise. Examples: ",5" becomes "0,5" and then 0.5; "0.004" gives 0.0; "1.2.3" throws and
     * gives null.
     */
    private static Double parseAmount(String input) {
        Double amount = null;

        if (!TextUtils.isEmpty(input)) {
            try {
                // Si le montant ne commence pas par un chiffre mais par un point (ou une virgule), on rajoute un 0 au debut
                if (input.startsWith(".") || input.startsWith(",")) {
                    input = "0" + input;
                }

                // On enleve la virgule pour la transformer en point puis on parse le texte en Double
                amount = Double.parseDouble(input.replace(",", "."));

                // Si le montant est inferieur a 0,01 euro, on renvoi 0
                if (amount < 0.01) {
                    amount = 0.0;
                }

            } catch (Exception e) {
                // Le montant n'est pas correct
                amount = null;
            }
        }

        return amount;
    }

    /**
     * Reparses every field, caches the amounts and refreshes the total label, returning false at
     * the first unparsable amount. With true_save it also checks per-fund limits and requires a
     * total of at least 0.01. The split is never changed, and without true_save no message is
     * shown.
     */
    private boolean validateAndSave(boolean true_save) {
        boolean valid = true;
        // This local total shadows the field, which is only updated at the assignment after the
        // loops.
        Double totalAmount = 0.0;

        // La perco
        if (percoEnabled && percoAmountInput != null) {
            if (!TextUtils.isEmpty(percoAmountInput.getText().toString())) {
                percoAmount = parseAmount(percoAmountInput.getText().toString());
                if (percoAmount != null) {
                    totalAmount += percoAmount;
                } else {
                    valid = false; // Montant incorrect
                }
            } else {
                percoAmount = null;
            }
        }

        // Les fonds (que si la validation est ok jusqu'a maintenant)
        if (valid) {
            int index = 0;
            for (EditText input_tv : fcpeAmountInputs) {
                // Each slot is removed and then refilled at the same index before any break, so
                // the list size always matches the number of inputs. After a break, the later
                // slots keep their old values.
                fcpeAmounts.remove(index);

                if (!TextUtils.isEmpty(input_tv.getText().toString())) {
                    Double amount_fond = parseAmount(input_tv.getText().toString());

                    fcpeAmounts.add(index, amount_fond);

                    if (amount_fond != null) {
                        totalAmount += amount_fond;
                    } else {
                        valid = false; // Montant incorrect
                        break;
                    }
                } else {
                    // Montant vide, on met null
                    fcpeAmounts.add(index, null);
                }

                index++;
            }
        }

        // A null field total marks an unparsable entry. The OK handler only reads it after a true
        // result.
        this.totalAmount = valid ? totalAmount : null;

        // Montant incorrect
        if (!valid) {
            totalView.setText(getStringById(R.string.commun_erreur_montant));
        } else {
            Money total = new Money(totalAmount, "EUR");
            totalView.setText(Money.replaceCurrencyWithSign(total.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
        }

        // Traitement du montant min et max
        if (valid && true_save) {
            // Per-fund limits apply only to non-empty fields, so an empty fund passes even when it
            // has a minimum. The loop stops at the first fund that fails, after showing its
            // message.
            for (int i = 0; i < fcpeAmountInputs.size(); i++) {
                Double montant = fcpeAmounts.get(i);
                FcpeOperation fcpe = repartition.getFcpe_list().get(i);

                if (fcpe != null && montant != null) {
                    if (montant == null) {
                        montant = 0.0;
                    }

                    boolean min_amount_ok = true;
                    if (fcpe.getMini_amount() > 0.0) {
                        if (fcpe.getMini_amount() > montant) {
                            min_amount_ok = false;
                        }
                    }

                    boolean max_amount_ok = true;
                    if (fcpe.getMaxi_amount() > 0.0) {
                        if (fcpe.getMaxi_amount() < montant) {
                            max_amount_ok = false;
                        }
                    }

                    if (!min_amount_ok || !max_amount_ok) {
                        String message = "";

                        if (!min_amount_ok) {
                            // Montant minimum non atteint
                            Money minAmount = new Money(fcpe.getMini_amount(), "EUR");
                            message += getStringById(R.string.payment_erreur_fcpe_min).replaceFirst("%@", Money.replaceCurrencyWithSign(minAmount.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                        } else {
                            // Montant maximum depasse
                            Money maxAmount = new Money(fcpe.getMaxi_amount(), "EUR");
                            message += getStringById(R.string.payment_erreur_fcpe_max).replaceFirst("%@", Money.replaceCurrencyWithSign(maxAmount.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                        }

                        // The fund messages have three placeholders filled in order: the limit
                        // amount, then the fund type, then its label. For example a minimum of 100
                        // with an entry of 40 names that 100 and the fund.
                        message = message.replaceFirst("%@", fcpe.getType()).replaceFirst("%@", fcpe.getLib());

                        showMessage(message);
                    }

                    if (!min_amount_ok || !max_amount_ok) {
                        valid = false;
                        break;
                    }
                }
            }
        }

        // Verification si un montant a ete saisi globalement
        if (valid && true_save) {
            // Every field empty or below one cent gives a total of 0.0, which fails here with the
            // "enter an amount" message.
            if (this.totalAmount < 0.01) {
                valid = false;
                showMessage(getStringById(R.string.payment_erreur_saisie_fond));
            }
        }

        return valid;
    }

    /**
     * Writes the cached amounts into the shared split. Called only once OK has passed every check.
     */
    private void saveRepartition() {
        // Sauvegarde de la repartition si tout s'est bien deroule
        if (percoEnabled && percoAmountInput != null) {
            // An empty piloted field is stored as 0.0, so a value entered earlier is cleared.
            if (percoAmount == null) {
                repartition.setAmountPercoPInput(0.0);
            } else {
                repartition.setAmountPercoPInput(percoAmount);
            }
        }

        for (int i = 0; i < fcpeAmountInputs.size(); i++) {
            Double montant = fcpeAmounts.get(i);
            FcpeOperation fcpe = repartition.getFcpe_list().get(i);

            if (fcpe != null) {
                if (montant == null) {
                    fcpe.setAmountInput(0.0);
                } else {
                    fcpe.setAmountInput(montant);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change without showing messages and without touching the split.
        validateAndSave(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * With IME_NULL, the code the Enter key can send, a null event hides the keyboard but returns
     * false. A key-down hides the keyboard and consumes the event, and a key-up is consumed
     * silently. Every other action id, including IME_ACTION_DONE, returns false so the default
     * handling runs.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            DebugLog.trace();
            if (event != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("onEditorAction : event.getAction=");
                builder.append(event.getAction());
                DebugLog.trace();

                builder = new StringBuilder();
                builder.append("onEditorAction : event.getKeyCode=");
                builder.append(event.getKeyCode());
            }

            DebugLog.trace();
            if (actionId == EditorInfo.IME_NULL) {
                if (event == null) {
                    KeyboardUtils.hideKeyboard(v, getActivity());
                    DebugLog.trace();
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(v, getActivity());
                    DebugLog.trace();
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
            }

            return false;
        }
    };
}
