/*
 * Describes one tab: its title, the content class to show, and flags for enabled, dirty and
 * locked. There is also a tint color, a per-tab map of Serializable extras and a listener slot.
 */
package unnamed;

import com.gpama_prod.epasal.R;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.HashMap;

public class TabSpec {
  public Class<?> contentClass;
  public String title;

  public interface Listener {
  }

  private int tintColor;
  private final Drawable icon;
  private final String tag = null;
  private boolean enabled;
  public boolean dirty;
  private HashMap<String, Serializable> extras;
  public boolean locked;
  private Listener listener;

  public TabSpec(String title, Class<?> contentClass, boolean enabled) {
    // The tint defaults to the transparent color resource id. Icon and tag are never given a value
    // other than null.
    tintColor = R.color.transparent;
    this.enabled = false;
    dirty = false;
    extras = new HashMap<String, Serializable>();
    locked = false;
    listener = null;
    this.title = title;
    icon = null;
    this.contentClass = contentClass;
    // Enabled is first reset to false and then takes the argument, so the argument always decides.
    this.enabled = enabled;
    dirty = false;
  }
}
