/*
 * Dialog that shows ListEntry items in a RecyclerView through an EntryAdapter that is given this
 * fragment as its Refreshable. Items must be placed in the public items field before the view is
 * built. When the adapter has a loader, view setup removes a trailing loading or error entry,
 * appends a fresh one while more data is available, and notifies the adapter of the change.
 * refresh and getPanel both cast the DismissCallback to ListDialogListener, so that callback must
 * be set and of that type.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public final class ListDialogFragment extends AppDialogFragment implements Refreshable {
	public static ListDialogFragment newInstance() {
		final ListDialogFragment dialog = new ListDialogFragment();
		dialog.setTitle((CharSequence) null);
		dialog.setMessage((CharSequence) null);
		dialog.setLayoutId(R.layout.common_dialog_list);
		// newInstance sets no callback, so one has to be supplied before refresh or getPanel is
		// called.
		dialog.setDismissCallback(null);
		dialog.items = null;
		return dialog;
	}

	public ArrayList<ListEntry> items;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	 final Bundle savedInstanceState) {
		if (savedInstanceState != null) this.restoreState(savedInstanceState);
		final ViewGroup layoutRoot = (ViewGroup) inflater.inflate(this.layoutId, container);
		if (this.title != null) ((TextView) layoutRoot.findViewById(ResourceIds.Ids.title)).setText(this.title);
		if (this.message != null) ((TextView) layoutRoot.findViewById(ResourceIds.Ids.message)).setText(this.message);
		final RecyclerView recycler = (RecyclerView) layoutRoot.findViewById(ResourceIds.Ids.recycler_view);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.getAppContext());
		recycler.setLayoutManager(layoutManager);
		// entries is the same list object as items, so the removals and additions below change
		// items as well.
		final ArrayList<ListEntry> entries = this.items;
		final EntryAdapter adapter = new EntryAdapter(this);
		recycler.setAdapter(adapter);
		final ArrayList<ListEntry> old = adapter.items;
		ListEntry newItem = null;
		ListEntry removedItem = null;
		if (adapter.loader != null) {
			// Find the trailing loading/retry entry
			for (final ListEntry entry : entries) {
				final int viewType = entry.viewType;
				// Per the inline comments below, -1503 marks the loading entry and -1502 the error
				// entry; if several match, the loop keeps the last one.
				if (viewType == -1503 || viewType == -1502) {
					removedItem = entry;
				}
			}
			if (removedItem != null) entries.remove(removedItem);
			if (adapter.loader.hasMore()) {
				// The error entry carries the adapter's query and true; the loading entry carries
				// null and false.
				if (adapter.state == EntryAdapter.LoadState.ERROR) newItem = new ListEntry(-1502, adapter.query, true); // Error loading
				else newItem = new ListEntry(-1503, null, false); // Loading state
				entries.add(newItem);
			}
			if (removedItem != null) {
				if (newItem != null) { // Replace last item
					// Example: old has 5 rows ending in a loading row, and entries again has 5
					// rows ending in a new loading row. The types match, so only that index is
					// marked changed.
					if (old.size() == entries.size()) {
						if (newItem.viewType == removedItem.viewType) {
							// Update just the last item if old state is the same
							final int index = old.indexOf(removedItem);
							adapter.notifyItemChanged(index);
						} else {
							// Replace the layout
							adapter.notifyItemRemoved(entries.size() - 1);
							adapter.notifyItemInserted(entries.size() - 1);
						}
					} else {
						// Remove intermediate item and replace it by new one
						adapter.notifyItemRemoved(old.indexOf(removedItem));
						old.remove(removedItem);
						adapter.notifyItemInserted(entries.size() - 1);
					}
				} else { // Complete removal of last item
					adapter.notifyItemRemoved(old.indexOf(removedItem));
				}
			} else if (newItem != null) {
				adapter.notifyItemInserted(entries.size() - 1);
			}
		}
		adapter.items = entries;
		// A full refresh follows the targeted notifications, so every row is rebound with the new
		// list.
		adapter.notifyDataSetChanged();
		this.addDetachDetector((ViewGroup) layoutRoot.findViewById(ResourceIds.Ids.dialog_root));
		return layoutRoot;
	}

	@Override
	public final void refresh() {
		((ListDialogListener) this.getDismissCallback()).onListSelected(this);
		// Allowing state loss lets the dismiss go through even after the host has saved its state.
		this.dismissAllowingStateLoss();
	}

	@Override
	public final BaseListItemView getPanel() {
		return ((ListDialogListener) this.getDismissCallback()).getCellView();
	}
}
