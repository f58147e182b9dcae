/*
 * Base for parsed values, which render themselves by handing themselves to a formatter.
 */
package unnamed;

public abstract class Value {

	public String format(unnamed.Formatter formatter, String... args) {
		return formatter.format(this, args);
	}

	public String format(unnamed.Formatter formatter) {
		// The args array passed on is null, not empty.
		return format(formatter, null);
	}
}
