/*
 * A list item for a collapsible section, with an expanded flag and child items.
 */
package unnamed;

import java.util.ArrayList;

public final class SectionItem extends ListItem {
  public boolean expanded;
  public ArrayList<ListItem> children;

  protected SectionItem() {
    super(null, null, false);
  }
}
