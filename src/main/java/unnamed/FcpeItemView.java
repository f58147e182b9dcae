/*
 * Fills a fund row from either a FcpeAlert or a FundDetails. bindObject first hides the
 * fcpe_dvc_layout and fcpe_eval_layout sections. It then shows only the section for the bound
 * type: fcpe_dvc_layout for an alert and fcpe_eval_layout for fund details. Both branches write
 * the title, three variation rates coloured by applyVariationStyle, and the last date, falling
 * back to commun_nc where a value is missing. The constructor flags control whether the right icon
 * is shown and whether an alert title gets an asterisk.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

public final class FcpeItemView extends BaseCellView {
	
	/**
	 * This flag only ever switches the right icon to VISIBLE; nothing in this class hides it
	 * again.
	 */
	private final boolean showRightIcon;
	/**
	 * Applies only to FcpeAlert titles; FundDetails titles always end with "*".
	 */
	private final boolean showAsterisk;
	
	public FcpeItemView(Context context, boolean showRightIcon, boolean showAsterisk) {
		super(context, R.layout.fcpe_item_layout);
		this.showRightIcon = showRightIcon;
		this.showAsterisk = showAsterisk;
	}
	
	@Override
	public final void bindObject(Object obj) {
		
		// Hiding both sections on every bind resets a row last bound to the other type. For
		// example, a FundDetails row rebound to a FcpeAlert no longer shows the estimation
		// section. Any other object type leaves both sections hidden and the other fields
		// untouched.
		View fcpe_dvc_layout = findViewById(R.id.fcpe_dvc_layout);
		if (fcpe_dvc_layout != null) {
			fcpe_dvc_layout.setVisibility(View.GONE);
		}

		View fcpe_eval_layout = findViewById(R.id.fcpe_eval_layout);
		if (fcpe_eval_layout != null) {
			fcpe_eval_layout.setVisibility(View.GONE);
		}
		
		if (obj instanceof FcpeAlert) {
			final FcpeAlert fcpe_alert = (FcpeAlert) obj;
			
			if (showRightIcon) {
				ImageView rightImageView = (ImageView) findViewById(R.id.right_iv);		
				if (rightImageView != null) {
					rightImageView.setVisibility(View.VISIBLE);
				}
			}

			TextView fcpItemView = (TextView) findViewById(R.id.fcpe_title);
			if (fcpItemView != null) {
				if (this.showAsterisk) {
					fcpItemView.setText(fcpe_alert.getLib() + "*");
				} else {
					fcpItemView.setText(fcpe_alert.getLib());				
				}
			}

			fcpItemView = (TextView) findViewById(R.id.fcpe_dvl_value);
			if (fcpItemView != null) {
				// Each FcpeAlert rate may be null and then shows commun_nc, with no style applied.
				if (fcpe_alert.getVL_last_evol() != null) {
					final RateValue formatedPercent = new RateValue(fcpe_alert.getVL_last_evol().doubleValue());
					applyVariationStyle(formatedPercent, fcpItemView);
					fcpItemView.setText(formatedPercent.format(RateValue.WITH_PLUS_SIGN_FORMATTER));
				} else {
					fcpItemView.setText(getContext().getString(R.string.commun_nc));
				}
			}

			fcpItemView = (TextView) findViewById(R.id.fcpe_dvl_month_value);
			if (fcpItemView != null) {
				if (fcpe_alert.getVL_1m_evol() != null) {
					final RateValue formatedPercent = new RateValue(fcpe_alert.getVL_1m_evol().doubleValue());
					applyVariationStyle(formatedPercent, fcpItemView);
					fcpItemView.setText(formatedPercent.format(RateValue.WITH_PLUS_SIGN_FORMATTER));
				} else {
					fcpItemView.setText(getContext().getString(R.string.commun_nc));
				}
			}

			fcpItemView = (TextView) findViewById(R.id.fcpe_dvl_three_month_value);
			if (fcpItemView != null) {
				if (fcpe_alert.getVL_3m_evol() != null) {
					final RateValue formatedPercent = new RateValue(fcpe_alert.getVL_3m_evol().doubleValue());
					applyVariationStyle(formatedPercent, fcpItemView);
					fcpItemView.setText(formatedPercent.format(RateValue.WITH_PLUS_SIGN_FORMATTER));
				} else {
					fcpItemView.setText(getContext().getString(R.string.commun_nc));
				}
			}			
			
			// The section becomes visible even when its value is missing, in which case commun_nc
			// appears there.
			if (fcpe_dvc_layout != null) {
				fcpe_dvc_layout.setVisibility(View.VISIBLE);
			}

			fcpItemView = (TextView) findViewById(R.id.fcpe_date_value);
			// A missing date shows commun_nc.
			if (fcpItemView != null && fcpe_alert.getDate_last_VL() != null) {
				fcpItemView.setText(new DateValue(
						fcpe_alert.getDate_last_VL().getTimeInMillis())
						.format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER));
			} else if (fcpItemView != null) {
				fcpItemView.setText(getContext().getString(R.string.commun_nc));
			}

			fcpItemView = (TextView) findViewById(R.id.fcpe_dvc_value);
			if (fcpItemView != null) {
				if (fcpe_alert.getLast_VL() != null) {
					fcpItemView.setText(Money.replaceCurrencyWithSign(fcpe_alert.getLast_VL().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
				} else {
					fcpItemView.setText(getContext().getString(R.string.commun_nc));
				}
			}

		} else if (obj instanceof FundDetails) {
			final FundDetails fcpDetails = ((FundDetails) obj);
			
			if (showRightIcon) {
				ImageView rightImageView = (ImageView) findViewById(R.id.right_iv);		
				if (rightImageView != null) {
					rightImageView.setVisibility(View.VISIBLE);
				}
			}
			
			TextView fcpItemView = (TextView) findViewById(R.id.fcpe_title);
			if (fcpItemView != null) {
				fcpItemView.setText(fcpDetails.getName() + "*");
			}

			fcpItemView = (TextView) findViewById(R.id.fcpe_dvl_value);
			if (fcpItemView != null) {
				// The three FundDetails rates have no commun_nc fallback here and are always
				// formatted and styled.
				final RateValue formatedPercent = new RateValue(
						fcpDetails.getVL_lastEvol());
				applyVariationStyle(formatedPercent, fcpItemView);
				fcpItemView.setText(formatedPercent.format(RateValue.WITH_PLUS_SIGN_FORMATTER));
			}

			fcpItemView = (TextView) findViewById(R.id.fcpe_dvl_month_value);
			if (fcpItemView != null) {
				final RateValue formatedPercent = new RateValue(fcpDetails.getVL_1mEvol());
				applyVariationStyle(formatedPercent, fcpItemView);
				fcpItemView.setText(formatedPercent.format(RateValue.WITH_PLUS_SIGN_FORMATTER));
			}

			fcpItemView = (TextView) findViewById(R.id.fcpe_dvl_three_month_value);
			if (fcpItemView != null) {
				final RateValue formatedPercent = new RateValue(fcpDetails.getVL_3mEvol());
				applyVariationStyle(formatedPercent, fcpItemView);
				fcpItemView.setText(formatedPercent.format(RateValue.WITH_PLUS_SIGN_FORMATTER));
			}			
			
			fcpItemView = (TextView) findViewById(R.id.fcpe_date_value);
			if (fcpItemView != null && fcpDetails.getLast_VL_date() != null) {
				fcpItemView.setText(new DateValue(fcpDetails.getLast_VL_date()
						.getTimeInMillis()).format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER));
			} else if (fcpItemView != null) {
				fcpItemView.setText(getContext().getString(R.string.commun_nc));
			}

			if (fcpe_eval_layout != null) {
			   fcpe_eval_layout.setVisibility(View.VISIBLE);
			}

			// A null estimation shows commun_nc in the section that was just made visible.
			fcpItemView = (TextView) findViewById(R.id.fcpe_eval_value);
			if (fcpItemView != null) {
				if (fcpDetails.getEstimation() != null) {
					fcpItemView.setText(Money.replaceCurrencyWithSign(fcpDetails.getEstimation().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
				} else {
					fcpItemView.setText(getContext().getString(R.string.commun_nc));	
				}
			}
		}
	}

	/**
	 * Negative rates get the minus style unless isNull is true; all other rates get the plus
	 * style.
	 */
	private void applyVariationStyle(RateValue formatedPercent, TextView view) {
		if (view != null) {
			if (formatedPercent.isNegative() && !formatedPercent.isNull()) {
				view.setTextAppearance(getContext(), R.style.FcpeItemVlVariationMinus);
			} else {
				view.setTextAppearance(getContext(), R.style.FcpeItemVlVariationPlus);
			}
		}
	}

}
