/*
 * Lets the user split an arbitrage across the destination funds of AppState.arbitrageTransfer by
 * entering a percentage for each fund. onCreateView builds one row per ToFcpeEntry through
 * populateItems and collects the edit fields in amountFields in list order, so field i matches
 * getToFcpe_list().get(i). onResume refills the fields from earlier AppState.arbitrageOperations,
 * and amountWatcher keeps a running total that updateRemaining displays. OK checks each value
 * against its fund's maximum. When the total is exactly 100, or the plan code is "PERCOP", OK
 * stores the entries as FcpeOperation objects and opens ArbitrageValidationFragment.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ArbitrageRepartitionFragment extends BaseViewFragment {

	/**
	 * Holds one EditText per destination fund, indexed like arbitrage.getToFcpe_list(); it is
	 * recreated on every onCreateView.
	 */
	private ArrayList<EditText> amountFields;
	private TransferSummary arbitrage;
	/**
	 * Holds the sum of the non-empty fields as last computed by amountWatcher. It is null after a
	 * field fails to parse, and it stays null until a field is edited, so OK refuses the split
	 * except for "PERCOP".
	 */
	private Double total;

	private TextView totalView;
	private TextView totalTitleView;

	/**
	 * Kept from onCreateView so that populateItems can inflate the row layouts.
	 */
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a pending transfer, arbitrage stays null, so onCreateView returns no view and
		// onResume returns at once.
		if (AppState.getInstance().arbitrageTransfer == null) {
			getHostActivity().finish();
		} else {
			arbitrage = AppState.getInstance().arbitrageTransfer;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (arbitrage == null) {
			return;
		}
		final ArrayList<ToFcpeEntry> destinationList = arbitrage.getToFcpe_list();
		final ArrayList<FcpeOperation> initialRepartition = AppState.getInstance().arbitrageOperations;

		if (destinationList == null || initialRepartition == null) {
			return;
		}

		if (destinationList.isEmpty() || initialRepartition.isEmpty()) {
			return;
		}

		// Restores saved shares, for example after returning from the validation screen. Each
		// destination is matched by code against the saved operations, and its field gets the
		// saved value or is cleared.
		for (int i = 0; i < destinationList.size(); i++) {
			final ToFcpeEntry rule = destinationList.get(i);
			boolean found = false;
			FcpeOperation existing = null;
			for (FcpeOperation op : initialRepartition) {
				if (op.getCode().equals(rule.getToFcpe_code())) {
					found = true;
					existing = op;
					break;
				}
			}

			EditText edit = null;
			// amountFields is shorter than the destination list when a row layout has no amount
			// field, so indexes past its end are skipped.
			if (i < this.amountFields.size()) {
				edit = this.amountFields.get(i);
			}
			if (edit != null) {
				if (found && existing.getShare_value() != null) {
					edit.setText(existing.getShare_value().format(Money.EDITABLE_AMOUNT_FORMATTER));
				} else {
					edit.setText("");
				}
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (arbitrage == null) {
			return null;
		}
		amountFields = new ArrayList<EditText>();
		View rootView = inflater.inflate(R.layout.arbitrage_repartition_layout, null);

		this.inflater = inflater;
		totalView = (TextView) rootView.findViewById(R.id.arbitrage_repartition_total_value);
		totalTitleView = (TextView) rootView.findViewById(R.id.arbitrage_repartition_total);
		updateRemaining((double) 0); // will be set to 100

		// For "PERCOP", each fund's percentage is fixed (see populateItems), so the remaining
		// counter is hidden and the title replaced.
		if (AppState.getInstance().selectedToPlan.getToPlan_code().equals("PERCOP")) {
			totalView.setVisibility(View.GONE);
			totalTitleView.setText(getLocalizedString(R.string.arbitrage_repartition_fcpe));
		} else {
			totalView.setVisibility(View.VISIBLE);
		}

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
		TextView fcpeEvaluation = (TextView) rootView.findViewById(R.id.fcpe_evaluation);
		if (fcpeEvaluation != null) {
			if (AppState.getInstance().selectedFromFcpe.getFromFcpe_amount() != null) {
				fcpeEvaluation.setText(Money.replaceCurrencyWithSign(AppState.getInstance().selectedFromFcpe.getFromFcpe_amount()
						.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
			} else {
				fcpeEvaluation.setText(getString(R.string.commun_nc));
			}
		}

		ArrayList<ToFcpeEntry> fcpes = arbitrage.getToFcpe_list();

		populateItems(rootView.findViewById(R.id.items), fcpes);

		// Buttons
		final Button btnCancel = (Button) rootView.findViewById(R.id.button_cancel);

		if (AppState.getInstance().selectedToPlan.getToPlan_code().equals("PERCOP")) {
			btnCancel.setVisibility(View.GONE);
		}

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The counter is reset first. Clearing each watched field then fires
				// amountWatcher, which recomputes the same zero total.
				updateRemaining((double) 0);
				for (EditText edit : amountFields) {
					edit.setText("");
				}
			}
		});

		final Button btnOk = (Button) rootView.findViewById(R.id.button_ok);

		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean isOk = true;
				try {
					for (int i = 0; i < amountFields.size(); i++) {
						// A non-empty value is rejected when its fund has a positive maximum and
						// the value, with a comma read as a decimal point, exceeds that maximum.
						// For example, "30,5" against a maximum of 30 shows the limit message
						// naming that fund. A maximum of 0 or -1 skips the check, and the first
						// offending field stops the loop.
						if (amountFields.get(i).getText().toString() != null
								&& !"".equals(amountFields.get(i).getText().toString())
								&& arbitrage.getToFcpe_list().get(i).getToFcpe_maxperc() > 0
								&& Double.parseDouble(amountFields.get(i).getText().toString().replace(",", ".")) > arbitrage.getToFcpe_list().get(i)
										.getToFcpe_maxperc()) {
							getHostActivity().showMessage(
									getLocalizedString(R.string.arbitrage_erreur_valeur_limite) + " " + getLocalizedString(R.string.answeroption_defaut_sur_le) + " "
											+ arbitrage.getToFcpe_list().get(i).getToFcpe_name());
							isOk = false;
							break;
						}
					}
				} catch (NumberFormatException e) {
					getHostActivity().showMessage(getLocalizedString(R.string.commun_erreur_montant));
					isOk = false;
				}
				if (isOk) {
					// total must equal 100 exactly. For example, 33.3 + 33.3 + 33.4 passes because
					// amountWatcher adds the values with BigDecimal, which gives exactly 100.0.
					// "PERCOP" skips this check.
					if ((total != null && total == 100) || AppState.getInstance().selectedToPlan.getToPlan_code().equals("PERCOP")) {
						final ArrayList<FcpeOperation> operations = new ArrayList<FcpeOperation>();
						for (int i = 0; i < amountFields.size(); i++) {
							// Empty fields are left out, so only funds that received a share
							// become operations. The entered number is stored as a Money in "EUR".
							if (!"".equals(amountFields.get(i).getText().toString())) {
								FcpeOperation op = new FcpeOperation();
								op.setCode(arbitrage.getToFcpe_list().get(i).getToFcpe_code());
								op.setLib(arbitrage.getToFcpe_list().get(i).getToFcpe_name());
								op.setShare_value(new Money(Double.parseDouble(amountFields.get(i).getText().toString().replace(",", ".")), "EUR"));
								operations.add(op);
							}
						}
						// ArbitrageValidationFragment lists this list, and onResume restores from
						// it when the user comes back.
						AppState.getInstance().arbitrageOperations = operations;
						getHostActivity().showFragment(ArbitrageValidationFragment.class, true);
					} else {
						getHostActivity().showMessage(getLocalizedString(R.string.arbitrage_mauvaise_repartition));
					}
				}
			}
		});

		Button btnQuit = (Button) rootView.findViewById(R.id.button_quit);

		btnQuit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (getHostActivity() != null) {
					getHostActivity().finish();
				}
			}
		});

		return rootView;
	}

	/**
	 * The container passed in is already the items view, and findViewById on a view matches the
	 * view itself. For "PERCOP", each row hides the editable field and shows the fund maximum in a
	 * read-only copy. Otherwise the field gets a hint, which is a plain percent sign when the
	 * maximum is 0 or -1, or else the maximum in the localized template, and the field gets
	 * amountWatcher.
	 */
	private void populateItems(View container, ArrayList<ToFcpeEntry> fcpes) {
		final LinearLayout itemsLayout = (LinearLayout) container.findViewById(R.id.items);
		for (ToFcpeEntry fcpe : fcpes) {

			final View v = inflater.inflate(R.layout.arbitrage_formitem_fcpe, null);

			TextView fcpeTypeText = (TextView) v.findViewById(R.id.fcpe_type_TV);
			if (fcpeTypeText != null) {
				fcpeTypeText.setText(AppState.getInstance().selectedToPlan.getToPlan_name());
			}
			TextView fcpeTitleText = (TextView) v.findViewById(R.id.fcpe_libelle_TV);
			if (fcpeTitleText != null) {
				fcpeTitleText.setText(fcpe.getToFcpe_name());
			}

			TextView fakeAmount = (TextView) v.findViewById(R.id.fcpe_amount_TV_fake);

			EditText amountText = (EditText) v.findViewById(R.id.fcpe_amount_TV);
			if (amountText != null) {
				if (AppState.getInstance().selectedToPlan.getToPlan_code().equals("PERCOP")) {
					amountText.setVisibility(View.GONE);
					fakeAmount.setVisibility(View.VISIBLE);
					fakeAmount.setText(new RateValue(fcpe.getToFcpe_maxperc()).format(RateValue.WITHOUT_PLUS_SIGN_FORMATTER));
					// The hidden field keeps the maximum as its text, so the OK handler builds an
					// operation from it like any entered value.
					amountText.setText("" + fcpe.getToFcpe_maxperc());
				} else {
					String hint = "";
					if (fcpe.getToFcpe_maxperc() == -1 || fcpe.getToFcpe_maxperc() == 0) {
						hint = getLocalizedString(R.string.commun_symbol_pourcentage);
					} else {
						RateValue rateValue = new RateValue(fcpe.getToFcpe_maxperc());
						hint = getLocalizedString(R.string.arbitrage_pourcent_max).replace("%@", rateValue.format(RateValue.WITHOUT_PLUS_SIGN_FORMATTER));
					}
					amountText.setHint(hint);
					amountText.addTextChangedListener(amountWatcher);
				}
				// Fields are appended in destination-list order, which keeps the index pairing
				// with getToFcpe_list().
				amountFields.add(amountText);
			}
			v.setFocusable(true);
			itemsLayout.addView(v);
		}
	}

	/**
	 * Recomputes the sum of every field on each keystroke in any watched field. It uses
	 * BigDecimal, so decimals add without binary drift: "50" and "25,5" give 75.5, and
	 * updateRemaining shows 24.5 left. Any field that fails to parse sets total to null and puts
	 * the error label in the counter.
	 */
	private final TextWatcher amountWatcher = new TextWatcher() {
		public void afterTextChanged(Editable editable) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			total = 0.0;
			BigDecimal sum = BigDecimal.ZERO;
			boolean isOk = true;
			for (EditText field : amountFields) {
				if (field.getText().toString().equals("")) {
					continue; //ignore empty fields for total
				}
				try {
					double val = Double.parseDouble(field.getText().toString().replace(",", "."));
					sum = sum.add(BigDecimal.valueOf(val));
					total = sum.doubleValue();
				} catch (Exception e) {
					isOk = false;
					total = null;
					break;
				}
			}
			if (isOk) {
				updateRemaining(total);
			} else {
				updateRemaining(null);
			}

		}
	};

	/**
	 * Shows how much of 100 is still to distribute, or the excess above 100; for example, 120
	 * shows the excess title with 20. For "PERCOP" nothing is displayed, and the totalView check
	 * covers calls made before the view exists.
	 */
	private void updateRemaining(Double repartitionTotal) {
		if (AppState.getInstance().selectedToPlan.getToPlan_code().equals("PERCOP")) {
			repartitionTotal = (double) 100;
		} else {
			if (totalView != null) {
				if (repartitionTotal == null) {
					totalTitleView.setText(getLocalizedString(R.string.commun_erreur_montant));
					totalView.setText("");
				} else if (repartitionTotal > 100) {
					totalTitleView.setText(getLocalizedString(R.string.arbitrage_pourcentage_en_trop));
					RateValue diff = new RateValue((double) (repartitionTotal - 100));
					totalView.setText(diff.format(RateValue.WITHOUT_PLUS_SIGN_FORMATTER));
				} else {
					totalTitleView.setText(getLocalizedString(R.string.arbitrage_pourcentage_a_repartir));
					RateValue diff = new RateValue((double) (100 - repartitionTotal));
					totalView.setText(diff.format(RateValue.WITHOUT_PLUS_SIGN_FORMATTER));

				}
			}
		}
	}
}
