/*
 * Filters a private copy of list items against a text constraint and hands the result to the
 * owning adapter. Subclasses decide what counts as a match. performFiltering runs the matching,
 * and publishResults swaps the adapter's items while holding the adapter's itemsLock. The last
 * constraint is remembered, so setItems can refilter new data the same way.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class ItemFilter extends Filter {
  private final EntryListAdapter owner;
  public ArrayList<ListItem> items;
  public CharSequence lastConstraint = "";

  public ItemFilter(ArrayList<ListItem> items, EntryListAdapter owner) {
    // The list is cloned so that later changes to the caller's list do not change what is
    // filtered; the items themselves are shared.
    this.items = (ArrayList<ListItem>)(items.clone());
    this.owner = owner;
  }

  protected abstract boolean matches(ListItem item, CharSequence constraint);

  public final void setItems(ArrayList<ListItem> items) {
    this.items = (ArrayList<ListItem>)(items.clone());
    // This re-applies the most recent constraint, starting from "" before any filtering, so the
    // visible list keeps its filter after the data changes.
    filter(lastConstraint);
  }

  /**
   * Example: for [S1, a(match), b(match), S2, c(no match)] the result is [S1, a, b]. S2 is dropped
   * because nothing under it matched. If no item matches, an EMPTY item is appended.
   */
  @Override
  protected FilterResults performFiltering(CharSequence constraint) {
    FilterResults filteredResults = new FilterResults();
    ArrayList<ListItem> filteredItems = new ArrayList<ListItem>();
    ListItem sectionItem = null;
    boolean hadMatches = false;
    for (ListItem currentItem : items) {
      if (!ViewType.VIEW_TYPE_SECTION.equals(currentItem.type)) {
        Set<ViewType> matchingViewTypes = new HashSet<ViewType>();
        matchingViewTypes.add(ViewType.VIEW_TYPE_1);
        matchingViewTypes.add(ViewType.VIEW_TYPE_2);
        matchingViewTypes.add(ViewType.VIEW_TYPE_3);
        matchingViewTypes.add(ViewType.VIEW_TYPE_4);
        matchingViewTypes.add(ViewType.VIEW_TYPE_5);
        matchingViewTypes.add(ViewType.VIEW_TYPE_6);
        matchingViewTypes.add(ViewType.VIEW_TYPE_7);
        matchingViewTypes.add(ViewType.VIEW_TYPE_8);
        matchingViewTypes.add(ViewType.VIEW_TYPE_9);
        // Only types 1 through 9 are tested against the constraint. All other non-section types,
        // such as headers or footers, are kept unconditionally.
        if (!matchingViewTypes.contains(currentItem.type)) {
          filteredItems.add(currentItem);
        } else if (matches(currentItem, constraint)) {
          // The pending section is emitted once before its first match and then cleared, so
          // following matches under it do not repeat it.
          if (sectionItem != null) {
            filteredItems.add(sectionItem);
          }
          hadMatches = true;
          filteredItems.add(currentItem);
          sectionItem = null;
        }
      } else {
        // a section is only added in front of its first matching item
        sectionItem = currentItem;
      }
    }
    // Kept items of non-matchable types do not count as matches, so the EMPTY marker can appear
    // alongside them.
    if (!hadMatches) {
      filteredItems.add(new ListItem(ViewType.VIEW_TYPE_EMPTY, null, false));
    }
    filteredResults.count = filteredItems.size();
    filteredResults.values = filteredItems;
    // Stored so that setItems can later refilter with the same text.
    lastConstraint = constraint;
    return filteredResults;
  }

  @Override
  protected void publishResults(CharSequence constraint, FilterResults results) {
    // The replacement is made while holding the adapter's itemsLock.
    synchronized (owner.itemsLock) {
      owner.replaceItems((ArrayList)results.values);
    }
  }
}
