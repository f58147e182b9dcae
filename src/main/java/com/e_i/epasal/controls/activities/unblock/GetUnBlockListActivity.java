package com.e_i.epasal.controls.activities.unblock;

import android.os.Bundle;

import com.gpama_prod.epasal.R;

import unnamed.BaseActivity;
import unnamed.UnblockCasesFragment;

public class GetUnBlockListActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // UnblockCasesFragment is shown on every onCreate, recreation included, in the shared
        // single-fragment layout.
        showFragment(UnblockCasesFragment.class, false);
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
