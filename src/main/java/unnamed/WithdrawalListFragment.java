/*
 * Starts the withdrawal step of a payment. It takes the PercoPTransfer data from AppState or
 * requests it, drops operations whose type starts with "PERCOP", then chooses the next step. If
 * the PERCO scheme is enabled but not joined, it launches PercoSubscriptionActivity and sets
 * percoRequested. On return, onResume either finishes the host, when no subscription happened, or
 * fetches the data again. Otherwise it picks the debit account: a single account is taken
 * automatically and several are listed for selection, after which PaymentRepartitionFragment
 * opens.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.e_i.epasal.controls.activities.payment.DoPaymentActivity;
import com.e_i.epasal.controls.activities.percosubscription.PercoSubscriptionActivity;
import com.gpama_prod.epasal.R;

import java.util.ArrayList;

/**
 * Displays the user's reimbursements funds list and the method to use for fetching them.
 *
 */
public class WithdrawalListFragment extends PagedListFragment implements PercoPTransferListener {

	/**
	 * The application global state.
	 * 
	 */
	public AppState appState = AppState.getInstance();

	/**
	 * The reimbursement data.
	 */
	private PercoPTransfer withdrawalData;

	/**
	 * Whether the retirement scheme is enabled.
	 */
	@SaveState
	public Boolean percoEnabled = null;

	/**
	 * Whether the process for retirement scheme is started.
	 */
	public Boolean percoRequested = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults to false and is written back so that AppState and the fragment agree.
		percoRequested = appState.percoRequested;
		if (percoRequested == null) {
			percoRequested = false;
			appState.percoRequested = percoRequested;
		}

		// percoEnabled is unboxed in onCreateView and onResume, so AppState.pee must be non-null
		// by then.
		percoEnabled = appState.pee;
		withdrawalData = appState.withdrawalData;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		TextView titleText = (TextView) view.findViewById(R.id.top_TV);
		if (titleText != null) {
			if (percoEnabled) {
				titleText.setText(getStringById(R.string.payment_titre_per));
			} else {
				titleText.setText(getStringById(R.string.payment_titre_pee));
			}
		}
		return view;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();
		// True only when coming back from the subscription activity launched by showNextStep.
		if (percoEnabled && percoRequested) {
			percoRequested = false;
			appState.percoRequested = percoRequested;

			// Without a subscription the cached data is cleared and the payment activity closes.
			if (!appState.percoSubscribed) {
				AppState.getInstance().pee = null;
				AppState.getInstance().withdrawalData = null;
				BaseActivity2 activity = getHostActivity();
				if (activity != null) {
					activity.finish();
				}
			} else {
				requestWithdrawalData();
			}

		} else if (withdrawalData != null) {
			showNextStep();
		} else {
			requestWithdrawalData();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onRetry() {
		requestWithdrawalData();
	}

	/**
	 * Requests the withdrawal data.
	 * * */
	private void requestWithdrawalData() {
		try {

			String url = getString(R.string.doPayment_webservice_url);
			if (getParentActivity().demoMode) {
				url = getString(R.string.doPayment_webservice_url_demo);
			}
			startRequest(new PercoPaymentRequest(url, "", percoEnabled, "", "", "", "", this), 2);
		} catch (ServiceException e) {
			DebugLog.logError();
		}
	}

	/**
	 * Handles the data receipt.
	 * 
	 * @param data
	 *            The reimbursement data.
	 */
	@Override
	public final void onDataReceived(PercoPTransfer data) {
		if (data == null) {
			hideMessage(getStringById(R.string.commun_message_objet_vide));
		} else if (getHostActivity() != null) {
			withdrawalData = data;

			PercoPTransfer currentPercopTransferResult = withdrawalData;
			ArrayList<FcpeOperation> list = currentPercopTransferResult.getFcpe_list();
			if (list != null && !list.isEmpty()) {

				// Suppression entre les datas
				for (int i = currentPercopTransferResult.getFcpe_list().size() - 1; i >= 0; i--) {
					FcpeOperation fcpeOperation = list.get(i);
					boolean deleteData = false;
					if (fcpeOperation.getType() != null) {
						if (deleteData != true) {
							deleteData = fcpeOperation.getType().startsWith("PERCOP");
						}
						if (deleteData == true) {
							list.remove(i);
						}
					}
				}
			}
			data = currentPercopTransferResult;
			withdrawalData = data;

			// Cached so that a later resume goes straight to showNextStep.
			appState.withdrawalData = withdrawalData;

			showNextStep();
		}
	}

	/**
	 * Moves down one step in the process.
	 * 
	 * * */
	private void showNextStep() {
		// Moves on when PERCO is off, when the user already joined, or when the mode is "M" and
		// the user subscribed in this session; any other case launches the subscription activity.
		if (!percoEnabled || withdrawalData.isIsPercoJoined() || ("M".equals(withdrawalData.getPercoMode()) && appState.percoSubscribed)) {

			// When debit is not possible none of the branches runs and the screen stays as it is.
			if (withdrawalData.isIs_prelev_possible()) {
				// Example traces: count 0 and no RIB gives the empty-list message; count 3 and no
				// RIB lists the accounts; count 1 takes the first RIB; count 0 with a RIB already
				// set opens the next screen.
				if (withdrawalData.getFilb_nb_cpt() < 1 && TextUtils.isEmpty(withdrawalData.getRib_prelev())) {
					hideMessage(getStringById(R.string.commun_message_lst_aucelt));
				} else if (withdrawalData.getFilb_nb_cpt() != 1 && TextUtils.isEmpty(withdrawalData.getRib_prelev())) {
					showAccountList();
				} else if (withdrawalData.getFilb_nb_cpt() == 1) {
					// Entries are separated by ';', so "a;b" gives "a". A string such as ";"
					// splits to an empty array and gives the empty-list message.
					String[] valuesRib = withdrawalData.getFilb_lst_cpt().split(";");
					if (valuesRib.length > 0) {
						withdrawalData.setRib_prelev(valuesRib[0]);
						openNextScreen();
					} else {
						hideMessage(getStringById(R.string.commun_message_lst_aucelt));
					}
				} else {
					openNextScreen();
				}
			}
		} else {
			BaseActivity2 activity = getHostActivity();
			if (activity != null) {
				// Set before launching so that onResume recognises the return from the
				// subscription activity.
				percoRequested = true;
				appState.percoRequested = percoRequested;

				startActivity(new Intent(activity, PercoSubscriptionActivity.class));
			}
		}
	}

	/**
	 * Loads the account list from reimbursement data.
	 * 
	 * * */
	private void showAccountList() {

		ArrayList<ListItem> listItems = new ArrayList<ListItem>();
		// Account section label
		listItems.add(new ListItem(ViewType.VIEW_TYPE_6, getStringById(R.string.payment_compte_prelevement), false));

		if (withdrawalData.getFilb_nb_cpt() > 0) {
			// Create a RibValue object for each RIB.
			String[] rib = withdrawalData.getFilb_lst_cpt().split(";");
			for (String s : rib) {
				RibValue item = new RibValue(s);
				// Each row carries the formatted RIB text, and handleSelection stores a selected
				// String as the debit RIB as it stands.
				listItems.add(new ListItem(ViewType.VIEW_TYPE_1, item.format(RibValue.CLASSIC_RIB_FORMATTER), true));
			}
		} else {
			RibValue item = new RibValue(withdrawalData.getRib_prelev());
			listItems.add(new ListItem(ViewType.VIEW_TYPE_1, item.format(RibValue.CLASSIC_RIB_FORMATTER), true));
		}

		setItems(listItems);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final BaseCellView getViewForType(ViewType type) {
		BaseCellView view = super.getViewForType(type);
		if (view != null) {
			return view;
		} else if (type == ViewType.VIEW_TYPE_1) {
			return new SimpleListItemView(getHostActivity(), SimpleListItemView.SimpleItemType.ITEM);
		} else if (type == ViewType.VIEW_TYPE_HEADER) {
			return new SimpleListItemView(getHostActivity(), SimpleListItemView.SimpleItemType.TITLE);
		} else if (type == ViewType.VIEW_TYPE_6) {
			return new SimpleListItemView(getHostActivity(), SimpleListItemView.SimpleItemType.INFO);
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void handleSelection(Object object) {

		if (object instanceof String) {
			String item = (String) object;
			withdrawalData.setRib_prelev(item);
			openNextScreen();
		}
	}

	/**
	 * Opens the payment repartition screen.
	 * 
	 * * */
	private void openNextScreen() {
		BaseActivity2 activity = getHostActivity();
		activity.showFragment(PaymentRepartitionFragment.class, true);
	}

	/**
	 * Back leaves the payment, as the next screens' cancel does, so the cached data is not reused
	 * by a later payment.
	 */
	@Override
	public void handleBackPressed() {
		// Inside the payment activity, back ends the payment instead of stepping back.
		if (getHostActivity() instanceof DoPaymentActivity) {
			((DoPaymentActivity) getHostActivity()).finishPayment();
		} else {
			goBack();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Drawable getDivider() {
		return getDrawableById(R.drawable.separation_list);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.payment_withdrawal_list_layout;
	}

}
