/*
 * Mutable model of one list row, with a view type and payload plus display state: readiness,
 * progress, animators, check and selection flags, visibility and a numeric value range.
 */
package unnamed;

import android.animation.ObjectAnimator;

import java.util.ArrayList;

public class ListItem {
  public boolean ready;
  public float progressFraction;
  public boolean animating;
  public ArrayList<ObjectAnimator> animators;
  public ViewType type;
  public boolean checked;
  public boolean selectable;
  public Object data;
  private boolean collapsed;
  public Object extra;
  public boolean visible;
  public int currentValue;
  public int minValue;
  public int maxValue;
  public int step;

  public ListItem(ViewType type, Object data, boolean selectable) {
    // The earlier default assignments to type and selectable are overwritten by the constructor
    // arguments further down.
    ready = true;
    progressFraction = -1;
    animators = new ArrayList<ObjectAnimator>();
    checked = false;
    this.selectable = false;
    this.type = ViewType.VIEW_TYPE_1;
    this.type = type;
    this.data = data;
    this.selectable = selectable;
    collapsed = false;
    animating = false;
  }

  public final int getRange() {
    // Integer division rounds the span down to a whole number of steps. For example, min 0, max 10
    // and step 3 give 10/3=3, and 3*3=9. A step of 0 throws ArithmeticException.
    return (maxValue - minValue) / step * step;
  }

  @Override
  public String toString() {
    if (data != null) {
      return data.toString();
    }
    return super.toString();
  }
}
