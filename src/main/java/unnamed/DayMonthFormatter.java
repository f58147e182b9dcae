/*
 * Formats a date value as the day number followed by the full month name in the application
 * locale; other input gives null.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class DayMonthFormatter implements unnamed.Formatter {

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof DateValue) {
			DateValue dateValue = (DateValue)value;
			return new SimpleDateFormat("d MMMM", unnamed.BaseApplication.getLocale())
				.format(
					dateValue.getDate()
				);
		} else {
			return null;
		}
	}
}
