/*
 * Formats a date value as the abbreviated month name and four-digit year in the application
 * locale; other input gives null.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class MonthYearFormatter implements unnamed.Formatter {

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof DateValue) {
			DateValue dateValue = (DateValue)value;
			return new SimpleDateFormat("MMM yyyy", unnamed.BaseApplication.getLocale())
				.format(
					dateValue.getDate()
				);
		} else {
			return null;
		}
	}
}
