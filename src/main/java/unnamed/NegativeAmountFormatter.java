/*
 * Adds a leading "-" to AmountFormatter's unsigned text when the Money is not positive, giving for
 * example "-12.00 EUR".
 */
package unnamed;

public final class NegativeAmountFormatter extends AmountFormatter {
    @Override
    public final String format(Object o, String... options) {
        if (o instanceof Money) {
            final Money value = (Money)o;
            String str = super.format(o, options);
            return (!value.isPositive()) ? "-" + str : str;
        }
        return null;
    }
}
