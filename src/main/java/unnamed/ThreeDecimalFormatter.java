/*
 * Formats a Money amount with three decimals, keeps its sign, and appends the currency code with
 * no space; input that is not a Money gives null.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Locale;

public final class ThreeDecimalFormatter implements Formatter {
    @Override
    public final String format(Object o, String... options) {
        if (o instanceof Money) {
            final Money amount = (Money)o;
            String str;
            final Locale locale = BaseApplication.getLocale();
            final DecimalFormat decimalFormat;
            if (locale != null) {
                decimalFormat = (DecimalFormat)DecimalFormat.getNumberInstance(locale);
            }
            else {
                decimalFormat = (DecimalFormat)DecimalFormat.getNumberInstance();
            }
            // No grouping is used, and a negative amount keeps DecimalFormat's minus, so -2.5 with
            // code EUR gives "-2.500EUR" in an English locale.
            decimalFormat.applyPattern("#######0.000");
            str = decimalFormat.format(amount.getAmount());
            if (amount.getCurrency() == null || amount.getCurrency().length() == 0) {
                return str;
            }
            else {
                return str + amount.getCurrency();
            }
        }
        return null;
    }
}
