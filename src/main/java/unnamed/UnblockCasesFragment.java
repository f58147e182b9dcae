/*
 * Lists the unblock cases under a title header. On creation the cases come from
 * AppState.unblockCases when that cache is non-empty; otherwise a request is made, and
 * onCasesLoaded caches any non-empty result. A failed request falls back to the cache when it has
 * cases. Selecting a case stores its description in the parent activity's webContent and its title
 * in AppState, then opens UnblockDescriptionFragment, which reads both.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the list of unblock cases.
 */
public class UnblockCasesFragment extends PagedListFragment implements ServerReplyListener {

	/**
	 * The cases list.
	 */
	private List<ServerReply> cases;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A null or empty cache triggers the request.
		if (AppState.getInstance().unblockCases == null || AppState.getInstance().unblockCases.isEmpty()) {
			try {
				DebugLog.logTrace();

				String url = getString(R.string.getUnblockCases_webservice_url);
				if (getParentActivity().demoMode) {
					url = getString(R.string.getUnblockCases_webservice_url_demo);
				}
				startRequest(
						new AppInfoRequest(url, getString(R.string.app_target_about), UnblockCasesFragment.this), 2);
			} catch (ServiceException e) {
				DebugLog.logTrace();
			}
		} else {
			cases = AppState.getInstance().unblockCases;
			replaceItems(getAdapter());
		}
	}

	/**
	 * Builds the list items from the cases.
	 * 
	 * * */
	private ArrayList<ListItem> getAdapter() {
		// Fills the base class's items list afresh on each call.
		items = new ArrayList<ListItem>();

		ListItem header = new ListItem(ViewType.VIEW_TYPE_HEADER, new TodayMessageItem(
				getStringById(R.string.deblocage_titre)), false);
		items.add(header);

		for (int i = 0; i < cases.size(); ++i) {
			// Each case's errorMessage is used as a drawable resource name and the resolved ID
			// goes into errorCode.
			cases.get(i).errorCode = getDrawableId(cases.get(i).errorMessage);

			// Only the first case gets the FIRST row style.
			if (i == 0) {
				items.add(new ListItem(ViewType.VIEW_TYPE_2, cases.get(i), true));
			} else {
				items.add(new ListItem(ViewType.VIEW_TYPE_1, cases.get(i), true));
			}
		}

		return items;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final BaseCellView getViewForType(ViewType type) {
		// View types known to the base class take precedence over the ones below.
		BaseCellView view = super.getViewForType(type);
		if (view != null) {
			return view;
		} else if (type == ViewType.VIEW_TYPE_1) {
			return new MenuListItemView(getHostActivity(), MenuListItemView.MenuItemType.ITEM);
		} else if (type == ViewType.VIEW_TYPE_2) {
			return new MenuListItemView(getHostActivity(), MenuListItemView.MenuItemType.FIRST);
		} else if (type == ViewType.VIEW_TYPE_HEADER) {
			return new MenuListItemView(getHostActivity(), MenuListItemView.MenuItemType.HEADER);
		} else {
			return view;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void handleSelection(Object object) {
		try {
			if (object instanceof ServerReply) {
				ServerReply item = (ServerReply) object;
				BaseActivity2 activity = getHostActivity();

				// Both values must be set before showFragment, since the description fragment
				// reads them while it is created.
				getParentActivity().webContent = item.description;
				AppState.getInstance().unblockTitle = item.title;
				activity.showFragment(UnblockDescriptionFragment.class, true);
			}

		} catch (ServiceException e) {
			DebugLog.logTrace();

		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onRequestFailed(RequestException e, ApiRequest source) {
		super.onRequestFailed(e, source);

		// After a failure, cached cases are still shown; the connection error appears only when
		// there are none.
		if (AppState.getInstance().unblockCases != null && !AppState.getInstance().unblockCases.isEmpty()) {
			cases = AppState.getInstance().unblockCases;
			replaceItems(getAdapter());
		} else if (getHostActivity() != null) {
			hideMessage(getStringById(R.string.commun_erreur_connexion));
		}
	}

	/**
	 * Handles the received cases.
	 * 
	 * @param array
	 *            The unblock cases.
	 */
	@Override
	public final void onCasesLoaded(ArrayList<ServerReply> array) {
		// An empty reply is not cached, so the next creation requests again.
		if (!array.isEmpty()) {
			AppState.getInstance().unblockCases = array;
			cases = array;
			replaceItems(getAdapter());
		} else {
			hideMessage(getStringById(R.string.commun_message_lst_aucelt));
		}

	}

	/**
	 * Looks up the ID of the drawable with the given resource name.
	 * 
	 * @param item
	 *            The drawable resource name.
	 * @return The drawable ID.
	 */
	private int getDrawableId(String item) {
		try {
			if (item == null || "".equals(item)) {
				// Empty or null names, and any failure in the lookup, give -1.
				return -1;
			} else {
				String packageName = getHostActivity().getPackageName();
				// getIdentifier returns 0 when no drawable has that name, so a missing icon gives
				// 0 rather than -1.
				return getResources().getIdentifier(item, "drawable", packageName);
			}
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Drawable getDivider() {
		return getDrawableById(R.drawable.separation_list);
	}
}
