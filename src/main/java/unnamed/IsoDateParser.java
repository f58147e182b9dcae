/*
 * Parses year-month-day text with hyphens, such as ISO dates.
 */
package unnamed;

public final class IsoDateParser extends unnamed.PatternDateParser {

	@Override
	protected final String getPattern() {
		return "yyyy-MM-dd";
	}
}
