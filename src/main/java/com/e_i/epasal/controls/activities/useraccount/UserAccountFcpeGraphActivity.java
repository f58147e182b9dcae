/*
 * Shows the asset graph fragment full screen, with no window title and with the support action bar
 * hidden, using its own graph layout.
 */
package com.e_i.epasal.controls.activities.useraccount;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.gpama_prod.epasal.R;

import unnamed.BaseActivity;
import unnamed.GraphFragment;

public class UserAccountFcpeGraphActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window feature and flags are set before super.onCreate, since requestWindowFeature has
        // to run before any content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getDelegate().getSupportActionBar() != null) {
            getDelegate().getSupportActionBar().hide();
        }
        super.onCreate(savedInstanceState);
        showFragment(GraphFragment.class, false);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.user_account_graph_activity_layout;
    }

    /**
     * This method is overriden to add NO title
     */
    @Override
    public final String getScreenTitle() {
        return "";
    }

}
