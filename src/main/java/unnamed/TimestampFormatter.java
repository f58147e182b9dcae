/*
 * Formats a date value as a fourteen-digit year-to-second timestamp in the application locale;
 * other input gives null.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class TimestampFormatter implements unnamed.Formatter {

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof DateValue) {
			DateValue dateValue = (DateValue)value;
			return new SimpleDateFormat("yyyyMMddHHmmss", unnamed.BaseApplication.getLocale())
				.format(
					dateValue.getDate()
				);
		} else {
			return null;
		}
	}
}
