/*
 * Wraps a double rate with three shared formatters and the same static, ordered parser registry as
 * the other value types. The formatters print the rate as given, not multiplied by 100, with two
 * decimals in the application locale. Two of them append " %", and one of those prefixes "+" to
 * rates of zero or more. getInstance hands out a single lazily created instance with rate 0.0.
 */
package unnamed;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public final class RateValue extends Value implements Serializable {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static RateValue instance = null;

    protected static RateValue getInstance() {
        if (instance == null) instance = new RateValue();
        return instance;
    }

    /**
     * Tried front to back by parse; the first RateValue result wins.
     */
    private static ArrayList<Parser> parsers = new ArrayList<Parser>();
    private static ArrayList<Parser> backupParsers = new ArrayList<Parser>();

    private static final Parser classicRateParser = new NumberParser();

    static {
        RateValue.parsers.add(RateValue.classicRateParser);
    }

    /**
     * Because isPositive includes zero, 0 prints as "+0.00 %". 12.5 gives "+12.50 %" and -3.2
     * gives "-3.20 %", with the minus coming from DecimalFormat.
     */
    public static final Formatter WITH_PLUS_SIGN_FORMATTER = new Formatter() {
        @Override public final String format(Object o, String... options) {
            if (o instanceof RateValue) {
                final RateValue rateValue = (RateValue)o;
                final DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance(BaseApplication.getLocale());
                String rateStr;
                if (decimalFormat != null) {
                    decimalFormat.applyPattern("##,###,##0.00");
                    String str = decimalFormat.format(rateValue.rate);
                    rateStr = str + " %";
                }
                else {
                    rateStr = Double.toString(rateValue.rate) + " %";
                }
                if (rateValue.isPositive()) {
                    return "+" + rateStr;
                }
                else if (rateValue.isNegative()) {
                    return rateStr;
                }
                else {
                    return rateStr;
                }
            }
            return null;
        }
    };

    /**
     * Same text as the formatter above but without the plus sign: 12.5 gives "12.50 %".
     */
    public static final Formatter WITHOUT_PLUS_SIGN_FORMATTER = new Formatter() {
        @Override public final String format(Object o, String... options) {
            if (o instanceof RateValue) {
                final RateValue rateValue = (RateValue)o;
                final DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance(BaseApplication.getLocale());
                String rateStr;
                if (decimalFormat != null) {
                    decimalFormat.applyPattern("##,###,##0.00");
                    String str = decimalFormat.format(rateValue.rate);
                    rateStr = str + " %";
                }
                else {
                    rateStr = Double.toString(rateValue.rate) + " %";
                }
                return rateStr;
            }
            return null;
        }
    };

    /**
     * Prints the number only, with locale grouping, two decimals and no percent sign: 1234.5 gives
     * "1,234.50" in an English locale.
     */
    public static final Formatter EDITABLE_FORMATTER = new Formatter() {
        @Override public final String format(Object o, String... options) {
            if (o instanceof RateValue) {
                final RateValue rateValue = (RateValue)o;
                final DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance(BaseApplication.getLocale());
                String rateStr;
                if (decimalFormat != null) {
                    decimalFormat.applyPattern("##,###,##0.00");
                    String str = decimalFormat.format(rateValue.rate);
                    rateStr = str;
                }
                else {
                    rateStr = Double.toString(rateValue.rate);
                }
                return rateStr;
            }
            return null;
        }
    };

    /**
     * Printed as is by the formatters, so 12.5 appears as 12.50 %.
     */
    protected double rate = 0.0d;

    protected RateValue() { super(); }

    public RateValue(double rate) {
        this.rate = rate;
    }

    /**
     * Zero counts as both positive and negative; isNull is true only for exactly 0.0.
     */
    public final boolean isPositive() { return this.rate >= 0.0d; }
    public final boolean isNegative() { return this.rate <= 0.0d; }
    public final boolean isNull() { return this.rate == 0.0d; }

    /**
     * The backup holds the same list object, so only a list replaced by setParser or setParsers can
     * be rolled back.
     */
    private static void saveParsers() { backupParsers = parsers; }
    public static void restoreParsers() { parsers = backupParsers; }

    /**
     * Ignores a parser whose exact runtime class is already registered; a new one is inserted
     * first.
     */
    public static void addParser(Parser parser) {
        saveParsers();

        boolean addNeeded = true;
        Class<? extends Parser> parserClass = parser.getClass();
        for (Parser p : parsers) {
            if (p.getClass().equals(parserClass)) {
                addNeeded = false;
                break;
            }
        }
        if (addNeeded) {
            parsers.add(0, parser);
        }
    }

    public static void addParser(ArrayList<Parser> parsers) {
        saveParsers();

        if (parsers == null) return;
        // Iterating backwards with front insertion keeps the argument's order ahead of the
        // existing parsers.
        for (int i = parsers.size() - 1 ; i >= 0 ; i--) {
            addParser(parsers.get(i));
        }
    }

    /**
     * Replaces the live list with a new one that holds only this parser, with no class check; the
     * old list object stays in the backup for restoreParsers.
     */
    public static void setParser(Parser parser) {
        saveParsers();

        RateValue.parsers = new ArrayList<Parser>();
        RateValue.parsers.add(parser);
    }

    /**
     * Adopts the caller's list object; null leaves the current list live.
     */
    public static void setParsers(ArrayList<Parser> parsers) {
        saveParsers();

        if (parsers != null) RateValue.parsers = parsers;
    }

    /**
     * Returns the first RateValue any parser produces, skipping null and other results; returns
     * null when none matches.
     */
    public static RateValue parse(String value) {
        for (Parser parser : parsers) {
            Value result = parser.parse(value);
            if (result != null && result instanceof RateValue) { return (RateValue)result; }
        }
        return null;
    }

}
