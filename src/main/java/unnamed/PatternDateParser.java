/*
 * Parses text into a date value with a pattern each subclass supplies, in the application locale.
 * Any failure yields null instead of an exception.
 */
package unnamed;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class PatternDateParser implements unnamed.Parser {

	protected abstract String getPattern();

	@Override
	public final unnamed.Value parse(String s) {
		// Length must equal the pattern with quotes removed, so "yyyy-MM-dd'T'HH:mm:ss" requires
		// exactly 19 characters; other lengths are rejected before parsing.
		if (s != null && s.length() == getPattern().replace("'", "").length()) {
			// Parsing with a ParsePosition returns null on failure instead of throwing.
			Date date = new SimpleDateFormat(getPattern(), unnamed.BaseApplication.getLocale())
				.parse(
					s,
					new ParsePosition(0)
				);
			if (date != null) {
				return new DateValue(date);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
}
