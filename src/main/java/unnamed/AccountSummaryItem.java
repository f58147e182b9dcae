package unnamed;

/**
 * A class to present a summary of Asset accounts.
 */
public final class AccountSummaryItem extends TabSpec
{
	/**
	 * Fields below are read by MenuListItemView when it binds this item.
	 */
	public AccountSummaryItem(final String title, final Class<?> activity)
	{
		super(title, activity, true);
	}

	public AssetTotals totals;
	public String transferMessage = "";
	public boolean hasTransfer = false;
}
