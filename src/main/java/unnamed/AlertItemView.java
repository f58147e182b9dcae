/*
 * Fills one alert row from an Alert. bindObject finds each child TextView of the inflated layout
 * and skips any the layout lacks. It writes the alert's title, creation date, variations, amounts
 * and limit into those views. Variation rates are coloured by sign through applyVariationStyle,
 * and the limit value by the alert's direction through applyTypeStyle. The edit and remove buttons
 * pass the bound alert to the AlertActionListener given at construction.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

public final class AlertItemView extends BaseCellView {
	
	/**
	 * Receives edit and remove clicks. It is held for the view's lifetime and called from the
	 * button listeners set in bindObject.
	 */
	private final AlertActionListener listener;

	public AlertItemView(Context context, AlertActionListener listener) {
		super(context, R.layout.alert_fcpe_item_layout);
		this.listener = listener;
	}

	@Override
	public final void bindObject(Object obj) {
		// Any other object type leaves the row as the previous bind left it.
		if (obj instanceof Alert) {
			final Alert alert = (Alert) obj;

			final TextView button_edit = ((TextView) findViewById(R.id.alerte_button_edit_TV));
			if (button_edit != null) {
				// Each bind replaces the listener, so a row bound again reports the newly bound
				// alert, not the earlier one.
				button_edit.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						listener.onEditClick(alert);
					};
				});
			}
			
			final TextView button_remove = ((TextView) findViewById(R.id.alerte_button_remove_TV));
			if (button_remove != null) {
				button_remove.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						listener.onRemoveClick(alert);
					};
				});
			}
			
			TextView createDateView = (TextView) findViewById(R.id.alerte_create_date_TV);
			if (createDateView != null) {
				createDateView.setText(new DateValue(alert.getDate_creation()
						.getTimeInMillis()).format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER));
			}
			
			TextView fcpItemView = (TextView) findViewById(R.id.fcpe_title);
			if (fcpItemView != null) {
				fcpItemView.setText(alert.getFcp_lib());
			}
			
			fcpItemView = (TextView) findViewById(R.id.fcpe_dvl_value);
			if (fcpItemView != null) {
				// A null variation shows the commun_nc string. No style is applied in that case,
				// so the view keeps its current text appearance.
				if (alert.getFcp_vlevo_last() != null) {
					final RateValue formatedPercent = new RateValue(alert.getFcp_vlevo_last().doubleValue());
					applyVariationStyle(formatedPercent, fcpItemView);
					fcpItemView.setText(formatedPercent.format(RateValue.WITH_PLUS_SIGN_FORMATTER));
				} else {
					fcpItemView.setText(getContext().getString(R.string.commun_nc));
				}
			}
			
			fcpItemView = (TextView) findViewById(R.id.fcpe_dvl_month_value);
			if (fcpItemView != null) {
				if (alert.getFcp_vlevo_1m() != null) {
					final RateValue formatedPercent = new RateValue(alert.getFcp_vlevo_1m().doubleValue());
					applyVariationStyle(formatedPercent, fcpItemView);
					fcpItemView.setText(formatedPercent.format(RateValue.WITH_PLUS_SIGN_FORMATTER));
				} else {
					fcpItemView.setText(getContext().getString(R.string.commun_nc));
				}
			}

			fcpItemView = (TextView) findViewById(R.id.fcpe_dvl_three_month_value);
			if (fcpItemView != null) {
				if (alert.getFcp_vlevo_3m() != null) {
					final RateValue formatedPercent = new RateValue(alert.getFcp_vlevo_3m().doubleValue());
					applyVariationStyle(formatedPercent, fcpItemView);
					fcpItemView.setText(formatedPercent.format(RateValue.WITH_PLUS_SIGN_FORMATTER));
				} else {
					fcpItemView.setText(getContext().getString(R.string.commun_nc));
				}
			}			
			
			fcpItemView = (TextView) findViewById(R.id.fcpe_eval_value);
			if (fcpItemView != null) {
				if (alert.getFcp_last_vl() != null) {
					fcpItemView.setText(Money.replaceCurrencyWithSign(alert.getFcp_last_vl().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
				} else {
					fcpItemView.setText(getContext().getString(R.string.commun_nc));
				}
			}

			fcpItemView = (TextView) findViewById(R.id.fcpe_date_value);
			if (fcpItemView != null) {
				fcpItemView.setText(new DateValue(
						alert.getFcp_date_last_vl().getTimeInMillis())
						.format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER));
			}			
			
			fcpItemView = (TextView) findViewById(R.id.fcpe_dvc_value);
			if (fcpItemView != null) {				
				if (alert.getVL_ref() != null) {
					fcpItemView.setText(Money.replaceCurrencyWithSign(alert.getVL_ref().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
				} else {
					fcpItemView.setText(getContext().getString(R.string.commun_nc));
				}
			}

			TextView limitLabel = (TextView) findViewById(R.id.fcpe_limit);
			if (limitLabel != null) {
				// PERCENTUP and PERCENTDOWN each get their own label text. Every other type,
				// including a null type, gets the generic limit label.
				if (Alert.AlertType.PERCENTUP.equals(alert.getType())) {
					limitLabel.setText(getContext().getString(R.string.alert_augmentation_derniere_vl));
				} else if (Alert.AlertType.PERCENTDOWN.equals(alert.getType())) {
					limitLabel.setText(getContext().getString(R.string.alert_diminution_derniere_vl));
				} else {
				    limitLabel.setText(getContext().getString(R.string.fcpe_alert_limit));
				}
			}

			fcpItemView = (TextView) findViewById(R.id.fcpe_limit_value);
			if (fcpItemView != null) {
				// A non-zero rate takes priority over VL_limit, and a rate of exactly 0.0 falls
				// through to the amount. replace removes every '+' and '-' in the formatted text.
				// For example, a rate of -5 loses its minus sign, so the direction shows only
				// through the label and the colour from applyTypeStyle.
				if (alert.getTaux() != null && alert.getTaux().doubleValue() != 0.0) {
					final double percent = alert.getTaux().doubleValue();
					final RateValue formatedPercent = new RateValue(percent);
					applyTypeStyle(alert.getType(), fcpItemView);
					// remove the sign
					fcpItemView.setText(formatedPercent.format(RateValue.WITHOUT_PLUS_SIGN_FORMATTER)
							.replace("+", "")
							.replace("-", ""));
				} else if (alert.getVL_limit() != null) {
					applyTypeStyle(alert.getType(), fcpItemView);
					fcpItemView.setText(Money.replaceCurrencyWithSign(alert.getVL_limit().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
				} else {
					fcpItemView.setText(getContext().getString(R.string.commun_nc));
				}
			}
		}
	}

	/**
	 * Negative rates get the minus style, but a rate for which isNull is true always gets the plus
	 * style, even if isNegative also holds.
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
	
	/**
	 * Colours by direction rather than by value: PERCENTDOWN and VALUEDOWN use the minus style,
	 * and other types use the plus style. When MainMenu.hasColoredVariations() is false, every
	 * type gets the neutral FcpeItemVlVariation style. A null type leaves the appearance
	 * unchanged.
	 */
	private void applyTypeStyle(Alert.AlertType type, TextView view) {
		if (view != null && type != null) {
			if (MainMenu.hasColoredVariations()) {
				if (Alert.AlertType.PERCENTDOWN.equals(type) || Alert.AlertType.VALUEDOWN.equals(type)) {
					view.setTextAppearance(getContext(), R.style.FcpeItemVlVariationMinus);
				} else {
					view.setTextAppearance(getContext(), R.style.FcpeItemVlVariationPlus);
				}
			} else {
				view.setTextAppearance(getContext(), R.style.FcpeItemVlVariation);
			}
		}
	}

	/**
	 * Implemented by the owner of the rows. Each method receives the Alert from the row's latest
	 * bindObject call.
	 */
	public interface AlertActionListener {
		public void onEditClick(Alert alert);
		public void onRemoveClick(Alert alert);
	}

}
