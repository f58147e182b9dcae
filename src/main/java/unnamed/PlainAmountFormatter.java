/*
 * Formats a Money amount as its absolute value with exactly two decimals, no grouping, no sign and
 * no currency; input that is not a Money gives null.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Locale;

public final class PlainAmountFormatter extends AmountFormatter {
    @Override
    public final String format(Object o, String... options) {
        if (o instanceof Money) {
            final Money value = (Money)o;
            final Locale locale = BaseApplication.getLocale();
            final DecimalFormat decimalFormat;
            if (locale != null) {
                decimalFormat = (DecimalFormat)DecimalFormat.getNumberInstance(locale);
            }
            else {
                decimalFormat = (DecimalFormat)DecimalFormat.getNumberInstance();
            }
            // "#0.00" keeps at least one integer digit and two decimals in the locale's separator:
            // 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
            decimalFormat.applyPattern("#0.00");
            String str;
            if (value.isPositive()) {
                str = decimalFormat.format(value.getAmount());
            }
            else {
                str = decimalFormat.format(-value.getAmount());
            }
            return str;
        }
        return null;
    }
}
