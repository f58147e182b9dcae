/*
 * Shows the alert list by putting AlertListFragment into the single-fragment layout, with an empty
 * title.
 */
package com.e_i.epasal.controls.activities.alertlist;

import android.os.Bundle;

import com.gpama_prod.epasal.R;

import unnamed.AlertListFragment;
import unnamed.AppState;
import unnamed.BaseActivity;

/**
 * L'activité liste alertes
 * 
 */
public class AlertListActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		showFragment(AlertListFragment.class, false);
	}

	@Override
	public void onDestroy()
	{
		// Clears the alerts kept in the shared AppState, so they do not outlive this screen.
		AppState.getInstance().userAlerts = null;

		super.onDestroy();
	}

	@Override
	public final String getScreenTitle()
	{
		return "";
	}

	@Override
	public final int getLayoutResId()
	{
		return R.layout.activity_layout_single_fragment;
	}
}
