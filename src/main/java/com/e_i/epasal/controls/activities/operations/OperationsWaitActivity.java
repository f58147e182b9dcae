/*
 * Opens the list of waiting operations by placing OperationsWaitFragment in the single-fragment
 * layout when created, with an empty screen title.
 */
package com.e_i.epasal.controls.activities.operations;

import android.os.Bundle;

import com.gpama_prod.epasal.R;

import unnamed.BaseActivity;
import unnamed.OperationsWaitFragment;

public class OperationsWaitActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        showFragment(OperationsWaitFragment.class, false);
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
