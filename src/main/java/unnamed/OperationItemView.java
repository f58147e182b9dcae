/*
 * Binds an Operation into the FCPE operations layout, showing its date, state_ged status, net
 * amount and type. It matches OperationFcpeItemView except that the status stays visible and is
 * filled in.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.e_i.epasal.views.TextViewAutoScale;
import com.gpama_prod.epasal.R;

/**
 * A view to present details of operations.
 */
public final class OperationItemView extends BaseCellView
{
	public OperationItemView(final Context context)
	{
		super(context, R.layout.operations_fcpe_item_layout);
	}

	@Override
	public final void bindObject(final Object item)
	{
		if(item instanceof Operation)
		{
			final Operation operation = (Operation) item;
			
			final TextView date = (TextView) findViewById(R.id.operation_date);
			final TextView status = (TextView) findViewById(R.id.operation_status);
			final TextView amount = (TextView) findViewById(R.id.operation_amount);
			final TextViewAutoScale type = (TextViewAutoScale) findViewById(R.id.operation_type);
			
			// With no date the date text is not touched, so it keeps whatever it showed before.
			if(operation.getDate() != null && operation.getDate() != null)
			{
				final String formattedDate = operation.getDate().format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER);
				date.setText(formattedDate);
			}
			
			// The status is shown as returned by getState_ged, without any formatting.
			status.setText(operation.getState_ged());
			
			// The net amount is formatted unsigned with its currency replaced by a sign; a null
			// amount shows commun_nc.
			if(operation.getNet_amount() != null)
				amount.setText(Money.replaceCurrencyWithSign(operation.getNet_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
			else
				amount.setText(getContext().getString(R.string.commun_nc));
			
			type.setTextAppearance(getContext(), R.style.OngletTopTitle);
			type.setAutoScale(Boolean.TRUE);
			type.setText(operation.getType());
		}		
	}
}
