/*
 * Parses day/month/year text with slashes followed by a 24-hour time with seconds.
 */
package unnamed;

public final class SlashDateTimeParser extends unnamed.PatternDateParser {

	@Override
	protected final String getPattern() {
		return "dd/MM/yyyy HH:mm:ss";
	}
}
