/*
 * Parses six-digit hour, minute, second text with no separators.
 */
package unnamed;

public final class CompactTimeParser extends unnamed.PatternDateParser {

	@Override
	protected final String getPattern() {
		return "HHmmss";
	}
}
