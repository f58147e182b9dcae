/*
 * Wraps text as a RIB value after removing every space; null or empty input gives null.
 */
package unnamed;

public final class RibParser implements unnamed.Parser {

	@Override
	public final unnamed.Value parse(String s) {
		if (s == null || "".equals(s)) {
			return null;
		} else {
			s =
				s.replaceAll(" ", "");
			return new unnamed.RibValue(s);
		}
	}
}
