/*
 * Shows the summary of a pending withdrawal before it is sent, and submits it. onCreate takes the
 * withdrawal from AppState.withdrawalInfo, closing the host activity when there is none, and the
 * chosen fund items from AppState.selectedShares. onCreateView fills in the payment type and mode
 * labels, the total and one row per fund, using either all funds of the withdrawal or the selected
 * items depending on AppState.totalWithdrawal. The OK button sends a PaymentModeRequest, and
 * onWithdrawAssetsLoaded stores the mail from the reply on the shared withdrawalInfo and opens the
 * confirmation fragment.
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

public class WithdrawValidationFragment extends BaseDetailFragment implements WithdrawCallback {

    /**
     * Stays null when AppState had no withdrawal, which makes onCreateView return no view.
     */
    PaymentRequest withdrawal;
    private ArrayList<FcpeOperation> withdrawalItems;
    /**
     * Kept from onCreateView so that addItemView can inflate rows, so rows can only be added after
     * onCreateView has run.
     */
    private LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentRequest demande = AppState.getInstance().withdrawalInfo;
        if (demande != null) {
            withdrawal = demande;
        } else {
            // With no withdrawal the activity is asked to finish and withdrawalItems stays null;
            // onCreateView then returns null because withdrawal is null.
            getHostActivity().finish();
            return;
        }

        // The list reference is read once, so a later reassignment of the AppState field is not
        // seen, though the list object itself is shared.
        withdrawalItems = AppState.getInstance().selectedShares;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (withdrawal == null)
            return null;
        View layout = inflater.inflate(R.layout.withdraw_validation_layout, null);

        // Type de versement
        final TextView withdrawType = (TextView) layout.findViewById(R.id.withdraw_type);
        if(withdrawal.getPaymentType() != null){
            // E selects the euro label and P the shares label; any other code keeps the layout's
            // text.
            if ("E".equals(withdrawal.getPaymentType()))
                withdrawType.setText(getStringById(R.string.withdraw_euros));
            else if ("P".equals(withdrawal.getPaymentType()))
                withdrawType.setText(getStringById(R.string.withdraw_en_nombre_de_parts));
        }

        // Mode de versement
        final TextView withdrawModeTitle = (TextView) layout.findViewById(R.id.withdraw_mode);
        final TextView withdrawModeValue = (TextView) layout.findViewById(R.id.withdraw_mode_value);
        if(withdrawal.getPaymentMode() != null){
            // V shows the bank transfer title with the IBAN formatted by IbanValue, C shows the
            // cheque title with the receiver address, and any other mode keeps the layout's text.
            if ("V".equals(withdrawal.getPaymentMode())) {
                withdrawModeTitle.setText(getStringById(R.string.withdraw_virement_compte_bancaire));
                withdrawModeValue.setText(new IbanValue(withdrawal.getReceiver_iban()).format(IbanValue.CLASSIC_IBAN_FORMATTER));
            } else if ("C".equals(withdrawal.getPaymentMode())) {
                withdrawModeTitle.setText(getStringById(R.string.withdraw_virement_cheque));
                withdrawModeValue.setText(withdrawal.getReceiver_adress());
            }
        }

        // Boutons
        Button cancel = (Button) layout.findViewById(R.id.button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawValidationFragment.this.getHostActivity().goBack();
            }
        });
        Button finish = (Button) layout.findViewById(R.id.button_ok);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With totalWithdrawal, "all" is sent with no item list. Otherwise "multi" is sent
                // with the serializeItems output and the payment type, and demo mode swaps in the
                // demo URL.
                if (AppState.getInstance().totalWithdrawal) {
                    String url = getStringById(R.string.withdraw_assets_webservice_url);
                    if (getParentActivity().demoMode) url = getStringById(R.string.withdraw_assets_webservice_url_demo);
                    startRequest(new PaymentModeRequest(url,
                            "all", withdrawal.getPaymentMode(),
                            withdrawal.getReceiver_iban(), WithdrawValidationFragment.this), 3);
                } else
                    try {
                        String url = getString(R.string.withdraw_assets_webservice_url);
                        if (getParentActivity().demoMode) url = getString(R.string.withdraw_assets_webservice_url_demo);
                        startRequest(new PaymentModeRequest(url,
                                "multi", serializeItems(), withdrawal.getPaymentType(),
                                withdrawal.getPaymentMode(),
                                withdrawal.getReceiver_iban(), WithdrawValidationFragment.this), 3);
                    } catch (ServiceException e) {
                        DebugLog.warning();
                    }
            }
        });
        Button quit = (Button) layout.findViewById(R.id.button_quit);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quit closes the whole host activity, while Cancel only steps back with goBack.
                WithdrawValidationFragment.this.getHostActivity().finish();
            }
        });

        LinearLayout totalLayout = (LinearLayout) layout.findViewById(R.id.total_layout);
        // The total row is made visible only for euro withdrawals; for shares it keeps the
        // visibility set in the layout.
        if ("E".equals(withdrawal.getPaymentType())) {
            totalLayout.setVisibility(View.VISIBLE);
            final TextView operationTotal = (TextView) layout.findViewById(R.id.operation_total);
            operationTotal.setText(formatTotal());
        }

        // With totalWithdrawal, every fund of the withdrawal is listed. Otherwise only the items
        // selected in AppState are listed.
        if (AppState.getInstance().totalWithdrawal)
            addItems(layout, withdrawal.getFcpe_list());
        else
            addItems(layout, withdrawalItems);

        return layout;
    }


    private String formatTotal() {
        // Sums euro amounts. Under totalWithdrawal every fund's evaluated amount is added;
        // otherwise total transfers add their evaluated amount and partial ones add the typed
        // amount with its comma turned into a dot. Example: a total transfer evaluated at 100.0
        // plus a partial typed as "25,50" gives 125.5.
        Double totalToTransfer = 0d;
        try {
            if (AppState.getInstance().totalWithdrawal) {
                for (FcpeOperation it : withdrawal.getFcpe_list()) {
                    totalToTransfer += it.getEvaluated_amount().getAmount();
                }
            } else {
                for (FcpeOperation it : withdrawalItems) {
                    if (it.isTotalTransfer()) {
                        totalToTransfer += it.getEvaluated_amount().getAmount();
                    } else
                        totalToTransfer += Double.parseDouble(it.getWithdrawalAmount().replace(",", "."));
                }
            }
        } catch (Exception e) {
        }

        // An exception in the loop stops the summing and keeps what was added so far; for example,
        // an unparsable typed amount after 100.0 leaves a total of 100.0.
        return Money.replaceCurrencyWithSign(new Money(totalToTransfer, "EUR").format(Money.UNSIGNED_AMOUNT_FORMATTER));
    }

    private void addItems(View layout, ArrayList<FcpeOperation> items) {
        LinearLayout accountsLayout = (LinearLayout) layout.findViewById(R.id.items);
        // Rows are added to the items container in list order.
        for (FcpeOperation item : items) {
            addItemView(accountsLayout, item);
        }
    }

    /**
     * A total transfer, or any item under totalWithdrawal, shows its evaluated amount or full share
     * count. A partial transfer shows the value typed by the user. The method always returns true.
     */
    private boolean addItemView(final LinearLayout linearLayout, FcpeOperation item) {
        // Each row is inflated with no parent, so no parent supplies layout params for the row
        // root.
        View itemView = inflater.inflate(R.layout.withdraw_fcpe_item_validation, null);

        final LinearLayout sharesAmountLayout = (LinearLayout) itemView.findViewById(R.id.nb_parts_layout);
        final LinearLayout amountLayout = (LinearLayout) itemView.findViewById(R.id.montant_layout);
        final LinearLayout vlPlancherLayout = (LinearLayout) itemView.findViewById(R.id.vl_plancher_layout);

        TextView typeFcpe = (TextView) itemView.findViewById(R.id.fcpe_type);
        TextView libFcpe = (TextView) itemView.findViewById(R.id.fcpe_lib);
        TextView sharesFcpe = (TextView) itemView.findViewById(R.id.fcpe_nb_parts);
        TextView amountFcpe = (TextView) itemView.findViewById(R.id.fcpe_amount);
        TextView vlPlancherFcpe = (TextView) itemView.findViewById(R.id.fcpe_vl);

        if (typeFcpe != null) {
            typeFcpe.setText(item.getType());
        }
        if (libFcpe != null) {
            libFcpe.setText(item.getLib());
        }

        if (item.isTotalTransfer() || AppState.getInstance().totalWithdrawal) {
            if ("E".equals(withdrawal.getPaymentType())) {
                sharesAmountLayout.setVisibility(View.GONE);
                amountFcpe.setText(Money.replaceCurrencyWithSign(item.getEvaluated_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
            } else {
                amountLayout.setVisibility(View.GONE);
                sharesFcpe.setText(new ShareNumber(item.getShare_number()).toString(BaseApplication.getLocale()));
            }
        } else {
            if ("E".equals(withdrawal.getPaymentType())) {
                sharesAmountLayout.setVisibility(View.GONE);
                // The typed amount uses a comma decimal separator that is turned into a dot for
                // parseDouble, e.g. "12,5" gives 12.5; an unparsable value leaves the field as in
                // the layout.
                if (amountFcpe != null && item.getWithdrawalAmount() != null) {
                    try {
                        amountFcpe.setText(Money.replaceCurrencyWithSign(new Money(Double.parseDouble(item.getWithdrawalAmount().replace(",", ".")), "EUR").format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                    } catch (Exception ignored) {
                    }
                }
            } else {
                amountLayout.setVisibility(View.GONE);
                if (sharesFcpe != null && item.getWithdrawalAmount() != null) {
                    // ShareNumber.parse gets the raw typed text without the comma conversion, and
                    // the result is shown in the app locale.
                    sharesFcpe.setText(ShareNumber.parse(item.getWithdrawalAmount()).toString(BaseApplication.getLocale()));
                }
            }
        }

        // The vlPlancher row appears only when the fund allows it and a non-empty value was typed;
        // a parse failure leaves the row visible with the layout's text.
        if (item.isIs_dispo_vplancher() && item.getWithdrawalVl() != null && !"".equals(item.getWithdrawalVl())){
            vlPlancherLayout.setVisibility(View.VISIBLE);
            try {
                vlPlancherFcpe.setText(Money.replaceCurrencyWithSign(new Money(Double.parseDouble(item.getWithdrawalVl().replace(",", ".")), "EUR").format(Money.UNSIGNED_AMOUNT_FORMATTER)));
            } catch(Exception ignored){}
        }

        itemView.setFocusable(true);

        linearLayout.addView(itemView);
        return true;
    }

    /**
     * Builds one record per selected item, with each field followed by a colon and the record
     * ended by a semicolon: code, periodicity, total flag, amount and VL. A total transfer writes
     * 1 and 0 for flag and amount; a partial one writes 0, then the typed value reformatted with a
     * comma decimal separator. A missing VL is written as 0. Example: code F1, periodicity M,
     * total transfer, no VL gives "F1:M:1:0:0;".
     */
    final String serializeItems() {
        // An empty item list yields an empty string.
        String serializedItems = "";
        for (FcpeOperation item : withdrawalItems) {
            serializedItems += item.getCode() + ":";
            serializedItems += item.getPeriodicity() + ":";
            if (item.isTotalTransfer()) {
                serializedItems += "1:0:";
            } else {
                serializedItems += "0:";
                if ("E".equals(withdrawal.getPaymentType())) {
                    // The Money is built with a null currency because only the editable number is
                    // written; the dots in the formatter output become commas.
                    serializedItems += new Money(Double.parseDouble(item.getWithdrawalAmount().replace(",", ".")), null).format(Money.EDITABLE_AMOUNT_FORMATTER).replace(".", ",") + ":";
                } else {
                    serializedItems += ShareNumber.parse(item.getWithdrawalAmount()).format(ShareNumber.STRING_4_FOR_EDIT_FORMATTER).replace(".", ",") + ":";
                }
            }
            if (item.isIs_dispo_vplancher() && item.getWithdrawalVl() != null && !"".equals(item.getWithdrawalVl())){
                serializedItems += new Money(Double.parseDouble(item.getWithdrawalVl().replace(",", ".")), null).format(Money.EDITABLE_AMOUNT_FORMATTER).replace(".", ",") + ";";
            }
            else {
                serializedItems += "0;";
            }
        }

        return serializedItems;
    }

    @Override
    public final void onWithdrawAssetsLoaded(PaymentRequest mailObject) {
        // A null mail object shows the empty-object message, and dismissing it leaves this screen.
        if (mailObject == null)
            hideMessage(getStringById(R.string.commun_message_objet_vide));
        else {
            // The mail is written on AppState's withdrawalInfo, the object onCreate copied into
            // withdrawal.
            AppState.getInstance().withdrawalInfo.setMail(mailObject.getMail());
            getHostActivity().showFragment(WithdrawConfirmationFragment.class, true);
        }
    }
}
