package unnamed;

/**
 * An entry without title or target.
 */
public final class BlankItem extends TabSpec
{
	/**
	 * Null title and target, with the flag false.
	 */
	protected BlankItem()
	{
		super(null, null, false);
	}
}
