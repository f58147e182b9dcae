/*
 * Shows the receipt of a finished arbitrage, which ArbitrageValidationFragment stores in
 * AppState.arbitrageReceipt before opening this screen. onCreate keeps that receipt or finishes
 * the host activity when there is none. onCreateView then shows the current time, the receipt date
 * and the e-mail, and OK ends the activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.util.Calendar;

public class ArbitrageConfirmationFragment extends BaseDetailFragment {

	private ContactInfo receipt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppState.getInstance().arbitrageReceipt != null) {
			this.receipt = AppState.getInstance().arbitrageReceipt;
		} else {
			// When this branch runs, receipt stays null, so onCreateView returns the bare layout
			// without filling it.
			getHostActivity().finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.arbitrage_confirmation_layout, null);
		if (receipt == null) {
			return rootView;
		}

		// date
		TextView registrationText = (TextView) rootView.findViewById(R.id.arbitrage_repartition_total);
		if (registrationText != null) {
			final String registeredLabel = getLocalizedString(R.string.arbitrage_enregistre_le);
			// The registration stamp is the device clock at the moment the view is built, not the
			// receipt date, which goes to the separate date field below.
			final Calendar c = Calendar.getInstance();
			final DateValue dateVal = new DateValue(c.getTimeInMillis());
			// The localized template holds "%@" placeholders filled in order: the first
			// replaceFirst inserts the day/month/year and the second inserts the hour/minute.
			final String dateString = getLocalizedString(R.string.common_date_time).replaceFirst("%@",
					dateVal.format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER)).replaceFirst("%@", dateVal.format(DateValue.NUMERICAL_HOUR_MINUTE_TIME_FORMATTER));
			registrationText.setText(registeredLabel + dateString);
		}
		TextView dateTextView = (TextView) rootView.findViewById(R.id.arbitrage_conf_date);
		if (dateTextView != null) {
			dateTextView.setText(receipt.getDate().format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER));
		}

		// email
		if (receipt.getMail() != null) {
			TextView emailTextView = (TextView) rootView.findViewById(R.id.arbitrage_conf_email);
			if (emailTextView != null) {
				emailTextView.setText(receipt.getMail());
			}
		} else {
			// The whole mail row is hidden when the receipt has no mail. The view is used without
			// a null check, so the layout must contain mail_layout.
			rootView.findViewById(R.id.mail_layout).setVisibility(View.GONE);
		}

		Button btnOk = (Button) rootView.findViewById(R.id.button_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (getHostActivity() != null) {
					getHostActivity().finish();
				}
			}
		});

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
