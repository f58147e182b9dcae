/*
 * Immutable amount with a currency code, plus a process-wide ordered list of parsers that turn
 * text into Money. The static block seeds the list with one AmountParser. The add and set methods
 * change the list, and each first copies the current list into backupParsers, so restoreParsers
 * can undo the latest change. parse tries the parsers front to back. A null or empty currency
 * falls back to the shared default when one is set.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Money extends Value implements Serializable {
  public static final Formatter CLASSIC_AMOUNT_FORMATTER = new NegativeAmountFormatter();
  public static final Formatter SYMBOL_AMOUNT_FORMATTER = new CurrencyCodeFormatter();
  public static final Formatter COMPACT_SYMBOL_AMOUNT_FORMATTER = new CurrencySymbolFormatter();
  public static final Formatter SHORT_SYMBOL_AMOUNT_FORMATTER = new SymbolAmountFormatter();
  public static final Formatter SIGNED_AMOUNT_FORMATTER = new SignedAmountFormatter();
  public static final Formatter UNSIGNED_AMOUNT_FORMATTER = new AmountFormatter();
  public static final Formatter EDITABLE_AMOUNT_FORMATTER = new PlainAmountFormatter();
  public static final Formatter WEBSERVICE_AMOUNT_FORMATTER = new ThreeDecimalFormatter();
  private static String defaultCurrency;
  private static ArrayList<Parser> parsers;
  private static ArrayList<Parser> backupParsers;
  private static final Parser classicParser;
  private final double amount;
  private final String currency;

  static {
    Money.parsers = new ArrayList<Parser>();
    Money.backupParsers = new ArrayList<Parser>();
    classicParser = new AmountParser();
    Money.parsers.add(Money.classicParser);
  }

  public Money(double amount, String currency) {
    this.amount = amount;
    // Example: new Money(5, "") with a default of "EUR" stores "EUR". With no default set, the
    // empty or null value is kept as given.
    this.currency = (currency == null || "".equals(currency)) && getDefaultCurrency() != null ? getDefaultCurrency() : currency;
  }

  /**
   * Only the amounts are compared; the currency is not considered.
   */
  public int compareTo(Money m) {
    if (this.amount < m.amount) {
      return -1;
    }
    if (this.amount > m.amount) {
      return 1;
    }
    return 0;
  }

  public static void setDefaultCurrency(String defaultCurrency) {
    Money.defaultCurrency = defaultCurrency;
  }

  public static String getDefaultCurrency() {
    return Money.defaultCurrency;
  }

  private static void saveParsers() {
    Money.backupParsers = new ArrayList<Parser>(Money.parsers);
  }

  public static void restoreParsers() {
    // This reuses the backup list itself rather than a copy. A later mutator copies again before
    // changing anything.
    Money.parsers = Money.backupParsers;
  }

  public static void addParser(Parser parser) {
    saveParsers();
    insertParser(parser);
  }

  /**
   * A parser is skipped if any listed parser has the same class, even a different instance.
   * Otherwise it goes to the front, so it is tried first.
   */
  private static void insertParser(Parser parser) {
    final Iterator<Parser> iterator = parsers.iterator();
    while (iterator.hasNext()) {
      if (iterator.next().getClass().equals(parser.getClass())) {
        return;
      }
    }
    parsers.add(0, parser);
  }

  public static void addParser(ArrayList<Parser> parserList) {
    saveParsers();
    if (parserList != null) {
      // Inserting in reverse, each at the front, keeps the given order ahead of the existing
      // parsers. For example, existing [A] plus [B, C] becomes [C, A] and then [B, C, A].
      for (int count = parserList.size(), i = count - 1; i >= 0; --i) {
        insertParser(parserList.get(i));
      }
    }
  }

  public static void setParser(Parser parser) {
    // Clearing and then inserting leaves exactly one parser.
    saveParsers();
    parsers.clear();
    insertParser(parser);
  }

  public static void setParsers(ArrayList<Parser> parserList) {
    saveParsers();
    // With null the current list is kept, but a backup is still taken. Otherwise the caller's list
    // becomes the live list.
    if (parserList != null) {
      parsers = parserList;
    }
  }

  public static Money parse(String stringValue) {
    // The first parser whose result is a Money wins. Null is returned when no parser yields one.
    for (Parser parser : parsers) {
      Value parsedValue = parser.parse(stringValue);
      if (parsedValue != null && parsedValue instanceof Money) {
        return (Money)parsedValue;
      }
    }
    return null;
  }

  public boolean isPositive() {
    // Zero counts as positive here, and isNegative also treats zero as negative.
    return this.amount >= 0.0;
  }

  public boolean isNull() {
    return this.amount == 0.0;
  }

  public boolean isNegative() {
    return this.amount <= 0.0;
  }

  public static String replaceCurrencyWithSign(String message) {
    return message.replace("EUR", "€").replace("USD", "$").replace("GBP", "£");
  }

  public String getCurrency() {
    // A missing currency is reported as "".
    return (this.currency != null) ? this.currency : "";
  }

  public double getAmount() {
    return this.amount;
  }

  public Money substract(Money money) {
    double amount1 = this.getAmount();
    // A null argument is treated as 0. The result carries this object's currency whatever the
    // argument's currency is.
    double amount2 = (money != null) ? money.getAmount() : 0.0;
    return new Money(amount1 - amount2, this.currency);
  }

  public Money add(Money money) {
    double amount1 = this.getAmount();
    double amount2 = (money != null) ? money.getAmount() : 0.0;
    return new Money(amount1 + amount2, this.currency);
  }
}
