/*
 * Parses day/month/year text with slashes.
 */
package unnamed;

public final class SlashDateParser extends unnamed.PatternDateParser {

	@Override
	protected final String getPattern() {
		return "dd/MM/yyyy";
	}
}
