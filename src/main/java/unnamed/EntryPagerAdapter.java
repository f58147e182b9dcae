/*
 * Serves pager pages from a list of PagerEntry records. The inner EntrySource is installed as the
 * base class's provider and reports the page count from the list. It also builds each fragment by
 * name. getItem caches the built fragment on its entry, so a page is constructed once and then
 * reused.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public final class EntryPagerAdapter extends FragmentPagerAdapterBase {
  protected final ArrayList<PagerEntry> entries = new ArrayList<PagerEntry>();
  protected final BaseActivity2 manager;

  public EntryPagerAdapter(BaseActivity2 manager) {
    super(manager.getSupportFragmentManager());
    this.manager = manager;
    this.provider = new EntrySource();
  }

  @Override
  public final Fragment getItem(int position) {
    PagerEntry entry = entries.get(position);
    if (entry.fragment == null) {
      // The fragment is created only on the first request. Later calls return the same instance
      // stored in the entry.
      entry.fragment = super.getItem(position);
    }
    return entry.fragment;
  }

  final class EntrySource implements FragmentProvider {
    @Override
    public final int getFragmentCount() {
      return entries.size();
    }
    
    @Override
    public final Fragment getFragment(int index) {
      // The entry's title is passed as the fragment class name, and its arguments bundle becomes
      // the fragment's arguments.
      return Fragment.instantiate(manager, entries.get(index).title, entries.get(index).arguments);
    }
  }
}
