/*
 * Formats a date value as its four-digit year in the application locale; other input gives null.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class YearFormatter implements unnamed.Formatter {

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof DateValue) {
			DateValue dateValue = (DateValue)value;
			return new SimpleDateFormat("yyyy", unnamed.BaseApplication.getLocale())
				.format(
					dateValue.getDate()
				);
		} else {
			return null;
		}
	}
}
