/*
 * Menu entry type that passes its title and activity to TabSpec with true.
 */
package unnamed;

public final class StatusItem extends TabSpec
{
	public StatusItem(final String title, final Class<?> activity)
	{
		super(title, activity, true);
	}

}
