/*
 * Turns text such as "1 234,50EUR" into a money value. It trims the input and treats the last
 * three characters as a currency code when all three are letters. The rest is parsed as a double
 * after dropping plus signs and spaces and reading a comma as the decimal point, giving 1234.5
 * with currency "EUR".
 */
package unnamed;

public final class AmountParser implements unnamed.Parser {

	@Override
	public final unnamed.Value parse(String s) {

		if (s != null) {
			s = s.trim();
		}

		// Null, empty or all-blank input yields null rather than a zero amount.
		if (s == null || "".equals(s)) {
			return null;
		}

		boolean containsCurrency;
		if (s.length() >= 3) {
			containsCurrency = true;
			for (int i = s.length() - 3; containsCurrency && i < s.length(); i++) {
				if (!Character.isLetter(s
					.charAt(i))) {
					containsCurrency = false;
				}
			}
		} else {
			containsCurrency = false;
		}

		// When the number fails to parse, a value with amount 0 and no currency is still returned,
		// because currency is set only after the amount succeeds; "abcEUR" gives 0 and null.
		double amount = 0;
		String currency = null;
		try {
			String amtString =
				containsCurrency ?
					s.substring(0, s.length() - 3)
						:
					s;
			amount =
				Double.valueOf(amtString
					.replace("+", "")
					.replaceAll(" ", "")
					.replace(",", ".")
				);
			currency =
				containsCurrency ?
					s.substring(s.length() - 3)
						:
					null;
		} catch (NumberFormatException ignored) {
			/* amount is already 0 */
		} catch (StringIndexOutOfBoundsException ignored) {
			/* amount is already 0 */
		}

		return new unnamed.Money(amount, currency);
	}
}
