/*
 * Wraps text as an IBAN value after removing every space; null or empty input gives null.
 */
package unnamed;

public final class IbanParser implements unnamed.Parser {

	@Override
	public final unnamed.Value parse(String s) {
		if (s == null || "".equals(s)) {
			return null;
		} else {
			s =
				s.replaceAll(" ", "");
			return new unnamed.IbanValue(s);
		}
	}
}
