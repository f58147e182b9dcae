/*
 * Formats a date value as a two-digit month followed directly by a four-digit year, in the
 * application locale; other input gives null.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class MonthYearCompactFormatter implements unnamed.Formatter {

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof DateValue) {
			DateValue dateValue = (DateValue)value;
			return new SimpleDateFormat("MMyyyy", unnamed.BaseApplication.getLocale())
				.format(
					dateValue.getDate()
				);
		} else {
			return null;
		}
	}
}
