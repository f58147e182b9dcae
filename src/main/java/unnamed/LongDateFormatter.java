/*
 * Formats a date value in the full date style of the JVM default locale, not the application
 * locale; other input gives null.
 */
package unnamed;

import java.text.DateFormat;

public final class LongDateFormatter implements unnamed.Formatter {

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof DateValue) {
			DateValue dateValue = (DateValue)value;
			return DateFormat.getDateInstance(DateFormat.FULL)
				.format(
					dateValue.getDate()
				);
		} else {
			return null;
		}
	}
}
