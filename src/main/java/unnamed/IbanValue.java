/*
 * Holds an IBAN string and a class-wide, ordered list of Parser objects that parse tries first to
 * last, returning the first IbanValue produced. Every add or set call first copies the live list
 * into the backup, and restoreParsers makes that copy live again.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class IbanValue extends Value implements Serializable {

    private static ArrayList<Parser> parsers = new ArrayList<Parser>();
    private static ArrayList<Parser> backupParsers = new ArrayList<Parser>();

    private static final Parser classicParser = new IbanParser();

    static {
        IbanValue.parsers.add(IbanValue.classicParser);
    }

    private String iban = null;

    public static final Formatter CLASSIC_IBAN_FORMATTER = new IbanClassicRibFormatter();
    public static final Formatter LITE_IBAN_FORMATTER = new IbanLiteRibFormatter();
    public static final Formatter FULL_IBAN_FORMATTER = new IbanFullRibFormatter();

    public IbanValue(String iban) {
        super();
        this.iban = iban;
    }

    /**
     * The backup is a separate copy of the live list, so in-place changes do not reach it.
     */
    private static void saveParsers() { backupParsers = new ArrayList<Parser>(parsers); }
    public static void restoreParsers() { parsers = backupParsers; }

    /**
     * Skips a parser whose exact runtime class is already present; otherwise the parser is placed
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
        if (addNeeded) parsers.add(0, parser);
    }

    public static void addParser(ArrayList<Parser> parsers) {
        saveParsers();
        if (parsers == null) return;
        // Each nested addParser saves a fresh copy, so the copy taken before the loop is put back
        // afterwards and one restore undoes the whole batch.
        ArrayList<Parser> saved = backupParsers;
        for (int i = parsers.size() - 1 ; i >= 0 ; i--) {
            addParser(parsers.get(i));
        }
        backupParsers = saved;
    }

    public static void setParser(Parser parser) {
        saveParsers();
        ArrayList<Parser> saved = backupParsers;
        // A restore undoes this in-place clearing, because the backup is a separate copy.
        IbanValue.parsers.clear();
        addParser(parser);
        backupParsers = saved;
    }

    public static void setParsers(ArrayList<Parser> parsers) {
        saveParsers();
        if (parsers != null) IbanValue.parsers = parsers;
    }

    /**
     * Null results and results that are not an IbanValue pass to the next parser; the method
     * returns null when none matches.
     */
    public static IbanValue parse(String value) {
        for (Parser parser : parsers) {
            Value result = parser.parse(value);
            if (result != null && result instanceof IbanValue) { return (IbanValue)result; }
        }
        return null;
    }

    public final String getIban() { return this.iban; }

}
