/*
 * Builds a fixed, ordered list of TabSpec menu entries, titled from string resources and tied to
 * activity or fragment classes, and hands out a filtered copy of it. Both live in static fields,
 * so buildMenu must run before getVisibleItems: until then menuItems is null and the loop throws
 * NullPointerException. Each buildMenu call replaces the list and the stored Context.
 */
package unnamed;

import android.content.Context;

import com.e_i.epasal.MyApplication;
import com.e_i.epasal.controls.activities.contactdetails.GetContactDetailsActivity;
import com.e_i.epasal.controls.activities.infosmsgs.Get_infos_msgsActivity;
import com.e_i.epasal.controls.activities.managealerts.ManageAlertsActivity;
import com.e_i.epasal.controls.activities.operationmenu.Get_operations_menuActivity;
import com.e_i.epasal.controls.activities.otheraccounts.OtherAccountsActivity;
import com.e_i.epasal.controls.activities.unblock.GetUnBlockListActivity;
import com.e_i.epasal.controls.activities.useraccount.UserAccountActivity;
import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public final class MainMenu {

	/**
	 * Held in a static field until the next buildMenu call, so the Context passed in stays
	 * referenced that long.
	 */
	private static Context appContext;
	private static ArrayList<TabSpec> menuItems;

	public static void buildMenu(Context context) {

		appContext = context;
		menuItems = new ArrayList<TabSpec>();

		// Tous les items sont ajoutés ici ; ceux à masquer sont
		// filtrés ensuite dans la méthode getVisibleItems().

		menuItems.add(new TodayMessageItem(appContext
				.getString(R.string.menu_titre)));
		// This entry and the next start with an empty title string, unlike the others, which take
		// theirs from string resources.
		menuItems.add(new UserItem("", GetContactDetailsActivity.class));

		menuItems.add(new AccountSummaryItem("", UserAccountActivity.class));

		menuItems.add(new NotificationCountItem(
				appContext.getString(R.string.menu_notifications),
				Get_infos_msgsActivity.class));

		menuItems.add(new TabSpec(
				appContext.getString(R.string.menu_vos_operations),
				Get_operations_menuActivity.class, true));

		menuItems.add(new AlertMenuItem(
				appContext.getString(R.string.menu_vos_alertes),
				ManageAlertsActivity.class));

		menuItems.add(new StatusItem(
				appContext.getString(R.string.menu_other_accounts),
				OtherAccountsActivity.class));

		menuItems
				.add(new TabSpec(
						appContext.getString(R.string.menu_cas_deblocage),
						GetUnBlockListActivity.class, false));

		menuItems.add(new TabSpec(
				appContext.getString(R.string.menu_a_propos),
				AboutFragment.class, false));
	}

	public static ArrayList<TabSpec> getVisibleItems()
	{
		ArrayList<TabSpec> items = new ArrayList<TabSpec>();
		
		for (TabSpec tab : menuItems)
		{
			// Items whose locked flag is true are left out. The result is a new list, so editing
			// it does not change menuItems.
			if( tab.locked )
				continue;
			items.add(tab);
		}
		
		return items;
	}
	
	
	public static boolean hasColoredVariations() {
		// Reads the flag through MyApplication's context, not the Context given to buildMenu, so
		// it does not depend on buildMenu having run.
		return MyApplication.getAppContext().getResources().getBoolean(R.bool.has_colored_variations_for_alert_limits);
	}

}
