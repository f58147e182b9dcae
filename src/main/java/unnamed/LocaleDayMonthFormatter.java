/*
 * Builds a numeric day and month string in the order of the device's date-format setting, joined
 * by DateValue's separator; any year field is ignored. Other input gives null.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;

public final class LocaleDayMonthFormatter implements unnamed.Formatter {

	private final SimpleDateFormat monthFormat = new SimpleDateFormat("MM", unnamed.BaseApplication.getLocale());
	private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd", unnamed.BaseApplication.getLocale());

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof DateValue) {

			String datePattern = "";
			DateValue dateValue = (DateValue)value;
			Context context = unnamed.BaseApplication.getAppContext();
			char[] dateFormatOrder;

			try {
				// If the device order cannot be read, day then month is used.
				dateFormatOrder = DateFormat.getDateFormatOrder(context);
			} catch (IllegalArgumentException e) {
				dateFormatOrder = new char[] {
					'd', 'M'
				};
			}

			// Only 'd' and 'M' are used, so a device order y, M, d yields two-digit month,
			// separator, two-digit day.
			for (char dateElement : dateFormatOrder) {
				if (dateElement == 'M') {
					// A separator goes before the second field only, never at the start.
					if (datePattern.length() != 0) {
						datePattern += DateValue.getDateSeparator();
					}
					datePattern += monthFormat.format(dateValue.getDate());
				} else if (dateElement == 'd') {
					if (datePattern.length() != 0) {
						datePattern += DateValue.getDateSeparator();
					}
					datePattern += dayFormat.format(dateValue.getDate());
				}
			}

			return datePattern;
		} else {
			return null;
		}
	}
}
