package com.e_i.epasal;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code on the test device, as on a phone: Robolectric's built-in TabHost shadows keep
 * the tabs in a list of its own, outside the TabWidget, and never selects the first tab added.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {

  /** The tab specs keep their own indicator and content too. */
  @Implements(TabHost.TabSpec.class)
  public static class Spec {
  }
}
