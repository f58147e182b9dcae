/*
 * Shows the final summary of a withdrawal or transfer request that earlier screens stored in
 * AppState. onCreate takes the request and the selected share operations from AppState, and closes
 * the activity if there is no request. onCreateView then fills in the current date and time, the
 * payment type and mode, the total for euro withdrawals, one row per operation, and the
 * notification mail. When AppState marks the request as a total withdrawal, the request's own fund
 * list replaces the selected shares, both for the rows and for the total. The OK button closes the
 * activity.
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

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Fragment de validation de la demande de retrait / virement
 */
public class WithdrawConfirmationFragment extends BaseDetailFragment {

    /**
     * Stays null when onCreate closed the activity early, and onCreateView then returns no view.
     */
    private PaymentRequest withdrawal;
    /**
     * Liste des parts choisies.
     */
    private ArrayList<FcpeOperation> fcpeItems;
    /**
     * Saved in onCreateView so addItemRow can inflate rows with it.
     */
    private LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before the fields are set, so withdrawal stays null and onCreateView returns
        // early.
        if (AppState.getInstance().withdrawalInfo == null) {
            getParentActivity().finish();
            return;
        }

        withdrawal = AppState.getInstance().withdrawalInfo;
        fcpeItems = AppState.getInstance().selectedShares;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the activity to rebuild its options menu each time this screen is resumed.
        getParentActivity().invalidateOptionsMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (withdrawal == null) {
            return null;
        }
        this.inflater = inflater;
        final View view = inflater.inflate(R.layout.withdraw_confirmation_layout, null);
        // Date
        final TextView fcpe_date = (TextView) view.findViewById(R.id.fcpe_date_value);

        final Calendar calendar = Calendar.getInstance();
        final DateValue dateValue = new DateValue(calendar.getTimeInMillis());
        // The first %@ in the date-time template gets the date and the next one gets the hour and
        // minute, because replaceFirst is applied twice in order.
        fcpe_date.setText(getStringById(R.string.common_date_time).replaceFirst("%@", dateValue.format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER)).replaceFirst("%@", dateValue.format(DateValue.NUMERICAL_HOUR_MINUTE_TIME_FORMATTER)));
        // Infos sur type / mode / destination
        TextView withdrawType = (TextView) view.findViewById(R.id.withdraw_type);

        // E is a withdrawal in euros and P a withdrawal in number of shares; any other code leaves
        // the layout's default text.
        if (withdrawal.getPaymentType() != null) {
            if ("E".equals(withdrawal.getPaymentType())) {
                withdrawType.setText(getStringById(R.string.withdraw_euros));
            } else if ("P".equals(withdrawal.getPaymentType())) {
                withdrawType.setText(getStringById(R.string.withdraw_en_nombre_de_parts));
            }
        }

        TextView withdrawModeTitle = (TextView) view.findViewById(R.id.withdraw_mode);
        TextView withdrawModeValue = (TextView) view.findViewById(R.id.withdraw_mode_value);
        if (withdrawal.getPaymentMode() != null) {
            // V is a transfer to a bank account and shows the formatted IBAN; C is a cheque and
            // shows the postal address.
            if ("V".equals(withdrawal.getPaymentMode())) {
                withdrawModeTitle.setText(getStringById(R.string.withdraw_virement_compte_bancaire));
                withdrawModeValue.setText(new IbanValue(withdrawal.getReceiver_iban()).format(IbanValue.CLASSIC_IBAN_FORMATTER));
            } else if ("C".equals(withdrawal.getPaymentMode())) {
                withdrawModeTitle.setText(getStringById(R.string.withdraw_virement_cheque));
                withdrawModeValue.setText(withdrawal.getReceiver_adress());
            }
        }

        ((Button) view.findViewById(R.id.button_ok)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(final View v) {
                getParentActivity().finish();
            }
        });

        final LinearLayout total_layout = (LinearLayout) view.findViewById(R.id.total_layout);

        // Si retrait en euro, affichage du total
        if ("E".equals(withdrawal.getPaymentType())) {
            // For share withdrawals this block is skipped, and total_layout keeps the visibility
            // set in the layout.
            total_layout.setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.operation_total))
                    .setText(computeTotal());
        }

        // Si on a choisi le retrait total
        if (AppState.getInstance().totalWithdrawal) {
            addItems(view, withdrawal.getFcpe_list());
        } else {
            addItems(view, fcpeItems);
        }

        // With no mail, the whole mail block is hidden rather than left as an empty field.
        if (withdrawal.getMail() != null) {
            final TextView mail_TV = (TextView) view.findViewById(R.id.mail_TV);
            if (mail_TV != null) {
                mail_TV.setText(withdrawal.getMail());
            }
        } else {
            final View mail_layout = view.findViewById(R.id.mail_layout);
            mail_layout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * permet de calculer le total du retrait
     */
    private String computeTotal() {
        Double total = 0d;
        // For a total withdrawal, the evaluated amounts of the request's funds are added up.
        // Otherwise each selected operation adds its evaluated amount if it is a total transfer,
        // or else its typed amount with the comma turned into a dot. For example, typed amounts
        // "12,50" and "7" plus one total transfer evaluated at 100 give 119.5. An exception stops
        // the loop, and the partial sum reached so far is shown.
        try {
            // Si on a choisi le retrait total
            if (AppState.getInstance().totalWithdrawal) {
                for (final FcpeOperation operation : withdrawal.getFcpe_list()) {
                    total += operation.getEvaluated_amount().getAmount();
                }
            } else {
                for (final FcpeOperation operation : fcpeItems) {
                    if (operation.isTotalTransfer()) {
                        total += operation.getEvaluated_amount().getAmount();
                    } else {
                        total += Double.parseDouble(operation.getWithdrawalAmount().replace(",", "."));
                    }
                }
            }
        } catch (Exception e) {
        }
        return Money.replaceCurrencyWithSign(new Money(total, "EUR").format(Money.UNSIGNED_AMOUNT_FORMATTER));
    }

    /**
     * permet d'ajouter un item à l'affichage
     */
    private void addItems(View view, ArrayList<FcpeOperation> fcpe_list) {
        // Rows are added in list order under the items layout.
        LinearLayout items = (LinearLayout) view.findViewById(R.id.items);
        for (final FcpeOperation operation : fcpe_list) {
            addItemRow(items, operation);
        }
    }

    /**
     * ajoute une ligne à l'affichage
     */
    private boolean addItemRow(LinearLayout items, FcpeOperation item) {
        // Uses the inflater saved in onCreateView, so this can only run after that method.
        final View row = inflater.inflate(R.layout.withdraw_fcpe_item_validation, null);
        LinearLayout nb_parts_layout = (LinearLayout) row.findViewById(R.id.nb_parts_layout);
        LinearLayout montant_layout = (LinearLayout) row.findViewById(R.id.montant_layout);
        LinearLayout vl_plancher_layout = (LinearLayout) row.findViewById(R.id.vl_plancher_layout);

        TextView type = (TextView) row.findViewById(R.id.fcpe_type);
        TextView name = (TextView) row.findViewById(R.id.fcpe_lib);
        TextView nb_parts = (TextView) row.findViewById(R.id.fcpe_nb_parts);
        TextView montant = (TextView) row.findViewById(R.id.fcpe_amount);
        TextView vl = (TextView) row.findViewById(R.id.fcpe_vl);

        if (type != null) {
            type.setText(item.getType());
        }
        if (name != null) {
            name.setText(item.getLib());
        }

        // Si ce n'est pas un virement total et si le retrait n'est pas un
        // retrait total
        if (!item.isTotalTransfer()  && !AppState.getInstance().totalWithdrawal ) {
            // Retrait en euros
            if ("E".equals(withdrawal.getPaymentType())) {
                // In euros, the share count is hidden and the typed amount is parsed and shown as
                // EUR; if parsing fails, the amount field keeps its inflated text.
                nb_parts_layout.setVisibility(View.GONE);
                if (montant != null && item.getWithdrawalAmount() != null) {
                    try {
                        Double obj = Double
                                .parseDouble(item.getWithdrawalAmount()
                                        .replace(",", "."));
                        montant.setText(Money.replaceCurrencyWithSign(new Money(obj, "EUR").format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                    } catch (Exception e) {
                    }
                }
            } else
            // retrait en nombre de parts
            {
                // In shares, the amount is hidden and the typed count is parsed by ShareNumber and
                // shown with the app locale.
                montant_layout.setVisibility(View.GONE);
                if (nb_parts != null && item.getWithdrawalAmount() != null) {
                    nb_parts.setText(ShareNumber.parse(item.getWithdrawalAmount()).toString(BaseApplication.getLocale()));
                }
            }
            // vl plancher
            if (item.isIs_dispo_vplancher()) {
                // The floor value row appears only when the fund allows it and a non-empty floor
                // was entered; the value is parsed like the amount, with the comma turned into a
                // dot.
                if (item.getWithdrawalVl() != null
                        && !"".equals(item.getWithdrawalVl())) {
                    vl_plancher_layout.setVisibility(View.VISIBLE);

                    try {
                        Double obj = Double.parseDouble(item.getWithdrawalVl()
                                .replace(",", "."));
                        vl.setText(Money.replaceCurrencyWithSign(new Money(obj, "EUR").format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                    } catch (Exception e) {
                    }
                }
            }
        } else if ("E".equals(withdrawal.getPaymentType())) {
            // For a total transfer or total withdrawal, the fund's evaluated amount or full share
            // number is shown instead of any typed value.
            nb_parts_layout.setVisibility(View.GONE);
            montant.setText(Money.replaceCurrencyWithSign(item.getEvaluated_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
        } else {
            montant_layout.setVisibility(View.GONE);
            nb_parts.setText(new ShareNumber(item.getShare_number()).toString(BaseApplication.getLocale()));

        }

        row.setFocusable(true);
        items.addView(row);
        // addItems ignores this result.
        return true;
    }
}
