package com.e_i.epasal.controls.activities.managealerts;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gpama_prod.epasal.R;

import unnamed.AlertSuccessFragment;
import unnamed.AlertsMenuActivity;
import unnamed.BaseActivity;

/**
 * Host for alert management. It starts on AlertsMenuActivity, which is passed to showFragment as
 * the first screen.
 */
public class ManageAlertsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(AlertsMenuActivity.class, false);
    }

    /**
     * This method is overriden to add NO title
     */
    @Override
    public final String getScreenTitle() {
        return "";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_layout_single_fragment;
    }

    /**
     * This method is overriden to handle the case when Alert creation is confirmed successfully,
     * if this activity is finished and the application back to main menu
     */
    @Override
    public void onBackPressed() {
        Fragment f = getCurrentFragment();
        if(f != null){
            // Once the success screen is reached, back closes the whole activity rather than
            // returning to the creation steps.
            if(f instanceof AlertSuccessFragment){
                this.finish();
            }else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }
}
