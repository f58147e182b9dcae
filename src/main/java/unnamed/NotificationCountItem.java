package unnamed;

/**
 * A class to identify the notifications and display the count.
 */
public final class NotificationCountItem extends TabSpec
{
	public NotificationCountItem(final String title, final Class<?> activity)
	{
		super(title, activity, true);
	}

	/**
	 * Zero or less shows the empty text. Exactly one uses a fixed string.
	 */
	public int count;
}
