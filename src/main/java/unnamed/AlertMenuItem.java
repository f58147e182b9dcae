package unnamed;

/**
 * A class to identify the alerts item in the left menu.
 */
public final class AlertMenuItem extends TabSpec
{
	/**
	 * Title and target class go to TabSpec with the flag true.
	 */
	public AlertMenuItem(final String title, final Class<?> activity)
	{
		super(title, activity, true);
	}

}
