/*
 * Shows a recap of the chosen placements, built the same way as the confirmation screen, with
 * send, edit, abandon and info controls. On send it reads the shared CalculatorState and encodes
 * the answer into strings: a payment type, a cash amount, "code:amount" lists for the PEE and
 * PERCOL funds, and a pilot amount and profile. It then starts a NoticeRequest with this fragment
 * as its listener. When the response arrives, onNoticeLoaded copies the returned mail into the
 * shared account summary and moves the activity to the next step. Because that summary object is
 * shared, a screen that reads it later sees the new mail.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e_i.epasal.controls.activities.answeroptionnotice.AnswerOptionNoticeActivity;
import com.gpama_prod.epasal.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AnswerOptionRecapFragment extends BaseViewFragment implements
		NoticeListener {

	/**
	 * Used only when building the fund "code:amount" strings. The cash and pilot amounts are
	 * formatted with a null currency, and the rows use a literal "EUR".
	 */
	private static String currencyCode = "EUR";

	// shared state
	public AppState store = AppState.getInstance();
	/**
	 * Read both when rows are built and again when the send button is clicked, so the request
	 * carries whatever the shared state holds at click time.
	 */
	public CalculatorState placements = CalculatorState.getInstance();

	// notice details
	private AccountSummary details = null;
	/**
	 * Unboxed in onCreateView and in the send handler, so a null store.participation throws in
	 * either place.
	 */
	private Boolean isParticipation = null;

	// views
	private View rootView;
	private LinearLayout itemsLayout;
	private LayoutInflater inflater = null;

	// ------------------------------------------------------------------------------
	// Life Cycle
	// ------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// inits
		this.details = store.accountSummary;
		this.isParticipation = store.participation;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The null parent has the same effect as on the confirmation screen: the framework
		// attaches the returned view.
		this.rootView = inflater.inflate(R.layout.answer_option_recap_layout,
				null);
		this.inflater = inflater;

		// apply UI layout
		TextView tv = (TextView) rootView.findViewById(R.id.top_TV);
		if (tv != null) {
			if (this.isParticipation)
				tv.setText(getLocalizedString(R.string.answeroption_titre_participation));
			else
				tv.setText(getLocalizedString(R.string.answeroption_titre_interessement));
		}

		itemsLayout = (LinearLayout) rootView.findViewById(R.id.items);
		Button button = (Button) rootView.findViewById(R.id.button_ok);
		// Builds all request fields at click time. A field whose placement is not selected is sent
		// as "". Amounts go through the EDITABLE formatter, and every '.' it produces becomes ','.
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A ServiceException from building or starting the request is only logged; nothing
				// is shown and the screen stays as it is.
				try {
					// send the answer to the server

					String paymentType = null;
					String cashAmount = "";
					String fcpeCode = "";
					String perpMtt = "";
					String perpPdt = "";
					// paymentType is always set to "PAR" or "INT"; each other field starts as ""
					// and stays "" when its placement is not selected.
					String percoCode = "";

					// 1 payment type
					if (isParticipation)
						paymentType = "PAR";
					else
						paymentType = "INT";

					// 2 cash
					if(placements.immediateSelected)
						cashAmount = new Money(placements.immediateAmount.doubleValue(), null).format(Money.EDITABLE_AMOUNT_FORMATTER)
									.replace('.', ','); // decimal comma
					else
						cashAmount = "";

					// 3 Treat FCPE
					if (placements.peSelected) {
						StringBuilder lineentries = new StringBuilder();
						// Builds "code:amount" pairs joined by ";", in notice order, for strictly
						// positive amounts only, as in "A:10,00;B:5,00". peAmounts must have
						// at least one entry per fund.
						for (int i = 0; i < details.getPeeFcpe_list().size(); i++) {
							PeeFcpeRecord pl = (PeeFcpeRecord) details.getPeeFcpe_list().get(i);
							BigDecimal line_custom_val = (BigDecimal) placements.peAmounts.get(i);
							if (line_custom_val != null && line_custom_val.signum() == 1) {
								if (lineentries.length() > 0) {
									lineentries.append(";");
								}
								lineentries.append(pl.getPeeFcpe_code());
								lineentries.append(":");
								lineentries.append(new Money(line_custom_val.doubleValue(), currencyCode).format(Money.EDITABLE_AMOUNT_FORMATTER)
										.replace('.', ',')); // decimal comma
							}
						}
						// Empty when no fund has a strictly positive amount, so selecting PEE with
						// only zero amounts sends "".
						fcpeCode = lineentries.toString();
					} else
						fcpeCode = "";

					// 4 PERCO pilot
					if(placements.percoPSelected && placements.percoPProfile!=null)
						perpMtt = new Money(placements.percoPAmount.doubleValue(), null).format(Money.EDITABLE_AMOUNT_FORMATTER)
									.replace('.', ','); // decimal comma
					else
						perpMtt = "";
					// This test is the exact negation of the perpMtt test, so the pilot amount and
					// profile are either both filled or both "".
					if (!placements.percoPSelected || placements.percoPProfile == null)
						perpPdt = "";
					else
						perpPdt = placements.percoPProfile.getProfile_nint();

					// 5 PERCO
					if (placements.percoLSelected)
						percoCode = buildPercoLCode();
					else
						percoCode = "";
					// webservice
					final String endpointUrl = getString(R.string.answerOptionNotice_webservice_url);
					// The parent activity's demoMode picks the demo endpoint; the regular one is
					// read either way.
					final String url = getParentActivity().demoMode ? getString(R.string.answerOptionNotice_webservice_url_demo) : endpointUrl;

					// Passing this fragment as the listener makes onNoticeLoaded receive the
					// result. The field order after "doanswer" must match what NoticeRequest
					// expects.
					startRequest(new NoticeRequest(url, "doanswer", paymentType, cashAmount, fcpeCode, perpMtt, percoCode, perpPdt, AnswerOptionRecapFragment.this), 3);
				} catch (ServiceException e) {
					DebugLog.logError();
				}
			}
		});

		// Edit returns to the previous step and leaves the shared selections as they are.
		button = (Button) rootView.findViewById(R.id.button_edit);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getBaseActivity().goBack();
			}
		});
		// Abandon closes the whole answer activity when hosted by it, and otherwise only steps
		// back.
		button = (Button) rootView.findViewById(R.id.button_abandonner);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// leave the answer flow
				if (getBaseActivity() instanceof AnswerOptionNoticeActivity)
					((AnswerOptionNoticeActivity) getBaseActivity()).finish();
				else
					getBaseActivity().goBack();
			}
		});

		// Shows the notice's repartition text from details in a message.
		ImageView ii = (ImageView) rootView.findViewById(R.id.button_info);
		ii.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMessage(AnswerOptionRecapFragment.this.details.getTextRepartition());

			}
		});

		// amounts
		tv = (TextView) rootView.findViewById(R.id.answeroption_montant_brut_value_TV);
		if (tv != null)
			tv.setText(Money.replaceCurrencyWithSign(this.details.getUserGrossAmount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
		tv = (TextView) rootView.findViewById(R.id.answeroption_montant_csg_value_TV);
		if (tv != null)
			tv.setText(Money.replaceCurrencyWithSign(this.details.getCsgCrdsAmount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
		tv = (TextView) rootView.findViewById(R.id.answeroption_montant_net_value_TV);
		if (tv != null)
			tv.setText(Money.replaceCurrencyWithSign(this.details.getUserNetAmount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
		// interests
		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.answeroption_interets_retard_LL);
		if (ll != null) {
			if (this.details.getIntRetAmount() != null) {
				tv = (TextView) ll.findViewById(R.id.answeroption_interets_retard_value_TV);
				if (tv != null)
					tv.setText(Money.replaceCurrencyWithSign(this.details.getIntRetAmount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
				ll.setVisibility(View.VISIBLE);
			} else {
				ll.setVisibility(View.GONE);
			}
		}

		// Unlike the confirmation screen, a selected cash amount is listed even when it is 0, and
		// the PEE and pilot blocks below do not check for positive amounts before adding their
		// header or row.
		if (itemsLayout != null) {
			// cash payment
			if(placements.immediateSelected==true){
				addAmountRow(getLocalizedString(R.string.answeroption_placements_paiement_comptant), this.placements.immediateAmount.doubleValue());
				// subline
				if (details.getTextCashPayment() != null) {
					LinearLayout subLayout = new LinearLayout(getBaseActivity());
					subLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					subLayout.setOrientation(LinearLayout.HORIZONTAL);
					subLayout.setGravity(Gravity.BOTTOM);
					Float viewpadding = 5f;
					int pixelpadding = (int) (viewpadding * this.getResources().getDisplayMetrics().density);
					subLayout.setPadding(pixelpadding, 0, 0, 0);

					// text
					TextView subTV = new TextView(getBaseActivity());
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.weight = 1;
					subTV.setLayoutParams(lp);
					subTV.setTextAppearance(getBaseActivity(), R.style.TextSmall);
					subTV.setText(this.details.getTextCashPayment());
					subLayout.addView(subTV);
					// RIB
					if (details.getRibVir() != null) {
						RibValue riv = new RibValue(details.getRibVir());
						TextView cashRibtv = new TextView(getBaseActivity());
						cashRibtv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
						cashRibtv.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
						cashRibtv.setTextAppearance(getBaseActivity(), R.style.TextSmall);
						cashRibtv.setText(riv.format(RibValue.CLASSIC_RIB_FORMATTER));
						subLayout.addView(cashRibtv);
					}

					itemsLayout.addView(subLayout);
				}
			}
			
			// PEE-FCPE
			if (this.details.getPeeFcpNb()>0 && placements.peSelected) {
				// display funds
				addPeeFcpeRows(this.details.getPeeFcpe_list(), this.placements.peAmounts);
			}

			// The Perco rows need the notice-level flag, then the matching availability flag and
			// selection; the pilot row also needs a profile.
			if (details.isIsPercoAvailable()) {
				// Perco with pilot
				if (details.isIsPercoPAvailable() && placements.percoPSelected && placements.percoPProfile!=null)
					addAmountRow(getLocalizedString(R.string.answeroption_placements_per_pilote), this.placements.percoPAmount.doubleValue());
				// Perco
				if (details.isIsPercoLAvailable() && placements.percoLSelected) {
					// display funds
					addPercoLRows(this.details.getPercoLFcpe_list(), this.placements.percoLAmounts);
				}
			}

			// divider
			LineDividerView lineView = new LineDividerView(getBaseActivity());
			// The divider and total are always added; with nothing selected the total shows 0.
			itemsLayout.addView(lineView);

			// total
			Double totalD = totalAmount().doubleValue();
			View totalRow = inflater.inflate(R.layout.answer_option_detailtem_amount, null);
			TextView totalTV = (TextView) totalRow.findViewById(R.id.libelle_TV);
			if (totalTV != null)
				totalTV.setText(getLocalizedString(R.string.commun_total_maj));
			totalTV = (TextView) totalRow.findViewById(R.id.amount_TV);
			if (totalTV != null) {
				totalTV.setTextAppearance(getBaseActivity(), R.style.TextBlueBold);
				Money validatedAmount = new Money(totalD, "EUR");
				totalTV.setText(Money.replaceCurrencyWithSign(validatedAmount.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
			}
			itemsLayout.addView(totalRow);
		}

		return rootView;
	}


	// ------------------------------------------------------------------------------
	// UI
	// ------------------------------------------------------------------------------
	private void addPeeFcpeRows(ArrayList<PeeFcpeRecord> funds, ArrayList<BigDecimal> funds_line_val) {
		// category line
		String title = getLocalizedString(R.string.answeroption_placements_pe);
		addPlanRow(title);
		// Fund and amount lists are matched by index, and only strictly positive amounts get a
		// row.
		for (int i = 0; i < funds.size(); i++) {
			PeeFcpeRecord fund = (PeeFcpeRecord) funds.get(i);
			BigDecimal line_custom_val = (BigDecimal) funds_line_val.get(i);
			if (line_custom_val != null && line_custom_val.signum()==1) {
				// data line
				addFcpeAmountRow(fund.getPeeFcpe_name(), line_custom_val.doubleValue());
			}
		}
	}

	private void addPercoLRows(ArrayList<PercoLRecord> perco_funds, ArrayList<BigDecimal> perco_funds_line_val) {
		// category line
		String title = getLocalizedString(R.string.answeroption_placements_per_libre);
		addPlanRow(title);
		// Bounded by the amounts list, so perco_funds needs at least as many entries.
		for (int i = 0; i < perco_funds_line_val.size(); i++) {
			PercoLRecord fund = (PercoLRecord) perco_funds.get(i);
			BigDecimal line_custom_val = (BigDecimal) perco_funds_line_val.get(i);
			if (line_custom_val != null && line_custom_val.signum()==1) {
				// data line
				addFcpeAmountRow(fund.getPercoLFcpe_name(), line_custom_val.doubleValue());
			}
		}
	}


	// Funds view
	private void addPlanRow(String title) {
		View rowView = inflater.inflate(R.layout.answer_option_formitem_plan, null);
		TextView tv = (TextView) rowView.findViewById(R.id.libelle_TV);
		if (tv != null)
			tv.setText(title);
		this.itemsLayout.addView(rowView);
	}
	
	private void addAmountRow(String title,double amount) {
		View rowView = inflater.inflate(R.layout.answer_option_detailtem_amount, null);
		TextView tv = (TextView) rowView.findViewById(R.id.libelle_TV);
		if (tv != null)
			tv.setText(title);
		tv = (TextView) rowView.findViewById(R.id.amount_TV);
		if (tv != null) {
			Money validatedAmount = new Money(amount, "EUR");
			tv.setText(Money.replaceCurrencyWithSign(validatedAmount.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
		}
		this.itemsLayout.addView(rowView);
	}

	// Funds view
	private void addFcpeAmountRow(String title,double amount) {
		View rowView = inflater.inflate(R.layout.answer_option_detailtem_fcpe_amount, null);
		TextView tv = (TextView) rowView.findViewById(R.id.libelle_TV);
		if (tv != null)
			tv.setText(title);
		tv = (TextView) rowView.findViewById(R.id.amount_TV);
		if (tv != null) {
			Money validatedAmount = new Money(amount, "EUR");
			tv.setText(Money.replaceCurrencyWithSign(validatedAmount.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
		}
		this.itemsLayout.addView(rowView);
	}


	// ------------------------------------------------------------------------------
	// Listener
	// ------------------------------------------------------------------------------
	@Override
	public void onNoticeLoaded(AccountSummary details) {
		// The host must be an AnswerOptionNoticeActivity for the cast to succeed; the null check
		// covers a fragment that no longer has an activity.
		AnswerOptionNoticeActivity ano = (AnswerOptionNoticeActivity) getBaseActivity();
		if (ano != null) {
			// Only the mail is taken from the response. It is written into the shared summary
			// object before goNext, so the next screen can read it.
			this.store.accountSummary.setMail(details.getMail());
			ano.goNext();
		}
	}


	// ------------------------------------------------------------------------------
	// Iterators
	// ------------------------------------------------------------------------------
	/**
	 * Builds the "code:amount" list of the PERCOL funds, separated by ";"
	 */
	private String buildPercoLCode() {
		StringBuilder lineentries = new StringBuilder();
		// Follows the notice's fund order, so percoLAmounts needs one entry per fund. The ';'
		// separator only goes before entries after the first: funds X at 20 and Y at 0 give "X:"
		// followed by the formatted 20, with no separator.
		for (int i = 0; i < details.getPercoLFcpe_list().size(); i++) {
			PercoLRecord fund = (PercoLRecord) details.getPercoLFcpe_list().get(i);
			BigDecimal fundamount = (BigDecimal) placements.percoLAmounts.get(i);
			if (fundamount != null && fundamount.signum() == 1) {
				if (lineentries.length() > 0) {
					lineentries.append(";");
				}
				lineentries.append(fund.getPercoLFcpe_code());
				lineentries.append(":");
				lineentries.append(new Money(fundamount.doubleValue(), currencyCode).format(Money.EDITABLE_AMOUNT_FORMATTER)
						.replace('.', ',')); // decimal comma
			}
		}
		return lineentries.toString();
	}

	// ------------------------------------------------------------------------------
	// Business
	// ------------------------------------------------------------------------------
	
	/***
	 * total amount of all selected placements
	 */
	private BigDecimal totalAmount() {
		// The sum keeps the largest scale among its terms: starting at 0.0 (scale 1), adding
		// 100.00 and 25.5 gives 125.50.
		BigDecimal totalDecimal = new BigDecimal("0.0");
		// cash payment
		if(this.placements.immediateSelected)
			totalDecimal = totalDecimal.add(this.placements.immediateAmount);
		// PEE FCPE
		if(this.placements.peSelected)
			for (BigDecimal entry : this.placements.peAmounts) {
				if (entry!=null) {
					totalDecimal = totalDecimal.add(entry);
				}
			}
		// PER pilot
		if(this.placements.percoPSelected && this.placements.percoPProfile != null)
			totalDecimal = totalDecimal.add(this.placements.percoPAmount);
		// PERCOL FCPE
		if(this.placements.percoLSelected)
			for (BigDecimal entry : this.placements.percoLAmounts) {
				if (entry!=null) {
					totalDecimal = totalDecimal.add(entry);
				}
			}
		// The caller converts the result to a double before wrapping it in Money for display.
		return totalDecimal;
	}

}
