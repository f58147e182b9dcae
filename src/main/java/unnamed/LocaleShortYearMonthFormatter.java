/*
 * Builds a numeric month and two-digit-year string in the order of the device's date-format
 * setting, joined by DateValue's separator; any day field is ignored. Other input gives null.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;

public final class LocaleShortYearMonthFormatter implements unnamed.Formatter {

	private final SimpleDateFormat shortYearFormat = new SimpleDateFormat("yy", unnamed.BaseApplication.getLocale());
	private final SimpleDateFormat monthFormat = new SimpleDateFormat("MM", unnamed.BaseApplication.getLocale());

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof DateValue) {

			String datePattern = "";
			DateValue dateValue = (DateValue)value;
			Context context = unnamed.BaseApplication.getAppContext();
			char[] dateFormatOrder;

			try {
				// If the device order cannot be read, month then year is used.
				dateFormatOrder = DateFormat.getDateFormatOrder(context);
			} catch (IllegalArgumentException e) {
				dateFormatOrder = new char[] {
					'M', 'y'
				};
			}

			// Only 'M' and 'y' are used, so a device order d, M, y yields two-digit month,
			// separator, two-digit year.
			for (char dateElement : dateFormatOrder) {
				if (dateElement == 'M') {
					// A separator goes before the second field only, never at the start.
					if (datePattern.length() != 0) {
						datePattern += DateValue.getDateSeparator();
					}
					datePattern += monthFormat.format(dateValue.getDate());
				} else if (dateElement == 'y') {
					if (datePattern.length() != 0) {
						datePattern += DateValue.getDateSeparator();
					}
					datePattern += shortYearFormat.format(dateValue.getDate());
				}
			}

			return datePattern;
		} else {
			return null;
		}
	}
}
