/*
 * Makes decimals optional, so 1234.5 shows as "1,234.5" and 1234 as "1,234".
 */
package unnamed;

public final class SymbolAmountFormatter extends CurrencySymbolFormatter {
    @Override
    protected final String getPattern() {
        return "##,###,##0.##";
    }
}
