/*
 * A list row for EntryAdapter, holding an integer view type, an arbitrary payload and a header
 * flag.
 */
package unnamed;

public final class ListEntry {
  public int viewType;
  public Object data;
  public boolean header;
  private boolean dividerVisible = true;
  private Boolean cachedResult = null;
  private boolean active = true;

  public ListEntry(int viewType, Object data, boolean header) {
    this.viewType = viewType;
    this.data = data;
    this.header = header;
  }
}
