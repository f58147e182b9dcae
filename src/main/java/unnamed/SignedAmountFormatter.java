/*
 * Prefixes AmountFormatter's unsigned text with "+" when the Money is positive and "-" otherwise,
 * for example "+1,234.50 EUR".
 */
package unnamed;

public final class SignedAmountFormatter extends AmountFormatter {
    @Override
    public final String format(Object o, String... options) {
        if (o instanceof Money) {
            final Money value = (Money)o;
            String str = super.format(o, options);
            return (value.isPositive()) ? "+" + str : "-" + str;
        }
        return null;
    }
}
