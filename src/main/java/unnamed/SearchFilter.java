/*
 * Case-insensitive substring filter: an item matches when the text of its data contains the
 * constraint, with both lowercased in the default locale.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public final class SearchFilter extends ItemFilter {
  public SearchFilter(ArrayList<ListItem> items, EntryListAdapter owner) {
    super(items, owner);
  }

  @Override
  protected final boolean matches(ListItem item, CharSequence constraint) {
    // Example: data "Groceries" and constraint "CER" become "groceries" and "cer", which gives a
    // match.
    return item.data.toString().toLowerCase().contains(constraint.toString().toLowerCase());
  }
}
