/*
 * Turns a Money into unsigned text. The absolute amount is formatted with a locale-aware
 * DecimalFormat built from getPattern, and currencyText is appended when a currency code is
 * present. Subclasses change the pattern or the currency text, or wrap format to add a sign.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Locale;

public class AmountFormatter implements Formatter {

    protected String currencyText(Money amount) {
        return " " + amount.getCurrency();
    }

    @Override
    public String format(Object o, String... options) {
        if (o instanceof Money) {
            final Money value = (Money)o;
            String str;
            final Locale locale = BaseApplication.getLocale();
            final DecimalFormat decimalFormat;
            if (locale != null) {
                decimalFormat = (DecimalFormat)DecimalFormat.getNumberInstance(locale);
            }
            else {
                decimalFormat = (DecimalFormat)DecimalFormat.getNumberInstance();
            }
            // With the default pattern and an English locale, 1234.5 becomes "1,234.50", and a
            // currency EUR then gives "1,234.50 EUR".
            decimalFormat.applyPattern(getPattern());
            if (value.isPositive()) {
                str = decimalFormat.format(value.getAmount());
            }
            else {
                str = decimalFormat.format(-value.getAmount());
            }
            // A null or empty code returns the number alone, without the trailing space.
            if (value.getCurrency() == null || value.getCurrency().length() == 0) {
                return str;
            }
            else {
                return str + currencyText(value);
            }
        }
        return null;
    }

    protected String getPattern() {
        return "##,###,##0.00";
    }
}
