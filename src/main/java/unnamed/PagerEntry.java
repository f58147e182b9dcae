/*
 * A pager page record: its cached fragment, the fragment class name kept in title, and the
 * arguments.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class PagerEntry {
  public Fragment fragment;
  public String title;
  public Bundle arguments;
}
