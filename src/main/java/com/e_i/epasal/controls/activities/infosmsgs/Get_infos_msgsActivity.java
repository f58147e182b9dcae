/*
 * Opens the notifications list: on creation it places NotificationsFragment into the shared
 * single-fragment layout, with an empty screen title.
 */
package com.e_i.epasal.controls.activities.infosmsgs;

import android.os.Bundle;

import com.gpama_prod.epasal.R;

import unnamed.BaseActivity;
import unnamed.NotificationsFragment;

public class Get_infos_msgsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(NotificationsFragment.class, false);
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
}
