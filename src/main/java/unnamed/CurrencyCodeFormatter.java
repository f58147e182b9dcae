package unnamed;

import java.util.Currency;

/**
 * Appends a space and the currency symbol, not the code.
 */
public class CurrencyCodeFormatter extends AmountFormatter {

    @Override
    protected String currencyText(Amount amount) {
        return " " + Currency.getInstance(amount.getCurrency()).getSymbol();
    }

    @Override
    public final String format2(Object o, String... options) {
        if (o instanceof Amount) {
            final Amount value = (Amount)o;
            String str = super.format2(o, options);
            // The parent prints the absolute value, so the sign is re-added here for non-positive
            // amounts.
            return (!value.isPositive()) ? "-" + str : str;
        }
        return null;
    }
}
