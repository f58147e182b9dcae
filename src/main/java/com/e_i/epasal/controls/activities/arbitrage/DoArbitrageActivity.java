package com.e_i.epasal.controls.activities.arbitrage;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gpama_prod.epasal.R;

import unnamed.ArbitrageConfirmationFragment;
import unnamed.ArbitrageWarningFragment;
import unnamed.BaseActivity;

/**
 * Single-fragment host for the arbitrage flow. It opens on the warning screen and leaves outright
 * once the confirmation screen is showing.
 */
public class DoArbitrageActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(ArbitrageWarningFragment.class, false);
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

    /**
     * This method is overriden to handle the case when Arbitrage is being confirmed successfully,
     * if this activity is finished and the application back to main menu
     */
    @Override
    public void onBackPressed() {
        Fragment f = getCurrentFragment();
        if(f != null){
            // On the confirmation screen, back finishes the activity instead of popping, so the
            // earlier arbitrage steps are not shown again.
            if(f instanceof ArbitrageConfirmationFragment){
                this.finish();
            }else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }
}
