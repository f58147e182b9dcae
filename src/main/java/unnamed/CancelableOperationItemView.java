/*
 * Binds an Operation into a row of the cancelable operations layout, showing its date, status, net
 * amount and type. The row also has a remove control that hands the bound operation back to the
 * listener given at construction. Items that are not an Operation leave the row untouched.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.e_i.epasal.views.TextViewAutoScale;
import com.gpama_prod.epasal.R;

/**
 * A view to present details of an operation that can be removed.
 */
public final class CancelableOperationItemView extends BaseCellView
{
	/**
	 * Shared by every remove click of this row; each click passes it the operation that was bound
	 * when the click listener was set.
	 */
	private final OnRemoveListener listener;

	public CancelableOperationItemView(final Context context, final OnRemoveListener owningListener)
	{
		super(context, R.layout.operations_fcpe_item_layout_cancelable);
		listener = owningListener;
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
			final TextView remove = (TextView) findViewById(R.id.operation_button_remove_TV);
			// A new click listener replaces the previous one on each bind, so a reused row removes
			// the operation it currently shows rather than an earlier one.
			remove.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onRemove(operation);
					
				}
			});
			
			// With no date the date text is not touched.
			if(operation.getDate() != null && operation.getDate() != null)
			{
				final String formattedDate = operation.getDate().format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER);
				date.setText(formattedDate);
			}
			
			status.setText(operation.getState_ged());
			
			// A missing net amount shows the commun_nc string instead of a formatted value.
			if(operation.getNet_amount() != null)
				amount.setText(Money.replaceCurrencyWithSign(operation.getNet_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
			else
				amount.setText(getContext().getString(R.string.commun_nc));
			
			type.setTextAppearance(getContext(), R.style.OngletTopTitle);
			type.setAutoScale(Boolean.TRUE);
			type.setText(operation.getType());
			
		}
	}
	
	/**
	 * Implemented by the owner of the row to act on a remove request for one operation.
	 */
	public interface OnRemoveListener {
		public void onRemove(Operation operation);
	}
}
