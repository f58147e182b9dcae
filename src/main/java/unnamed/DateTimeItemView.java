/*
 * Shows a DateValue as a single date-and-time line in the bottom-left text of the date/time
 * layout; any other item is ignored.
 */
package unnamed;

import android.content.Context;

import com.gpama_prod.epasal.R;

/**
 * A view to present a date and time.
 */
public final class DateTimeItemView extends BaseCellView
{

	public DateTimeItemView(Context context)
	{
		super(context, R.layout.payment_listitem_date_time_success);
	}

	@Override
	public final void bindObject(final Object item)
	{
		if((item instanceof DateValue))
		{
			DateValue date = (DateValue) item;
			
			// The common_date_time string holds two "%@" markers: the first replaceFirst puts the
			// day/month/year date in the first one, and the second replaceFirst puts the hour and
			// minute in the next one.
			String dateTime = getContext().getString(R.string.common_date_time).replaceFirst("%@", date.format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER)).replaceFirst("%@", date.format(DateValue.NUMERICAL_HOUR_MINUTE_TIME_FORMATTER));

			getBottomLeftTV().setText(dateTime);
		}
	}
}
