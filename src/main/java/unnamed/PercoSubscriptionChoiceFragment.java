/*
 * Shows a two-option join or not-join choice for the PERCO scheme. The choice data comes from
 * AppState.profileSelection or, when that is null, from a PercoSubmitRequest with an empty action;
 * onSelectionReceived stores the reply in AppState and fills the header, title and check boxes on
 * the UI thread. OK accepts exactly one checked box: the first moves the host
 * PercoSubscriptionActivity to its next step, the second sends a "SUBMIT" request. The submitted
 * flag tells onSelectionReceived which of the two requests a reply answers. The checked states are
 * kept in fields and put back in onResume.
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
 * Lets the user choose whether to join the PERCO scheme.
 * 
 * 
 */
public class PercoSubscriptionChoiceFragment extends BaseViewFragment implements ProfileSelectionListener {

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
	 * The no-data to display view.
	 * 
	 */
	private View emptyHolder;

	/**
	 * The subscription source text layout container.
	 * 
	 */
	private LinearLayout headerLayout;

	/**
	 * The subscription source text container.
	 * 
	 */
	private TextView headerText;

	/**
	 * The title text container.
	 * 
	 */
	private TextView titleText;

	/**
	 * The choice checkboxes container.
	 * 
	 */
	private LinearLayout itemsLayout;

	/**
	 * Whether the form is submitted or not.
	 * 
	 */
	private Boolean submitted = false;

	/**
	 * The choice checkbox list.
	 * 
	 */
	private ArrayList<CheckBoxItemView> choiceViews = null;

	/**
	 * States of the first and second check boxes as read at the last OK press, reapplied in
	 * onResume.
	 */
	private boolean choice1Checked = false, choice2Checked = false;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here; a null value makes onCreateView fetch the data instead of drawing from
		// the cache.
		selection = appState.profileSelection;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.perco_subscription_choice_layout, null);

		emptyHolder = rootView.findViewById(R.id.empty_holder_VG);
		if (emptyHolder != null) {
			// The progress bar shown in the empty holder stays visible until populateViews hides
			// it.
			inflater.inflate(R.layout.lisa_progressbar, (ViewGroup) emptyHolder);
		}

		if (emptyHolder != null) {
			emptyHolder.setVisibility(View.VISIBLE);
		}

		headerLayout = (LinearLayout) rootView.findViewById(R.id.header_LL);
		headerText = (TextView) rootView.findViewById(R.id.header_TV);
		titleText = (TextView) rootView.findViewById(R.id.title_TV);
		itemsLayout = (LinearLayout) rootView.findViewById(R.id.items);

		Button okBtn = (Button) rootView.findViewById(R.id.button_ok);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens while no choice has been built yet, for example while the data
				// is still loading.
				if (choiceViews != null && !choiceViews.isEmpty()) {
					choice1Checked = false;
					choice2Checked = false;
					// Only the first two boxes are read; any further box is ignored.
					for (int i = 0; i < choiceViews.size(); i++) {
						CheckBoxItemView viewCheck = choiceViews.get(i);
						if (i == 0) {
							choice1Checked = viewCheck.isChecked();
						} else if (i == 1) {
							choice2Checked = viewCheck.isChecked();
						}
					}

					// Exclusive or: exactly one box must be checked. Both unchecked or both
					// checked gives the choice error message.
					if (choice1Checked ^ choice2Checked) {
						if (choice1Checked) {
							// The first choice moves on without any request.
							openSubscriptionScreen();
						} else {
							// Set before the request so that the reply is handled as a
							// confirmation of the submit rather than as new choice data.
							submitted = true;
							Boolean agreed = true;
							Boolean disagreed = true;
							Boolean reimbursable = false;
							String submitUrl = getStringById(R.string.percoSubmit_webservice_url);
							if (getParentActivity().demoMode) {
								submitUrl = getStringById(R.string.percoSubmit_webservice_url_demo);
							}
							PercoSubmitRequest submit = new PercoSubmitRequest(submitUrl, "SUBMIT", agreed,
									disagreed, reimbursable, "", PercoSubscriptionChoiceFragment.this);
							startRequest(submit, 35);
						}
					} else {
						showMessage(getStringById(R.string.persubscription_erreur_choix_adhesion));
					}
				}
			}
		});
		Button cancelBtn = (Button) rootView.findViewById(R.id.button_abandonner);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel clears the chosen profile in AppState and finishes the host subscription
				// activity.
				do {
					appState.selectedProfile = null;
					Object parentActivity = getHostActivity();
					if (parentActivity instanceof PercoSubscriptionActivity) {
						((PercoSubscriptionActivity) parentActivity).finish();
						return;
					}
				} while (true);
			}
		});

		// A cached selection is drawn at once; otherwise the views are filled when the fetch
		// answers.
		if (selection == null) {
			sendSubscriptionRequest();
		} else {
			populateViews();
		}

		return rootView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (choiceViews != null && !choiceViews.isEmpty()) {
			for (int i = 0; i < choiceViews.size(); i++) {
				CheckBoxItemView viewCheck = choiceViews.get(i);
				if (i == 0) {
					viewCheck.setChecked(choice1Checked);
				} else if (i == 1) {
					viewCheck.setChecked(choice2Checked);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getLayoutRes() {
		return R.layout.common_error_reload_layout;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {

		// onCreateView builds the views itself, so this hook supplies none.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onRetry() {
		// Retry repeats the data fetch, which also resets submitted.
		sendSubscriptionRequest();
	}

	/**
	 * Populate the views with data from the web service.
	 * 
	 * * */
	private void populateViews() {

		// The header container is made visible only when header text exists.
		if (headerText != null) {
			if (selection.getSelectionText() != null) {
				headerText.setText(selection.getSelectionText());
				if (headerLayout != null) {
					headerLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		if (titleText != null) {
			if (selection.getSelectionChoiceText() != null) {
				titleText.setText(selection.getSelectionChoiceText());

			}
		}

		// A choice is added only when its text is non-null, so if the first text is null the
		// second choice sits at index 0 and the OK handler reads it as the first choice.
		choiceViews = new ArrayList<CheckBoxItemView>();
		if (itemsLayout != null) {
			if (selection.getChoice1Text() != null) {
				choiceViews.add(createChoiceView(selection.getChoice1Text()));
			}
			if (selection.getChoice2Text() != null) {
				choiceViews.add(createChoiceView(selection.getChoice2Text()));
			}
		}

		// The progress view goes once the choices are drawn.
		hideEmptyHolder();

	}

	/**
	 * Creates a choice view for the given text and adds it to the items layout.
	 * 
	 * @param text
	 *            The choice label.
	 **/
	private CheckBoxItemView createChoiceView(String text) {

		CheckBoxItemView choiceView = new CheckBoxItemView(getHostActivity(), (byte) 0);
		choiceView.bindObject(text);
		choiceView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Gives single-choice behaviour: the tapped box is checked and every other box is
				// unchecked.
				for (CheckBoxItemView viewCheck : choiceViews) {
					if (viewCheck != v) {
						viewCheck.setChecked(false);
					} else {
						viewCheck.setChecked(true);
					}
				}
			}
		});
		itemsLayout.addView(choiceView);

		return choiceView;
	}

	/**
	 * Requests the subscription choice data.
	 */
	private void sendSubscriptionRequest() {
		// Cleared so that the reply is treated as choice data, not as a submit confirmation.
		submitted = false;
		try {
			Boolean agreed = false;
			Boolean disagreed = false;
			Boolean reimbursable = false;
			String submitUrl = getString(R.string.percoSubmit_webservice_url);
			if (getParentActivity().demoMode) {
				submitUrl = getString(R.string.percoSubmit_webservice_url_demo);
			}
			// Empty action and all flags false ask for the choice data without submitting
			// anything.
			PercoSubmitRequest submit = new PercoSubmitRequest(submitUrl, "", agreed, disagreed, reimbursable, "",
					PercoSubscriptionChoiceFragment.this);
			startRequest(submit, 2);
		} catch (ServiceException e) {
			DebugLog.logError();
		}
	}

	/**
	 * Called by {@link ApiRequest} when the associated request has given back data.
	 */
	@Override
	public final void onSelectionReceived(ProfileSelection result) {

		// A null reply shows the empty-data message whichever request it answers.
		if (result == null) {
			hideMessage(getStringById(R.string.commun_message_objet_vide));
		} else if (getHostActivity() != null) {
			// The reply to the "SUBMIT" request marks the user as subscribed and moves the
			// activity on.
			if (submitted) {
				appState.percoSubscribed = true;
				openSubscriptionScreen();
			} else {
				// Kept in both the field and AppState so that a recreated fragment finds the data
				// and skips the fetch.
				selection = result;
				appState.profileSelection = selection;

				// The views are changed only through runOnUiThread.
				getHostActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						populateViews();
					}

				});
			}

		}

	}

	/**
	 * Moves the subscription activity to its next step.
	 * 
	 */
	private void openSubscriptionScreen() {
		((PercoSubscriptionActivity) getHostActivity()).proceed();
	}

	/**
	 * Hides the no-data to display view.
	 */
	private void hideEmptyHolder() {
		if (emptyHolder != null) {
			emptyHolder.setVisibility(View.GONE);
		}
	}
}
