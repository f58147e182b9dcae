package unnamed;

/**
 * A class to navigate on the user item in the left menu.
 */
public final class UserItem extends TabSpec
{
	public UserItem(final String title, final Class<?> activity)
	{
		super(title, activity, true);
	}
	/**
	 * When null, the menu row keeps its layout's default texts.
	 */
	public UserCostInfo user;
}
