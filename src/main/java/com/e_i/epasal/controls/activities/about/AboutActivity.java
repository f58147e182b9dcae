/*
 * Shows the About screen by putting AboutFragment into the single-fragment layout, with an empty
 * screen title.
 */
package com.e_i.epasal.controls.activities.about;

import android.os.Bundle;

import com.gpama_prod.epasal.R;

import unnamed.AboutFragment;
import unnamed.BaseActivity;

/**
 * L'activité A propos
 * 
 */
public class AboutActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		showFragment(AboutFragment.class, false);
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
