/*
 * Formats a date value as two-digit hours and minutes in the application locale, optionally split
 * by a caller-given separator; other input gives null.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class HourMinuteFormatter implements unnamed.Formatter {

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof DateValue) {
			String separator = "";
			// The first extra argument, if present, goes between hours and minutes; with none the
			// result is four digits such as 0930.
			if (args != null && args.length > 0) {
				separator = args[0];
			}

			DateValue dateValue = (DateValue)value;
			SimpleDateFormat hourFormat = new SimpleDateFormat("HH", unnamed.BaseApplication.getLocale());
			SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", unnamed.BaseApplication.getLocale());
			return hourFormat.format(dateValue.getDate()) + separator + minuteFormat.format(dateValue.getDate());
		} else {
			return null;
		}
	}
}
