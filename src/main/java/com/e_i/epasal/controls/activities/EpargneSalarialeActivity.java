package com.e_i.epasal.controls.activities;

import android.os.Bundle;

import com.gpama_prod.epasal.R;

import unnamed.BaseActivity;
import unnamed.DashboardActivity;
import unnamed.DebugLog;
import unnamed.LoginFragment;
import unnamed.ServiceException;

/**
 * Activité de l'onglet Epargne salariale
 * 
 */
public class EpargneSalarialeActivity extends BaseActivity
{
	/**
	 * An open session goes straight to the dashboard, otherwise to login.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// on regarde si on a une session d'ouverte
		try
		{
			if(getSession().isLoggedIn())
				showFragment(DashboardActivity.class, false);
			else
				showFragment(LoginFragment.class, false);
		}
		catch(ServiceException e)
		{
			// erreur au niveau de la connexion, il faut se reconnecter
			DebugLog.logError();

			// A failure while checking the session is treated like no session.
			showFragment(LoginFragment.class, false);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public final String getScreenTitle()
	{
		return getString(R.string.app_title_app_name);
	}

	@Override
	public final int getLayoutResId()
	{
		return R.layout.activity_layout_single_fragment;
	}
}
