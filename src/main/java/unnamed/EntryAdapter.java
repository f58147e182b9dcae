/*
 * Feeds a RecyclerView from a list of ListEntry items. Every row view is obtained from the
 * Refreshable source, and binding hands the item, its holder and the source to that view.
 * Out-of-range positions and a null list are tolerated rather than thrown on. The state, query and
 * loader fields are public and are left for outside code to drive.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class EntryAdapter extends RecyclerView.Adapter {
  public enum LoadState {IDLE, LOADING, ERROR}
  public ArrayList<ListEntry> items = new ArrayList<ListEntry>();
  public LoadState state = LoadState.IDLE;
  public String query;
  private Refreshable source;
  public EntryLoader loader;

  public EntryAdapter(Refreshable source) {
    super();
    this.source = source;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The view type is ignored here, so every holder wraps whatever panel the source returns;
    // differences between rows have to be handled inside bind.
    BaseListItemView view = source.getPanel();
    return new ItemViewHolder(view);
  }

  @Override
  public final int getItemViewType(int position) {
    // Positions past the end, or a null list, fall back to type 0 instead of throwing.
    if (items == null || position >= items.size()) {
      return 0;
    }
    return items.get(position).viewType;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // This guards a bind that runs after the list has shrunk. For example, position 5 with 5 items
    // returns without binding.
    if (position >= items.size()) {
      return;
    }
    ListEntry previousItem = position > 0 ? items.get(position - 1) : null;
    ListEntry nextItem = position < items.size() - 1 ? items.get(position + 1) : null;
    ItemViewHolder itemHolder = (ItemViewHolder)holder;
    itemHolder.listItem.bind(items.get(position), itemHolder, source);
  }

  @Override
  public final int getItemCount() {
    // A null list is reported as empty, which matches the fallback in getItemViewType.
    if (items == null) {
      return 0;
    }
    return items.size();
  }

  @Override
  public final long getItemId(int position) {
    if (source instanceof StatefulFragment) {
      ListEntry entry = items.get(position);
    }
    // This always returns -1, the value RecyclerView uses for NO_ID, so items carry no stable ids.
    return -1;
  }
}
