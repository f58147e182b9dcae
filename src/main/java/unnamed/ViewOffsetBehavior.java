package unnamed;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Behavior that automatically sets up a {@link unnamed.ViewOffsetHelper} on a {@link View}.
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

	/**
	 * Created on first layout; before that, offsets are only held in the pending fields.
	 */
	private unnamed.ViewOffsetHelper offsetHelper;

	private int pendingTopOffset = 0;
	private int pendingLeftOffset = 0;

	public ViewOffsetBehavior() {}

	public ViewOffsetBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
		// First let lay the child out
		layoutChild(parent, child, layoutDirection);

		// Reused across layouts so that offsets already set survive a relayout.
		if (offsetHelper == null) {
			offsetHelper = new unnamed.ViewOffsetHelper(child);
		}
		// Remember the laid out position and reapply the offsets
		offsetHelper.layoutTop = offsetHelper.view.getTop();
		offsetHelper.layoutLeft = offsetHelper.view.getLeft();
		offsetHelper.applyOffsets();

		// A pending offset is applied once and then cleared; a pending value of 0 is the same as
		// none.
		if (pendingTopOffset != 0) {
			offsetHelper.setTopAndBottomOffset(pendingTopOffset);
			pendingTopOffset = 0;
		}
		if (pendingLeftOffset != 0) {
			if (offsetHelper.offsetLeft != pendingLeftOffset) {
				offsetHelper.offsetLeft = pendingLeftOffset;
				offsetHelper.applyOffsets();
			}
			pendingLeftOffset = 0;
		}

		// True tells CoordinatorLayout that this behavior has laid out the child.
		return true;
	}

	protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
		// Let the parent lay it out by default
		parent.onLayoutChild(child, layoutDirection);
	}

	/**
	 * Set the top and bottom offset for this {@link ViewOffsetBehavior}'s view.
	 *
	 * @param offset the offset in px.
	 * @return true if the offset has changed
	 */
	public boolean setTopAndBottomOffset(int offset) {
		if (offsetHelper != null) {
			return offsetHelper.setTopAndBottomOffset(offset);
		} else {
			// Before the first layout the offset is only stored, and false is returned.
			pendingTopOffset = offset;
		}
		return false;
	}

	/**
	 * Returns the top and bottom offset of this {@link ViewOffsetBehavior}'s view.
	 *
	 * @return the offset in px.
	 */
	public int getTopAndBottomOffset() {
		// Reads 0 before the first layout, even if an offset is pending.
		return offsetHelper != null ? offsetHelper.offsetTop : 0;
	}
}
