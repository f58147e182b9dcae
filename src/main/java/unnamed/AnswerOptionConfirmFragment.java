/*
 * Shows a read-only confirmation of the user's answer to a notice. In onCreate it takes the
 * account summary and the participation flag from the shared AppState singleton. In onCreateView
 * it fills the header, date, mail and gross, CSG and net amounts, then appends one row per
 * selected placement from the shared CalculatorState singleton into itemsLayout, followed by a
 * divider and a total. The row helpers write through the inflater and itemsLayout fields, so they
 * only work after onCreateView has set both. The OK button passes control to the hosting
 * AnswerOptionNoticeActivity through goNext.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e_i.epasal.controls.activities.answeroptionnotice.AnswerOptionNoticeActivity;
import com.gpama_prod.epasal.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AnswerOptionConfirmFragment extends BaseViewFragment {

	// shared state
	public AppState store = AppState.getInstance();
	
	/**
	 * Holds the user's placement selections and amounts. This screen only reads it; nothing here
	 * changes it.
	 */
	public CalculatorState placements = CalculatorState.getInstance();

	// notice details
	private AccountSummary details;
	/**
	 * A boxed Boolean. It is unboxed in onCreateView, so a null store.participation throws
	 * there.
	 */
	private Boolean isParticipation = null;

	// views
	private View rootView;
	/**
	 * Receives every placement row. If the layout has no R.id.items view it stays null, the whole
	 * placement block is skipped and the row helpers are never called.
	 */
	private LinearLayout itemsLayout;
	/**
	 * Kept from onCreateView so the row helpers can inflate rows; it is null until then.
	 */
	private LayoutInflater inflater = null;

	// ------------------------------------------------------------------------------
	// Life Cycle
	// ------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// notice details
		this.details = store.accountSummary;
		// details points to the same AccountSummary object as the store, so later changes to that
		// object show here, but assigning a new summary to the store does not.
		this.isParticipation = store.participation;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null parent means the root's XML layout params are not resolved against the container;
		// the framework attaches the returned view.
		this.rootView = inflater.inflate(R.layout.answer_option_confirm_layout, null);
		this.inflater = inflater;

		// apply UI layout
		TextView tv = (TextView) rootView.findViewById(R.id.top_TV);
		if (tv != null) {
			if (isParticipation)
				tv.setText(getLocalizedString(R.string.answeroption_titre_participation));
			else
				tv.setText(getLocalizedString(R.string.answeroption_titre_interessement));
		}
		tv = (TextView) rootView.findViewById(R.id.date_TV);
		if (tv != null) {
			DateValue today = new DateValue();
			// The resource is expected to hold two "%@" markers. The first takes the
			// day-month-year date and the second the hour-minute time; a marker with no match is
			// left untouched.
			tv.setText(getLocalizedString(R.string.common_date_time).replaceFirst("%@", today.format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER)).replaceFirst("%@", today.format(DateValue.NUMERICAL_HOUR_MINUTE_TIME_FORMATTER)));
		}

		itemsLayout = (LinearLayout) rootView.findViewById(R.id.items);
		// button
		((Button) rootView.findViewById(R.id.button_ok)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((AnswerOptionNoticeActivity) getBaseActivity()).goNext();
			}

		});

		// The mail row is shown only when the summary has a mail; otherwise the whole mail_layout
		// block is hidden.
		if (this.details.getMail() != null) {
			tv = (TextView) rootView.findViewById(R.id.mail_TV);
			if (tv != null)
				tv.setText(this.details.getMail());
		} else {
			rootView.findViewById(R.id.mail_layout).setVisibility(View.GONE);
		}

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
			// Visibility is set in both branches, so the row's XML default has no effect.
			if (this.details.getIntRetAmount() != null) {
				tv = (TextView) ll.findViewById(R.id.answeroption_interets_retard_value_TV);
				if (tv != null)
					tv.setText(Money.replaceCurrencyWithSign(this.details.getIntRetAmount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
				ll.setVisibility(View.VISIBLE);
			} else {
				ll.setVisibility(View.GONE);
			}
		}

		if (itemsLayout != null) {
			// cash payment
			if(placements.immediateSelected && placements.immediateAmount.doubleValue()>0){
				addAmountRow(getLocalizedString(R.string.answeroption_placements_paiement_comptant), this.placements.immediateAmount.doubleValue());
				// subline
				if (details.getTextCashPayment() != null) {
					LinearLayout subLayout = new LinearLayout(getBaseActivity());
					subLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					subLayout.setOrientation(LinearLayout.HORIZONTAL);
					subLayout.setGravity(Gravity.BOTTOM);
					Float viewpadding = 5f;
					// Converts 5 dp to pixels, truncated by the cast. Density 2.0 gives 10 px, and
					// density 1.5 gives 7.5, which becomes 7.
					int pixelpadding = (int) (viewpadding * this.getResources().getDisplayMetrics().density);
					subLayout.setPadding(pixelpadding, 0, 0, 0);

					// text
					TextView subTV = new TextView(getBaseActivity());
					// Zero width with weight 1 lets the text fill whatever space the wrap_content
					// RIB view leaves, which keeps the RIB on the right.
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

					// Added straight after the cash row, so it appears beneath it.
					itemsLayout.addView(subLayout);
				}
			}
			
			// PEE-FCPE
			if (this.details.getPeeFcpNb()>0 && placements.peSelected && placements.peAmounts.size()>0) {
				// display funds
				addPeeFcpeRows(this.details.getPeeFcpe_list(), this.placements.peAmounts);
			}

			// Nothing from Perco is listed unless the notice offers it. Each sub-kind also needs
			// its own availability flag and selection, and the pilot row additionally needs a
			// profile and a positive amount.
			if (details.isIsPercoAvailable()) {
				// Perco with pilot
				if (details.isIsPercoPAvailable() && placements.percoPSelected && placements.percoPAmount.doubleValue()>0 && placements.percoPProfile != null)
					addAmountRow(getLocalizedString(R.string.answeroption_placements_per_pilote), this.placements.percoPAmount.doubleValue());
				// Perco
				if (details.isIsPercoLAvailable() && placements.percoLSelected && placements.percoLAmounts.size()>0) {
					// display funds
					addPercoLRows(this.details.getPercoLFcpe_list(), this.placements.percoLAmounts);
				}
			}

			// divider
			LineDividerView lineView = new LineDividerView(getBaseActivity());
			// The divider and total are always appended, even when no placement row was added; the
			// total is then 0.
			itemsLayout.addView(lineView);

			// total
			Double totalD = totalAmount().doubleValue();
			// The total row reuses the amount-row layout but restyles the amount text. The sum
			// comes from totalAmount, which adds every non-null selected amount, so it is built
			// from the selections rather than from the rows shown.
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
		// The category header goes first, so fund rows follow it in itemsLayout.
		addPlanRow(title);
		// Amounts are matched to funds by position, so funds_line_val needs at least funds.size()
		// entries. Only strictly positive amounts get a row; null, zero and negative entries are
		// skipped.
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
		// This loop is bounded by the amounts list, so perco_funds needs at least as many entries
		// as perco_funds_line_val.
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
	
	/**
	 * Wraps the double in an EUR Money, then shows it with the currency replaced by its sign.
	 */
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
		// Same as addAmountRow except for the fund-row layout.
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
	// Business
	// ------------------------------------------------------------------------------
	
	/***
	 * total amount of all selected placements
	 */
	private BigDecimal totalAmount() {
		// Null entries are skipped, but zero and negative ones are added. immediateAmount and
		// percoPAmount must be non-null when selected. For example, cash 100.00, PEE [50.00,
		// null] and pilot 25.00 with no profile total 150.00.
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
		return totalDecimal;
	}

}
