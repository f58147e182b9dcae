/*
 * Runs the payment flow, starting from the withdrawal list. Back presses on the list, repartition
 * and confirmation screens go to that screen's own handleBackPressed. Back on the success screen
 * ends the flow through finishPayment, which clears the payment data kept in AppState.
 */
package com.e_i.epasal.controls.activities.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gpama_prod.epasal.R;

import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.PaymentConfirmFragment;
import unnamed.PaymentRepartitionConfSuccessFragment;
import unnamed.PaymentRepartitionFragment;
import unnamed.WithdrawalListFragment;

public class DoPaymentActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(WithdrawalListFragment.class, false);
    }

    /**
     * Nulls withdrawalData and pee before finishing, so a later payment flow starts without values
     * left over from this one.
     */
    public final void finishPayment() {
        AppState.getInstance().withdrawalData = null;
        AppState.getInstance().pee = null;
        this.finish();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_layout_single_fragment;
    }

    /**
     * This method is overriden to add NO title
     */
    @Override
    public final String getScreenTitle() {
        return "";
    }

    @Override
    public void onBackPressed() {
        Fragment f = getCurrentFragment();
        if(f != null){
            if(f instanceof WithdrawalListFragment){
                ((WithdrawalListFragment)f).handleBackPressed();
            }else if(f instanceof PaymentRepartitionFragment){
                ((PaymentRepartitionFragment)f).handleBackPressed();
            }else if(f instanceof PaymentConfirmFragment){
                ((PaymentConfirmFragment)f).handleBackPressed();
            }else if(f instanceof PaymentRepartitionConfSuccessFragment){
                // After success, back closes the whole flow instead of returning to the
                // confirmation step.
                finishPayment();
            }else
                super.onBackPressed();
        }else {
            super.onBackPressed();
        }
    }
}
