/*
 * Formats a date value as a four-digit year, two-digit month and two-digit day with no separators,
 * using the application locale; other input gives null.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class CompactDateFormatter implements unnamed.Formatter {

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof DateValue) {
			DateValue dateValue = (DateValue)value;
			return new SimpleDateFormat("yyyyMMdd", unnamed.BaseApplication.getLocale())
				.format(
					dateValue.getDate()
				);
		} else {
			return null;
		}
	}
}
