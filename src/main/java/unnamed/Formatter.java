/*
 * Shared contract for formatters: render a value as text, with optional extra arguments.
 */
package unnamed;

public interface Formatter {

	public String format(Object value, String... args);
}
