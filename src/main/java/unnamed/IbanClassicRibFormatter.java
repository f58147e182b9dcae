/*
 * Formats an IBAN value through the classic RIB formatter after dropping its first four
 * characters, the IBAN country code and check digits.
 */
package unnamed;

public final class IbanClassicRibFormatter implements unnamed.Formatter {

	@Override
	public final String format(Object value, String... args) {

		if (value instanceof unnamed.IbanValue) {
			unnamed.IbanValue ibanValue = (unnamed.IbanValue)value;
			// With four characters or fewer nothing is left to format, so the raw IBAN text is
			// returned unchanged.
			if (ibanValue.getIban().length() <= 4) {
				return ibanValue.getIban();
			} else {
				return new unnamed.RibValue(ibanValue.getIban().substring(4)).format(
					unnamed.RibValue.CLASSIC_RIB_FORMATTER,
					args
				);
			}
		} else {
			return null;
		}
	}
}
