/*
 * Formats Money like AmountFormatter but shows the Currency symbol for its code, and prefixes "-"
 * when the amount is not positive.
 */
package unnamed;

import java.util.Currency;

public class CurrencyCodeFormatter extends AmountFormatter {

    /**
     * Currency.getInstance throws IllegalArgumentException for a code that is not a known ISO 4217
     * code.
     */
    @Override
    protected String currencyText(Money amount) {
        return " " + Currency.getInstance(amount.getCurrency()).getSymbol();
    }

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
