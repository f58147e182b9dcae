/*
 * Binds an Operation into the FCPE operations layout with its status area hidden. The row shows
 * the date, the net amount or commun_nc, and the type as auto-scaled text. Any other item is
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.e_i.epasal.views.TextViewAutoScale;
import com.gpama_prod.epasal.R;

/**
 * A view to present details of an operation, without its status.
 */
public final class OperationFcpeItemView extends BaseCellView
{
	public OperationFcpeItemView(final Context context)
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
			final TextView amount = (TextView) findViewById(R.id.operation_amount);
			final TextViewAutoScale type = (TextViewAutoScale) findViewById(R.id.operation_type);
			
			/* Hide the status. */
			findViewById(R.id.layout_status).setVisibility(View.GONE);
			
			// With no date the date text is not touched, so it keeps whatever it showed before.
			if(operation.getDate() != null && operation.getDate() != null)
			{
				final String formattedDate = operation.getDate().format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER);
				date.setText(formattedDate);
			}
					
			// The net amount is formatted unsigned with its currency replaced by a sign; a null
			// amount shows commun_nc.
			if(operation.getNet_amount() != null)
				amount.setText(Money.replaceCurrencyWithSign(operation.getNet_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
			else
				amount.setText(getContext().getString(R.string.commun_nc));
			
			// The style and auto-scaling are set again on each bind, before the type text is
			// applied.
			type.setTextAppearance(getContext(), R.style.OngletTopTitle);
			type.setAutoScale(Boolean.TRUE);
			type.setText(operation.getType());
		}		
	}
}
