package com.e_i.epasal.controls.activities.answeroptionnotice;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gpama_prod.epasal.R;

import unnamed.AnswerOptionChoiceFragment;
import unnamed.AnswerOptionConfirmFragment;
import unnamed.AnswerOptionRecapFragment;
import unnamed.AnswerOptionRepartitionFragment;
import unnamed.AnswerOptionRepartitionFragment.RepartitionType;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.CalculatorState;

public class AnswerOptionNoticeActivity extends BaseActivity
{
	// les états locaux
	public CalculatorState placementOptions;
	public AppState alertManager;

	public AnswerOptionNoticeActivity()
	{
		super();

		// Both are shared singletons, so choices made here persist until onDestroy resets them.
		placementOptions = CalculatorState.getInstance();
		alertManager = AppState.getInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		showFragment(AnswerOptionChoiceFragment.class, false);
	}

	@Override
	public void onDestroy()
	{
		// Clears the shared answer data and calculator choices so a later opening starts fresh.
		AppState.getInstance().answerOption = null;
		AppState.getInstance().accountSummary = null;

		placementOptions.reset();

		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// on récupère le fragment affiché
		Fragment fragment = getCurrentFragment();
		// Each step fragment handles back itself; the confirm step closes the flow, and anything
		// else uses default back handling.
		if(fragment != null)
		{
			// on l'envoie à chaque fragment à la décision pour qu'il sache ce qu'il doit faire
			if(fragment instanceof AnswerOptionChoiceFragment)
			{
				AnswerOptionChoiceFragment f = (AnswerOptionChoiceFragment) fragment;
				f.goBack();
			}
			else if(fragment instanceof AnswerOptionRepartitionFragment)
			{
				AnswerOptionRepartitionFragment f = (AnswerOptionRepartitionFragment) fragment;
				f.goBack();
			}
			else if(fragment instanceof AnswerOptionRecapFragment)
			{
				AnswerOptionRecapFragment f = (AnswerOptionRecapFragment) fragment;
				f.goBack();
			}
			else if(fragment instanceof AnswerOptionConfirmFragment)
			{
				finish();
			}
			else
				super.onBackPressed();
		}
		else
			super.onBackPressed();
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

	/**
	 * Step order: choice, then repartition with the picked type; repartition returns to choice;
	 * recap leads to confirm; confirm closes the activity.
	 */
	public final void goNext()
	{
		// on récupère le fragment affiché
		Fragment fragment = getCurrentFragment();
		if(fragment != null)
		{
			// on l'envoie à chaque fragment à la décision pour qu'il sache ce qu'il doit faire
			if(fragment instanceof AnswerOptionChoiceFragment)
			{
				// on récupère le placement suivant si ce n'est pas déjà choisi
				int placement = RepartitionType.NONE;
				// From the placement last opened, the next chosen one in the order immediate, PE,
				// PERCOP, PERCOL; with none opened yet (NONE), the first chosen one.
				switch(alertManager.repartitionType)
				{
					case RepartitionType.IMMEDIATE:
						if(placementOptions.peSelected)
							placement = RepartitionType.PE;
						else if(placementOptions.percoPSelected)
							placement = RepartitionType.PERCOP;
						else if(placementOptions.percoLSelected)
							placement = RepartitionType.PERCOL;
						break;
					case RepartitionType.PE:
						if(placementOptions.percoPSelected)
							placement = RepartitionType.PERCOP;
						else if(placementOptions.percoLSelected)
							placement = RepartitionType.PERCOL;
						break;
					case RepartitionType.PERCOP:
						if(placementOptions.percoLSelected)
							placement = RepartitionType.PERCOL;
						break;
					case RepartitionType.PERCOL:
						break;
					default:
						if(placementOptions.immediateSelected)
							placement = RepartitionType.IMMEDIATE;
						else if(placementOptions.peSelected)
							placement = RepartitionType.PE;
						else if(placementOptions.percoPSelected)
							placement = RepartitionType.PERCOP;
						else if(placementOptions.percoLSelected)
							placement = RepartitionType.PERCOL;
						break;
				}

				// NONE means no option was chosen, so an error is shown and the current step
				// stays.
				if(placement == RepartitionType.NONE)
				{
					// options non remplies
					showError(getString(R.string.answeroption_erreur_choix_placement));
				}
				else
				{
					// on passe à l'écran suivant
					AnswerOptionRepartitionFragment f = showFragment(AnswerOptionRepartitionFragment.class, true);

					// Set on the returned instance and in AppState, which the repartition screen
					// reads when its view is built, so it knows which placement it edits.
					f.repartitionType = alertManager.repartitionType = placement;
				}
			}
			else if(fragment instanceof AnswerOptionRepartitionFragment)
			{
				showFragment(AnswerOptionChoiceFragment.class, true);
			}
			else if(fragment instanceof AnswerOptionRecapFragment)
			{
				showFragment(AnswerOptionConfirmFragment.class, true);
			}
			else if(fragment instanceof AnswerOptionConfirmFragment)
			{
				finish();
			}
		}
	}
}
