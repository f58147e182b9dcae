/*
 * Parses eight-digit year, month, day text with no separators.
 */
package unnamed;

public final class CompactDateParser extends unnamed.PatternDateParser {

	@Override
	protected final String getPattern() {
		return "yyyyMMdd";
	}
}
