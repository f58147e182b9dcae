/*
 * Formats a RIB value as space-separated groups of 5, 5 and 11 characters; a null RIB gives an
 * empty string and other input gives null.
 */
package unnamed;

public final class RibFormatter implements unnamed.Formatter {

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof unnamed.RibValue) {
			unnamed.RibValue ribValue = (unnamed.RibValue)value;
			// RIBs shorter than 21 characters are returned unchanged; characters past the 21st are
			// dropped.
			return ribValue.getRib() != null ?
				ribValue.getRib().length() < 21 ?
					ribValue.getRib()
						:
					ribValue.getRib().substring(0, 5) +
						" " +
					ribValue.getRib().substring(5, 10) +
						" " +
					ribValue.getRib().substring(10, 21)
						:
				"";
		} else {
			return null;
		}
	}
}
