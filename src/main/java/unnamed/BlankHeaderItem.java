package unnamed;

/**
 * An entry without title or target.
 */
public final class BlankHeaderItem extends TabSpec
{
	/**
	 * Null title and target, with the flag false.
	 */
	protected BlankHeaderItem()
	{
		super(null, null, false);
	}
}
