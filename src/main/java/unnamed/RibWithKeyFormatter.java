/*
 * Formats a RIB value as space-separated groups of 5, 5 and 11 characters, plus a fourth group of
 * up to two characters; a null RIB gives an empty string.
 */
package unnamed;

public final class RibWithKeyFormatter implements unnamed.Formatter {

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof unnamed.RibValue) {
			unnamed.RibValue ribValue = (unnamed.RibValue)value;
			// Math.min lets 22-character RIBs yield a one-character last group; shorter than 21 is
			// returned unchanged.
			return ribValue.getRib() != null ?
				ribValue.getRib().length() < 21 ?
					ribValue.getRib()
						:
					ribValue.getRib().substring(0, 5) +
						" " +
					ribValue.getRib().substring(5, 10) +
						" " +
					ribValue.getRib().substring(10, 21) +
						" " +
					ribValue.getRib().substring(21, Math.min(23, ribValue.getRib().length()))
						:
				"";
		} else {
			return null;
		}
	}
}
