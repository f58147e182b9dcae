/*
 * Opens the list of treated operations by placing TreatedOperationsFragment in the single-fragment
 * layout when created, with an empty screen title.
 */
package com.e_i.epasal.controls.activities.operations;

import android.os.Bundle;

import com.gpama_prod.epasal.R;

import unnamed.BaseActivity;
import unnamed.TreatedOperationsFragment;

public class OperationsTreatedActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        showFragment(TreatedOperationsFragment.class, false);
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
