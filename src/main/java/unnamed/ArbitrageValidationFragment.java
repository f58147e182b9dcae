/*
 * Shows the chosen source fund and the shares from AppState.arbitrageOperations for a last check,
 * then submits them. OK sends an FcpeSplitRequest built from the source fund, the target plan code
 * and buildSharesString. The reply comes back through onArbitrageLoaded, which stores the receipt
 * in AppState.arbitrageReceipt and opens ArbitrageConfirmationFragment. Cancel calls goBack, and
 * Quit ends the activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public class ArbitrageValidationFragment extends BaseDetailFragment implements ContactInfoListener {
	/**
	 * Starts as an empty list, so no rows are drawn when no operations were saved. Otherwise it
	 * refers to the same list object that AppState holds.
	 */
	private ArrayList<FcpeOperation> shares = new ArrayList<FcpeOperation>();
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppState.getInstance().arbitrageOperations != null) {
			this.shares = AppState.getInstance().arbitrageOperations;
		}
		// Only a missing transfer closes the screen; an empty share list still renders.
		if (AppState.getInstance().arbitrageTransfer == null) {
			getHostActivity().finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.arbitrage_validation_layout, null);
		this.inflater = inflater;

		TextView fcpeTypeText = (TextView) rootView.findViewById(R.id.fcpe_type);
		if (fcpeTypeText != null) {
			fcpeTypeText.setText(AppState.getInstance().selectedFromFcpe.getFromFcpe_type());
		}
		TextView fcpeTitleText = (TextView) rootView.findViewById(R.id.fcpe_title);
		if (fcpeTitleText != null) {
			fcpeTitleText.setText(AppState.getInstance().selectedFromFcpe.getFromFcpe_name());
		}
		TextView fcpePeriodicityText = (TextView) rootView.findViewById(R.id.fcpe_periodicity);
		if (fcpePeriodicityText != null) {
			fcpePeriodicityText.setText(AppState.getInstance().selectedFromFcpe.getFromFcpe_periodicity());
		}
		TextView fcpeValeurParts = (TextView) rootView.findViewById(R.id.fcpe_valeur_parts);
		if (fcpeValeurParts != null) {
			if (AppState.getInstance().selectedFromFcpe.getFromFcpe_vl() != null) {
				fcpeValeurParts.setText(Money.replaceCurrencyWithSign(AppState.getInstance().selectedFromFcpe.getFromFcpe_vl()
						.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
			} else {
				fcpeValeurParts.setText(getString(R.string.commun_nc));
			}
		}
		TextView fcpeEValuation = (TextView) rootView.findViewById(R.id.fcpe_evaluation);
		if (fcpeEValuation != null) {
			if (AppState.getInstance().selectedFromFcpe.getFromFcpe_amount() != null) {
				fcpeEValuation.setText(Money.replaceCurrencyWithSign(AppState.getInstance().selectedFromFcpe.getFromFcpe_amount()
						.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
			} else {
				fcpeEValuation.setText(getString(R.string.commun_nc));
			}
		}

		final LinearLayout itemsLayout = (LinearLayout) rootView.findViewById(R.id.items);
		for (FcpeOperation fcpe : shares) {
			final View v = inflater.inflate(R.layout.arbitrage_formitem_fcpe_filled, null);
			TextView fcpeLibelleText = (TextView) v.findViewById(R.id.fcpe_libelle_TV);
			if (fcpeLibelleText != null) {
				fcpeLibelleText.setText(fcpe.getLib());
			}
			TextView fcpeAmount = (TextView) v.findViewById(R.id.fcpe_amount_TV);
			if (fcpeAmount != null) {
				// Each share's Money amount is the percentage entered earlier, so it is displayed
				// as a rate and not as currency.
				fcpeAmount.setText(new RateValue(fcpe.getShare_value().getAmount()).format(RateValue.WITHOUT_PLUS_SIGN_FORMATTER));
			}
			v.setFocusable(true);
			itemsLayout.addView(v);
		}

		// Buttons
		Button btnCancel = (Button) rootView.findViewById(R.id.button_cancel);

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getHostActivity().goBack();
			}
		});

		Button btnOk = (Button) rootView.findViewById(R.id.button_ok);

		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					String url = getString(R.string.do_arbitrage_webservice_url);
					// In demo mode the request goes to the demo endpoint instead.
					if (getConfig().demoMode) {
						url = getString(R.string.do_arbitrage_webservice_url_demo);
					}
					// Besides the fund and plan codes, the request carries fixed "Validate", "1"
					// and "P" arguments. This fragment receives the result as the
					// ContactInfoListener.
					executeRequest(
							new FcpeSplitRequest(url, "Validate", AppState.getInstance().selectedFromFcpe.getFromFcpe_code(), AppState.getInstance().selectedFromFcpe
									.getFromFcpe_type(), AppState.getInstance().selectedToPlan.getToPlan_code(), "1", "P", buildSharesString(),
									ArbitrageValidationFragment.this), 3);
				} catch (ServiceException e) {
					DebugLog.logError();
				}
			}
		});

		final Button btnQuit = (Button) rootView.findViewById(R.id.button_quit);

		btnQuit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getHostActivity().finish();
			}
		});
		KeyboardUtils.hideKeyboardOnTouchOutside(rootView, getHostActivity());
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Joins the shares as "code:value;" and turns each value's decimal point into a comma, so a
	 * share of 33.5 is written as 33,5. The string is also kept in AppState.sharesParam.
	 */
	final String buildSharesString() {
		String param = "";
		for (FcpeOperation share : shares) {
			param += share.getCode() + ":" + share.getShare_value().format(Money.EDITABLE_AMOUNT_FORMATTER).replace(".", ",") + ";";
		}
		AppState.getInstance().sharesParam = param;
		return param;
	}

	@Override
	public final void onArbitrageLoaded(ContactInfo info) {
		// A null result shows an error and leaves the user on this screen to retry.
		if (info == null) {
			showError(getLocalizedString(R.string.commun_message_objet_vide));
			return;
		}
		AppState.getInstance().arbitrageReceipt = info;
		getHostActivity().showFragment(ArbitrageConfirmationFragment.class, true);
	}

}
