/*
 * Opens the withdrawal flow in a single-fragment layout with an empty title, choosing the first
 * screen from the shared AppState singleton. It shows the menu when withdrawal info exists and
 * allows the total; otherwise it clears the selection flag and shows the selection screen.
 * Pressing back on the confirmation screen closes the whole activity.
 */
package com.e_i.epasal.controls.activities.withdrawasset;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gpama_prod.epasal.R;

import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.FcpeSelectionFragment;
import unnamed.WithdrawConfirmationFragment;
import unnamed.WithdrawMenuFragment;

public class GetWithdraw_assetsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null test must stay first, because the && short-circuits so that getTotalAllowed is
        // only called when withdrawalInfo is set.
        if(AppState.getInstance().withdrawalInfo != null && AppState.getInstance().withdrawalInfo.getTotalAllowed())
        {
            showFragment(WithdrawMenuFragment.class,false);
        }
        else
        {
            AppState.getInstance().fcpeSelected = false;
            showFragment(FcpeSelectionFragment.class,false);
        }

    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {

            // From confirmation, back ends the activity instead of going to BaseActivity's
            // handling.
            if (fragment instanceof WithdrawConfirmationFragment)
                finish();
            else
                super.onBackPressed();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_layout_single_fragment;
    }

    @Override
    public final String getScreenTitle() {
        return "";
    }
}
