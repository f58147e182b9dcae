/*
 * Puts the currency symbol directly after the number, without the space the parent class inserts.
 */
package unnamed;

import java.util.Currency;

public class CurrencySymbolFormatter extends CurrencyCodeFormatter {
    @Override
    protected final String currencyText(Money amount) {
        return Currency.getInstance(amount.getCurrency()).getSymbol();
    }
}
