/*
 * Parses four-digit hour then minute text with no separators.
 */
package unnamed;

public final class HourMinuteParser extends unnamed.PatternDateParser {

	@Override
	protected final String getPattern() {
		return "HHmm";
	}
}
