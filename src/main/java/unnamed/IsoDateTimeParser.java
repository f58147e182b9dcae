/*
 * Parses ISO-style date and time text with a literal T between them.
 */
package unnamed;

public final class IsoDateTimeParser extends unnamed.PatternDateParser {

	@Override
	protected final String getPattern() {
		return "yyyy-MM-dd'T'HH:mm:ss";
	}
}
