package unnamed;

/**
 * A class to identify the todays messages in the left menu.
 */
public final class TodayMessageItem extends TabSpec
{
	/**
	 * No target class. The title's "%@" is replaced by today's date.
	 */
	public TodayMessageItem(final String title)
	{
		super(title, null, true);
	}
}
