/*
 * Wraps a java.util.Date with parsing, formatting and date-range helpers. parse(String) runs a
 * static, class-wide list of Parser objects in order, and every add or set call first overwrites a
 * single backup that restoreParsers puts back. Formatting uses SimpleDateFormat with the
 * application locale or one of the shared Formatter constants, optionally after the instant is
 * shifted by a zone offset.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateValue extends Value implements Serializable {

	/**
	 * Holds the value given to setToday. The relative-date formatter below receives whatever this
	 * field holds when the class is initialised, and later setToday calls change only this field.
	 */
	private static Date today;

	/**
	 * Tried front to back by parse(String); the first parser that yields a DateValue wins, so
	 * position decides priority.
	 */
	private static ArrayList<Parser> parsers = new ArrayList<Parser>();
	private static ArrayList<Parser> backupParsers = new ArrayList<Parser>();

	private static final Parser HHmmParser = new HourMinuteParser();
	private static final Parser HHmmssParser = new CompactTimeParser();
	private static final Parser YYYYMMDDParser = new CompactDateParser();
	private static final Parser YYYYMMDDSeparatorParser = new IsoDateParser();
	private static final Parser YYYYMMDDSeparatorSlashParser = new SlashDateParser();
	private static final Parser YYYYMMDDHHmmssParser = new CompactDateTimeParser();
	private static final Parser YYYYMMDDTHHmmssParser = new IsoDateTimeParser();
	private static final Parser DDMMYYYYHHmmssParser = new SlashDateTimeParser();
	private static final Parser YYYYMMParser = new CompactYearMonthParser();
	
	static {
		// Registration order is the order in which parsers are tried; parsers added later through
		// addParser go in front of these.
		parsers.add(DateValue.YYYYMMParser);
		parsers.add(DateValue.HHmmParser);
		parsers.add(DateValue.HHmmssParser);
		parsers.add(DateValue.YYYYMMDDParser);
		parsers.add(DateValue.YYYYMMDDSeparatorParser);
		parsers.add(DateValue.YYYYMMDDSeparatorSlashParser);
		parsers.add(DateValue.YYYYMMDDHHmmssParser);
		parsers.add(DateValue.YYYYMMDDTHHmmssParser);
		parsers.add(DateValue.DDMMYYYYHHmmssParser);
	}

	public static final Formatter CLASSIC_WS_DATE_FORMATTER = new TimestampFormatter();
	public static final Formatter SHORT_WS_DATE_FORMATTER = new CompactDateFormatter();

	public static final Formatter LITTERAL_FULL_DATE_FORMATTER = new LongDateFormatter();
	public static final Formatter LITERAL_WITH_TODAY_YESTERDAY_FULL_DATE_FORMATTER = new RelativeDateFormatter(today);
	public static final Formatter LITERAL_MONTH_YEAR_DATE_FORMATTER = new FullMonthYearFormatter();
	public static final Formatter LITERAL_MONTH_SHORT_YEAR_DATE_FORMATTER = new MonthYearFormatter();
	public static final Formatter LITERAL_DAY_MONTH_DATE_FORMATTER = new DayMonthFormatter();

	public static final Formatter NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER = new LocaleDateFormatter();
	public static final Formatter NUMERICAL_SEPARATED_DAY_MONTH_DATE_FORMATTER = new LocaleDayMonthFormatter();
	public static final Formatter NUMERICAL_SEPARATED_MONTH_YEAR_DATE_FORMATTER = new LocaleYearMonthFormatter();
	public static final Formatter NUMERICAL_SEPARATED_MONTH_SHORT_YEAR_DATE_FORMATTER = new LocaleShortYearMonthFormatter();
	public static final Formatter NUMERICAL_MONTH_YEAR_DATE_FORMATTER = new MonthYearCompactFormatter();
	public static final Formatter NUMERICAL_YEAR_DATE_FORMATTER = new YearFormatter();

	public static final Formatter NUMERICAL_HOUR_MINUTE_SECOND_TIME_FORMATTER = new MediumTimeFormatter();
	public static final Formatter NUMERICAL_HOUR_MINUTE_TIME_FORMATTER = new ShortTimeFormatter();
	public static final Formatter NUMERICAL_SEPARATED_HOUR_MINUTE_TIME_FORMATTER = new HourMinuteFormatter();

	/**
	 * Keeps the current time of day and moves only the day to the first of the month: a call on 15
	 * March at 14:30 returns 1 March at 14:30.
	 */
	public static Date beginMonth() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMinimum(Calendar.DAY_OF_MONTH));
		return c.getTime();
	}

	public static Date beginYear() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_YEAR, Calendar.getInstance().getActualMinimum(Calendar.DAY_OF_YEAR));
		return c.getTime();
	}
	
	/**
	 * Subtracts 31 calendar days from now and keeps the time of day: 10 March in a non-leap year
	 * gives 7 February.
	 */
	public static Date last31Days() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -31);
		return c.getTime();
	}
	
	/**
	 * Goes back three months, then to day 1: 15 May gives 1 February. Calendar clamps 31 May to
	 * the end of February before the day is set to 1.
	 */
	public static Date last3Months() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -3);
		c.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMinimum(Calendar.DAY_OF_MONTH));
		return c.getTime();
	}

	public static Date last6Months() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -6);
		c.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMinimum(Calendar.DAY_OF_MONTH));
		return c.getTime();
	}
	
	public static Date last12Months() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -12);
		c.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMinimum(Calendar.DAY_OF_MONTH));
		return c.getTime();
	}

	/**
	 * Null only when the Date constructor receives null. equals, hashCode and the format methods
	 * tolerate that, while getTimeInMillis and fromUTCToTimeZone throw NullPointerException.
	 */
	private Date date = null;

	public DateValue() {
		super();
		this.date = new Date();
	}

	public DateValue(Calendar cal) {
		super();
		this.date = cal.getTime();
	}

	public DateValue(long time) {
		super();
		this.date = new Date(time);
	}

	/**
	 * Stores the caller's Date object itself, so later changes to that Date change this value too.
	 */
	public DateValue(Date date) {
		super();
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	public long getTimeInMillis() {
		return this.date.getTime();
	}

	/**
	 * Equal only for the exact same class and the same instant to the millisecond, or when both
	 * dates are null; hashCode follows the same rule.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		DateValue other = (DateValue)obj;
		if (date == null) {
			if (other.getDate() != null) return false;
		} else if (!date.equals(other.getDate())) return false;
		return true;
	}

	@Override
	public int hashCode() {
		return date == null ? 0 : date.hashCode();
	}

	public static void setToday(Date d) {
		today = d;
	}

	@Deprecated
	public String toString(String pattern) {
		if (date == null) return null;
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, BaseApplication.getLocale());
		return sdf.format(date);
	}

	/* PARSING & FORMATTING ***************************************************/

	/* Parsing ================================================================*/

	private static void saveParsers() {
		// This copies the reference, not the list. In-place add or clear changes the backup too,
		// so restoreParsers only undoes a list swapped in by setParsers or setParser.
		backupParsers = parsers;
	}

	public static void restoreParsers() {
		parsers = backupParsers;
	}

	/**
	 * Ignores the parser when one of the exact same runtime class is already registered, even if
	 * it is configured differently; otherwise the parser goes to the front.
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
		// Walking backwards while each add goes to the front keeps the given order: for [A, B], B
		// goes in first, then A ahead of it.
		for (int i = parsers.size() - 1 ; i >= 0 ; i--) {
			addParser(parsers.get(i));
		}
	}

	public static void setParser(Parser parser) {
		saveParsers();

		// Swaps in a new list so the previous one stays intact as the backup.
		ArrayList<Parser> previous = DateValue.parsers;
		DateValue.parsers = new ArrayList<Parser>();
		addParser(parser);
		// The nested addParser call overwrote the backup with the new list, so the previous list
		// is put back here.
		backupParsers = previous;
	}

	/**
	 * Adopts the caller's list object, so later changes the caller makes to it alter parsing; null
	 * keeps the current list.
	 */
	public static void setParsers(ArrayList<Parser> parsers) {
		saveParsers();

		if (parsers != null) DateValue.parsers = parsers;
	}

	/**
	 * Null results and results that are not a DateValue pass to the next parser; an empty list or
	 * no match gives null.
	 */
	public static DateValue parse(String value) {
		for (Parser parser : parsers) {
			Value result = parser.parse(value);
			if (result != null && result instanceof DateValue) { return (DateValue)result; }
		}
		return null;
	}

	/**
	 * A ParseException becomes a null result. SimpleDateFormat is lenient by default and may stop
	 * before the end of the text, so day 31 of month 02 rolls into March.
	 */
	public static DateValue parse(String value, String format) {
		DateValue date = new DateValue();
		SimpleDateFormat sdf = new SimpleDateFormat(format, BaseApplication.getLocale());
		try {
			date.date = sdf.parse(value);
		} catch (ParseException e) {
			date = null;
		}
		return date;
	}

	/* Formatting =============================================================*/

	public String format(String pattern) {
		if (this.date == null) return null;
		final SimpleDateFormat sdf = new SimpleDateFormat(pattern, BaseApplication.getLocale());
		return sdf.format(this.date);
	}

	public String format(String pattern, TimeZone timeZone) {
		if (this.date == null) return null;
		final SimpleDateFormat sdf = new SimpleDateFormat(pattern, BaseApplication.getLocale());
		sdf.setTimeZone(timeZone);
		return sdf.format(this.date);
	}

	public String formatUTC(String pattern) {
		return format(pattern, TimeZone.getTimeZone("UTC"));
	}

	public String formatWithTimeZone(Formatter formatter, String... options) {
		return formatWithTimeZone(null, formatter, options);
	}

	/**
	 * Shifts the stored instant by the target zone's offset through fromUTCToTimeZone and hands
	 * that shifted copy to the formatter; a null zone means the default zone.
	 */
	public String formatWithTimeZone(TimeZone toTimeZone, Formatter formatter, String... options) {
		DateValue dateValue = fromUTCToTimeZone(toTimeZone);
		return formatter.format(dateValue, options);
	}

	public String formatWithTimeZone(Formatter formatter) {
		return this.formatWithTimeZone(null, formatter, (String[])null);
	}

	public String formatWithTimeZone(TimeZone toTimeZone, Formatter formatter) {
		return this.formatWithTimeZone(toTimeZone, formatter, (String[])null);
	}

	public String getFullDate() {
		return LITTERAL_FULL_DATE_FORMATTER.format(this, (String[])null);
	}

	/* OTHER UTILITIES ********************************************************/

	public static boolean areDatesTheSameDay(DateValue date1, DateValue date2) {
		if (date1 == null || date2 == null) return false;
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(date1.getDate());
		c2.setTime(date2.getDate());
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	@SuppressLint("SimpleDateFormat")
	public static String getDateSeparator() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
		String pattern = simpleDateFormat.toPattern();
		Pattern p = Pattern.compile("[^\\w]");
		Matcher m = p.matcher(pattern);
		if (m.find()) {
			return m.group(0);
		}
		else {
			return "/";
		}
	}

	/**
	 * Adds the zone's offset at this instant, daylight saving included: UTC+1 gives 3,600,000 ms,
	 * which is added as 3600 seconds. The original value is left unchanged.
	 */
	public DateValue fromUTCToTimeZone(TimeZone timeZone) {
		if (timeZone == null) timeZone = TimeZone.getDefault();
		int offset = timeZone.getOffset(this.getDate().getTime());
		Calendar c = Calendar.getInstance();
		c.setTime(this.getDate());
		c.add(Calendar.SECOND, offset / 1000);
		return new DateValue(c.getTime());
	}

	public DateValue fromUTCToTimeZone() {
		return fromUTCToTimeZone(null);
	}

}
