/*
 * Holds a RIB string with the same parser registry scheme as the other value types: parse tries a
 * static list in order, and every add or set call takes a backup copy for restoreParsers.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class RibValue extends Value implements Serializable {

    private static ArrayList<Parser> parsers = new ArrayList<Parser>();
    private static ArrayList<Parser> backupParsers = new ArrayList<Parser>();

    private static final Parser classicParser = new RibParser();

    static {
        RibValue.parsers.add(RibValue.classicParser);
    }

    private String rib = null;

    public static final Formatter CLASSIC_RIB_FORMATTER = new RibFormatter();
    public static final Formatter LITE_RIB_FORMATTER = new RibCompactFormatter();
    public static final Formatter FULL_RIB_FORMATTER = new RibWithKeyFormatter();

    public RibValue(String rib) {
        super();
        this.rib = rib;
    }

    /**
     * The backup is a copy of the live list, so in-place changes do not reach it.
     */
    private static void saveParsers() { backupParsers = new ArrayList<Parser>(parsers); }
    public static void restoreParsers() { parsers = backupParsers; }

    /**
     * Drops a parser whose exact runtime class is already registered; a new one goes to the front
     * and is tried before the older parsers.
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
        // Kept across the loop because each nested add replaces the backup with a newer copy;
        // putting it back lets a single restoreParsers undo the whole batch.
        ArrayList<Parser> saved = backupParsers;

        if (parsers == null) return;
        for (int i = parsers.size() - 1 ; i >= 0 ; i--) {
            addParser(parsers.get(i));
        }
        backupParsers = saved;
    }

    public static void setParser(Parser parser) {
        saveParsers();

        // Unlike addParser, no class check runs here; the copy made just before keeps the old
        // parsers for restoreParsers.
        RibValue.parsers.clear();
        RibValue.parsers.add(parser);
    }

    public static void setParsers(ArrayList<Parser> parsers) {
        saveParsers();

        // The caller's list object becomes live, so later changes to it affect parsing; null keeps
        // the current list.
        if (parsers != null) RibValue.parsers = parsers;
    }

    public static RibValue parse(String value) {
        for (Parser parser : parsers) {
            Value result = parser.parse(value);
            if (result != null && result instanceof RibValue) { return (RibValue)result; }
        }
        return null;
    }

    public final String getRib() { return this.rib; }

}
