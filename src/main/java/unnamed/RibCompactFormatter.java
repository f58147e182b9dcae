/*
 * Formats a RIB value as three space-separated groups taken from fixed positions; a null RIB gives
 * an empty string and other input gives null.
 */
package unnamed;

public final class RibCompactFormatter implements unnamed.Formatter {

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof unnamed.RibValue) {
			unnamed.RibValue ribValue = (unnamed.RibValue)value;
			// RIBs shorter than 21 characters are returned unchanged. Otherwise characters 5–9,
			// 13–18 and 19–20 are kept, so characters 0–4, 10–12 and any past 20 are left out.
			return ribValue != null && ribValue.getRib() != null ?
				ribValue.getRib().length() < 21 ?
					ribValue.getRib()
						:
					ribValue.getRib().substring(5, 10) +
						" " +
					ribValue.getRib().substring(13, 19) +
						" " +
					ribValue.getRib().substring(19, 21)
						:
				"";
		} else {
			return null;
		}
	}
}
