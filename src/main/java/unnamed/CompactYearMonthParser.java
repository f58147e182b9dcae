/*
 * Parses six-digit year then month text with no separators.
 */
package unnamed;

public final class CompactYearMonthParser extends unnamed.PatternDateParser {

	@Override
	protected final String getPattern() {
		return "yyyyMM";
	}
}
