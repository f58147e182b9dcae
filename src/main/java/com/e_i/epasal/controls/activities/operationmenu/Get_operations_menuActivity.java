/*
 * Hosts the operations menu fragment in the shared single-fragment layout, with an empty screen
 * title.
 */
package com.e_i.epasal.controls.activities.operationmenu;

import android.os.Bundle;

import com.gpama_prod.epasal.R;

import unnamed.BaseActivity;
import unnamed.OperationsMenuActivity;

public class Get_operations_menuActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Only on a fresh start; after a recreation the fragment manager restores the fragment
        // itself, so it is not shown a second time.
        if (savedInstanceState == null) {
            showFragment(OperationsMenuActivity.class, false);
        }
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
