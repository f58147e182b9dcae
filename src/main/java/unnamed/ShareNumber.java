package unnamed;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Classe representant un nombre de parts
 */
public final class ShareNumber extends Value implements Serializable {

	/**
	 * Tableau des parseurs de lignes
	 */
	private static ArrayList<Parser> parsers = new ArrayList<Parser>();

	/**
	 * Représentation fidèle du nombre de parts
	 */
	private String rawShareNumber;

	/**
	 * Le nombre de parts
	 */
	private double shareNumber;

	/**
	 * Constructeur privé, via les méthodes statiques
	 */
	private ShareNumber(String rawShareNumber, double shareNumber) {
		// The parsed value is stored with the exact text it came from, so toRawString can give
		// back what was typed rather than a reformatted number.
		super();
		this.rawShareNumber = rawShareNumber;
		this.shareNumber = shareNumber;
	}

	/**
	 * Crée une instance de ShareNumber référençant le double d.
	 * 
	 * @param d
	 *            - Le double à référencer
	 */
	public ShareNumber(double d) {
		// This constructor leaves rawShareNumber null, so toRawString returns null and a formatter
		// that falls back to the raw text also returns null.
		super();
		this.shareNumber = d;
	}


	/**
	 * Parse une string en ShareNumber
	 * 
	 * @param aString
	 *            - La string d'entrée
	 * @return Une instance non null si reconnaissance du ShareNumber, sinon
	 *         null
	 */
	public static ShareNumber parse(String aString) {
		// Parsers are tried in list order and the first ShareNumber result wins; only
		// shareNumberParser is registered, by the static block.
		for (Parser parser : parsers) {
			Value d = parser.parse(aString);
			if (d != null && d instanceof ShareNumber) {
				return (ShareNumber) d;
			}
		}
		return null;
	}

	// ============================== Méthodes
	// _______________________________________________

	/**
	 * @return Vrai si positif, sinon false
	 */
	public final boolean isPositive() {
		// Zero counts as positive here and also as negative in isNegative, so both return true for
		// 0.0.
		return shareNumber >= 0.0;
	}

	/**
	 * @return Vrai si null, sinon false
	 */
	public final boolean isNull() {
		return shareNumber == 0.0;
	}

	/**
	 * @return Vrai si zéro ou négatif, sinon false
	 */
	public final boolean isNegative() {
		return shareNumber <= 0.0;
	}

	/**
	 * Formate le nombre de parts à 4 décimales
	 */
	public final String toString(Locale locale) {
		// The locale argument is not used; the shared formatter reads the locale from BaseApplication.
		// A null result is turned into an empty string.
		String result = format(STRING_4_FORMATTER);
		return (result == null) ? "" : result;
	}

	/**
	 * @return The shareNumber
	 */
	public final double getShareNumber() {
		return shareNumber;
	}

	/**
	 * @param shareNumber
	 *            the shareNumber to set
	 */
	public final void setShareNumber(double shareNumber) {
		this.shareNumber = shareNumber;
	}

	/**
	 * @return Retourne la string de base
	 */
	public final String toRawString() {
		return rawShareNumber;
	}

	/**
	 * Pattern décimal à 2 décimales
	 */
	protected static final String DECIMAL_2_FORMAT_PATTERN = "##,###,##0.00";
	/**
	 * Pattern décimal à 4 décimales
	 */
	protected static final String DECIMAL_4_FORMAT_PATTERN = "##,###,##0.0000";
	/**
	 * Pattern décimal pour une edition à 2 décimales
	 */
	protected static final String EDIT_DECIMAL_2_FORMAT_PATTERN = "#0.00";
	/**
	 * Pattern décimal pour une edition à 4 décimales
	 */
	protected static final String EDIT_DECIMAL_4_FORMAT_PATTERN = "#0.0000";
	/**
	 * Formatage à 2 décimales (overriding)
	 */
	public static final Formatter STRING_2_FORMATTER = new Formatter() {
		@Override
		public String format(Object v, String... args) {
			// Only ShareNumber values are formatted; anything else gives null. The sign is
			// dropped: -1234.5 prints as 1,234.50 in an English locale.
			if (v instanceof ShareNumber) {
				// Get the locale
				ShareNumber parts = (ShareNumber) v;
				// The cached formatter is rebuilt whenever this locale is a different object from
				// the last one, since the test uses != rather than equals.
				Locale locale = BaseApplication.getLocale();
				// Check current locale
				if (actualLocale == null || locale != actualLocale) {
					// Get the new formater for this locale
					actualLocale = locale;
					NumberFormat nf;
					try {
						// A null locale takes the default-locale branch; if creation throws, the
						// raw text is returned without formatting.
						nf = (locale != null ? NumberFormat.getNumberInstance(locale) : NumberFormat
								.getNumberInstance());
					} catch (NullPointerException anExecption) {
						// In case of any error
						return parts.rawShareNumber;
					}
					decimalFormat = (DecimalFormat) nf;
				}
				// The formatter is shared, so apply this pattern on each call
				decimalFormat.applyPattern(DECIMAL_2_FORMAT_PATTERN);
				// format the parts number to local language
				return (parts.shareNumber < 0) ? decimalFormat.format(-parts.shareNumber)
						: decimalFormat.format(parts.shareNumber);
			}
			return null;
		}
	};
	/**
	 * Formatage à 4 décimales (overriding)
	 */
	public static final Formatter STRING_4_FORMATTER = new Formatter() {
		@Override
		public String format(Object v, String... args) {
			// With an English locale, 1234.5 formats as 1,234.5000; as in the other formatters,
			// negative values lose their sign.
			if (v instanceof ShareNumber) {
				// Get the locale
				ShareNumber parts = (ShareNumber) v;
				Locale locale = BaseApplication.getLocale();
				// Check current locale
				if (actualLocale == null || locale != actualLocale) {
					// Get the new formater for this locale
					actualLocale = locale;
					NumberFormat nf;
					try {
						nf = (locale != null ? NumberFormat.getNumberInstance(locale) : NumberFormat
								.getNumberInstance());
					} catch (NullPointerException anExecption) {
						// In case of any error
						return parts.rawShareNumber;
					}
					decimalFormat = (DecimalFormat) nf;
				}
				// The formatter is shared, so apply this pattern on each call
				decimalFormat.applyPattern(DECIMAL_4_FORMAT_PATTERN);
				// format the parts number to local language
				return (parts.shareNumber < 0) ? decimalFormat.format(-parts.shareNumber)
						: decimalFormat.format(parts.shareNumber);
			}
			return null;
		}
	};
	/**
	 * Formatage pour une édition à 2 décimales (overriding)
	 */
	public static final Formatter STRING_2_FOR_EDIT_FORMATTER = new Formatter() {
		@Override
		public String format(Object v, String... args) {
			// The edit pattern has no grouping separator: 1234.5 gives 1234.50, which suits an
			// input field.
			if (v instanceof ShareNumber) {
				// Get the locale
				ShareNumber parts = (ShareNumber) v;
				Locale locale = BaseApplication.getLocale();
				// Check current locale
				if (actualLocale == null || locale != actualLocale) {
					// Get the new formater for this locale
					actualLocale = locale;
					NumberFormat nf;
					try {
						nf = (locale != null ? NumberFormat.getNumberInstance(locale) : NumberFormat
								.getNumberInstance());
					} catch (NullPointerException anExecption) {
						// In case of any error
						return parts.rawShareNumber;
					}
					decimalFormat = (DecimalFormat) nf;
				}
				// The formatter is shared, so apply this pattern on each call
				decimalFormat.applyPattern(EDIT_DECIMAL_2_FORMAT_PATTERN);
				// format the parts number to local language
				return (parts.shareNumber < 0) ? decimalFormat.format(-parts.shareNumber)
						: decimalFormat.format(parts.shareNumber);
			}
			return null;
		}
	};
	/**
	 * Formatage pour une édition à 4 décimales (overriding)
	 */
	public static final Formatter STRING_4_FOR_EDIT_FORMATTER = new Formatter() {
		@Override
		public String format(Object v, String... args) {
			// No grouping separator: 1234.5 gives 1234.5000 in an English locale.
			if (v instanceof ShareNumber) {
				// Get the locale
				ShareNumber parts = (ShareNumber) v;
				Locale locale = BaseApplication.getLocale();
				// Check current locale
				if (actualLocale == null || locale != actualLocale) {
					// Get the new formater for this locale
					actualLocale = locale;
					NumberFormat nf;
					try {
						nf = (locale != null ? NumberFormat.getNumberInstance(locale) : NumberFormat
								.getNumberInstance());
					} catch (NullPointerException anExecption) {
						// In case of any error
						return parts.rawShareNumber;
					}
					decimalFormat = (DecimalFormat) nf;
				}
				// The formatter is shared, so apply this pattern on each call
				decimalFormat.applyPattern(EDIT_DECIMAL_4_FORMAT_PATTERN);
				// format the parts number to local language
				return (parts.shareNumber < 0) ? decimalFormat.format(-parts.shareNumber)
						: decimalFormat.format(parts.shareNumber);
			}
			return null;
		}
	};

	/**
	 * Parseur de données de type double
	 */
	private static final Parser shareNumberParser = new Parser() {
		@Override
		public final Value parse(String aLine) {
			// A null line throws here. Blank input returns null once trimmed.
			String line = aLine.trim();
			if (line == null || "".equals(line))
				return null;

			double result = 0.0;
			try {
				// A plus sign and spaces are removed and a decimal comma becomes a point: "+1
				// 234,5" becomes "1234.5", which parses to 1234.5.
				result = Double.valueOf(line.replace("+", "").replaceAll(" ", "").replace(",", "."));
			} catch (NumberFormatException e) {
				// Unparseable text still yields a ShareNumber, with value 0.0 and the original
				// text kept, so parse only returns null for blank input.
				DebugLog.debug();
			} catch (StringIndexOutOfBoundsException e) {
			}
			return new ShareNumber(line, result);
		}
	};

	/**
	 * parsers
	 */
	static {
		// The order of registration decides which parser gets the first try.
		parsers.add(shareNumberParser);
	}

	/**
	 * Recorder actual locale
	 */
	private static Locale actualLocale;
	/**
	 * Recorder formatter
	 */
	private static DecimalFormat decimalFormat;

}
