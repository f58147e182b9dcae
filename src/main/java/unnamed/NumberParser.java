/*
 * Parses a decimal into a rate value, accepting a trailing percent sign, a comma decimal point and
 * a plus sign; unparseable, null or empty text gives null.
 */
package unnamed;

public final class NumberParser implements unnamed.Parser {

	@Override
	public final unnamed.Value parse(String s) {
		if (s == null || "".equals(s)) {
			return null;
		} else {

			// Only a trailing % triggers removal, and then every % is dropped; "12,5 %" becomes
			// "12,5", then "12.5", parsed as 12.5.
			if (s.endsWith("%")) {
				s = s.replace("%", "").trim();
			}

			if (s.contains(",")) {
				s = s.replaceAll(",", ".");
			}
			s = s.replace("+", "");

			try {
				double d = Double.valueOf(s);

				return new RateValue(d);
			} catch (NumberFormatException e) {
				return null;
			}
		}
	}
}
