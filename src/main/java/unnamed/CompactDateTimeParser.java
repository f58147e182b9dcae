/*
 * Parses fourteen-digit year, month, day, hour, minute, second text.
 */
package unnamed;

public final class CompactDateTimeParser extends unnamed.PatternDateParser {

	@Override
	protected final String getPattern() {
		return "yyyyMMddHHmmss";
	}
}
