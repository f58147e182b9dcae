/*
 * Shared contract for parsers: turn text into a value.
 */
package unnamed;

public interface Parser {

	public Value parse(String s);
}
