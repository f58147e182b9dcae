/*
 * Labels a date value as today or yesterday relative to a reference date, or otherwise formats it
 * as a full literal date. The two labels come from the extra arguments.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class RelativeDateFormatter implements unnamed.Formatter {

	/**
	 * Reference for "today"; null means the current time, taken on each call.
	 */
	private final Date date;

	public RelativeDateFormatter(Date date) {
		super();
		this.date = date;
	}

	@Override
	public final String format(Object value, String... args) {

		// Exactly two extra arguments are required, the today label then the yesterday label;
		// otherwise null is returned.
		if (
			args != null
				&&
			args.length == 2
				&&
			value instanceof DateValue
		) {
			DateValue dateValue = (DateValue)value;
			String todayLabel = args[0];
			String yesterdayLabel = args[1];

			Date today = date != null ? date : new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(today);
			Calendar yesterday = Calendar.getInstance();
			yesterday.setTime(today);
			// Subtracting a day through Calendar crosses year boundaries, so year and day-of-year
			// are compared together to match the last day of the previous year.
			yesterday.add(Calendar.DAY_OF_YEAR, -1);

			Calendar c = Calendar.getInstance();
			c.setTime(dateValue.getDate());

			if (cal.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&&
				cal.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)
				) {
				return todayLabel;
			} else if (yesterday.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&&
				yesterday.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)
				) {
				return yesterdayLabel;
			} else {
				// Dates that are neither today nor yesterday use DateValue's full literal
				// formatter.
				return dateValue.format(DateValue.LITTERAL_FULL_DATE_FORMATTER);
			}

		} else {
			return null;
		}
	}
}
