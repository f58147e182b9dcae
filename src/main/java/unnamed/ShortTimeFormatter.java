/*
 * Formats a date value's time in the short time style of the JVM default locale; other input gives
 * null.
 */
package unnamed;

import java.text.DateFormat;

public final class ShortTimeFormatter implements unnamed.Formatter {

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof DateValue) {
			DateValue dateValue = (DateValue)value;
			return DateFormat.getTimeInstance(DateFormat.SHORT)
				.format(dateValue.getDate());
		} else {
			return null;
		}
	}
}
