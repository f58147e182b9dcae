/*
 * Supplies the list adapter with a cell view for each view type and with its activity.
 */
package unnamed;

import android.app.Activity;

public interface EntryListHost {
	public BaseCellView getViewForType(ViewType type);
	public Activity getActivity();
}
