/*
 * Lists the PERCO subscription profiles of AppState.profileSelection as single-choice check boxes
 * and preselects the one whose Nint matches AppState.selectedProfile. OK stores the checked entry
 * in AppState.selectedProfile. In mandate mode it then moves the host PercoSubscriptionActivity on
 * directly; otherwise it sends a "SUBMIT" request carrying the profile code. onSelectionReceived
 * handles the reply by marking the subscription on AppState and on the current and main accounts
 * before moving on. Cancel clears the chosen profile and leaves the subscription activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e_i.epasal.controls.activities.percosubscription.PercoSubscriptionActivity;
import com.gpama_prod.epasal.R;

import java.util.ArrayList;

/**
 * Lets the user pick a PERCO subscription profile.
 * 
 *
 */
public class PercoSubscriptionProfileFragment extends BaseViewFragment implements ProfileSelectionListener {

	/**
	 * The application global state.
	 * 
	 */
	public AppState appState = AppState.getInstance();

	/**
	 * The current selection stored in AppState.
	 * 
	 */
	private ProfileSelection selection;

	/**
	 * The view including the fragment views.
	 * 
	 */
	private View rootView;
	
	/**
	 * The subscription source text container.
	 * 
	 */
	private TextView headerText;

	/**
	 * The mandate text container.
	 * 
	 */
	private TextView mandatText;

	/**
	 * The choice checkboxes container.
	 * 
	 */
	private LinearLayout itemsLayout;
	
	/**
	 * The choice checkbox list.
	 * 
	 */
	ArrayList<CheckBoxItemView> choiceViews = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // No fetch is done here, so the selection must already be in AppState; it is used without
        // a null check when the views are built.
        selection = appState.profileSelection;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.perco_subscription_profile_layout, null);

		headerText = (TextView) rootView.findViewById(R.id.header_TV);
		mandatText = (TextView) rootView.findViewById(R.id.mandat_TV);
		itemsLayout = (LinearLayout) rootView.findViewById(R.id.items);

		Button okBtn = (Button) rootView.findViewById(R.id.button_ok);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (choiceViews != null && !choiceViews.isEmpty()) {
					String errorMessage = null;
					// Cleared first so that a profile chosen earlier does not survive an OK press
					// with nothing checked.
					appState.selectedProfile = null;
					// The first checked box wins. Box i maps to profile i because the boxes are
					// built in list order.
					for (int i = 0; i < choiceViews.size(); i++) {
						CheckBoxItemView viewCheck = choiceViews.get(i);

						if (viewCheck.isChecked()) {
							ProfileEntry entry = selection.getProfiles_list().get(i);
							appState.selectedProfile = entry;
							break;
						}
					}
					if (appState.selectedProfile != null) {
						// Mandate mode moves on without sending a request.
						if (AppState.getInstance().mandateMode) {
							openSubscriptionScreen();
						} else {
							try {
								Boolean agreed = true;
								Boolean disagreed = true;
								Boolean reimbursable = true;
								String profileCode = "";
								if (appState.selectedProfile != null) {
									profileCode = appState.selectedProfile.getNint();
								}
								String url = getString(R.string.percoSubmit_webservice_url);
								if (getParentActivity().demoMode) {
									url = getString(R.string.percoSubmit_webservice_url_demo);
								}
								PercoSubmitRequest submit = new PercoSubmitRequest(url, "SUBMIT", agreed, reimbursable,
										disagreed, profileCode, PercoSubscriptionProfileFragment.this);
								startRequest(submit, 35);
							} catch (ServiceException e) {
								DebugLog.logError();
							}
						}
					} else {
						if (appState.selectedProfile == null) {
							errorMessage = getStringById(R.string.persubscription_erreur_choix_profil);
						}
						showMessage(errorMessage);
					}
				}
			}
		});
		Button cancelBtn = (Button) rootView.findViewById(R.id.button_abandonner);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				do {
					appState.selectedProfile = null;
					Object parentActivity = getHostActivity();
					if (parentActivity instanceof PercoSubscriptionActivity) {
						((PercoSubscriptionActivity) parentActivity).finish();
						return;
					}
				} while (appState.mandateMode);

				// Reached only when the host is not the subscription activity and mandate mode is
				// off.
				if (getHostActivity() != null) {
					getHostActivity().navigateBack();
				}
			}
		});

		// Mandate mode takes its text from the notice and leaves the header as it is in the
		// layout. Otherwise null or empty texts are skipped, so the layout's own text stays.
		if (AppState.getInstance().mandateMode) {
			if (mandatText != null && AppState.getInstance().accountSummary != null) {
				if (AppState.getInstance().accountSummary.getTextPercoMandat() != null) {
					mandatText.setText(AppState.getInstance().accountSummary.getTextPercoMandat());
				}
			}

		} else {
			if (headerText != null) {
				if (selection.getProfileSelText() != null) {
					if (!"".equals(selection.getProfileSelText())) {
						headerText.setText(selection.getProfileSelText());
					}
				}
			}

			if (mandatText != null) {
				if (selection.getMandatCheckText() != null) {
					if (!"".equals(selection.getMandatCheckText())) {
						mandatText.setText(selection.getMandatCheckText());
					}
				}
			}
		}

		choiceViews = new ArrayList<CheckBoxItemView>();
		if (itemsLayout != null) {
			// The stored profile decides which box starts checked.
			ProfileEntry profileAppState = appState.selectedProfile;

			for (ProfileEntry entry : selection.getProfiles_list()) {
				CheckBoxItemView choiceView = new CheckBoxItemView(getHostActivity(), (byte) 0);
				choiceView.setBackgroundDrawable(null);
				choiceView.bindObject(entry.getLib());
				boolean isChecked = false;

				if (profileAppState != null) {
					// Matching is by Nint. For example, a stored profile whose Nint is "B" checks
					// only the entry with Nint "B". The stored profile's Nint must be non-null.
					if (profileAppState.getNint().equals(entry.getNint())) {
						isChecked = true;
					}
				}

				choiceView.setChecked(isChecked);

				choiceView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tapped box becomes the only checked one.
						for (CheckBoxItemView viewCheck : choiceViews) {
							if (viewCheck != v) {
								viewCheck.setChecked(false);
							} else {
								viewCheck.setChecked(true);
							}
						}
					}
				});

				choiceViews.add(choiceView);
				itemsLayout.addView(choiceView);
			}

		}

		return rootView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getLayoutRes() {
		return R.layout.common_error_reload_layout;
	}

	/**
	 * Called by {@link ApiRequest} when the associated request has given back data.
	 */
	@Override
	public final void onSelectionReceived(ProfileSelection result) {

		// A null reply shows the data error and does not proceed.
		if (result == null) {
			hideMessage(getStringById(R.string.commun_erreur_donnees));
		} else if (getHostActivity() != null) {
			// The joined state is written to AppState and to both accounts when present, so other
			// screens see the user as joined.
			appState.percoSubscribed = true;
			if (AppState.getInstance().currentAccount != null)
				AppState.getInstance().currentAccount.setPercoJoined(true);
			if (AppState.getInstance().mainAccount != null)
				AppState.getInstance().mainAccount.setPercoJoined(true);
			openSubscriptionScreen();
		}

	}

	/**
	 * Moves the subscription activity to its next step.
	 * 
	 */
	private void openSubscriptionScreen() {
		((PercoSubscriptionActivity) getHostActivity()).proceed();
	}
}
