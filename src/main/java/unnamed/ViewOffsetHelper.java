package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

final class ViewOffsetHelper {
	final View view;

	int layoutTop;
	int layoutLeft;
	int offsetTop;
	int offsetLeft;

	public ViewOffsetHelper(View view) {
		this.view = view;
	}

	/**
	 * The offsets are relative to layoutTop/layoutLeft: with layoutTop 100, top 110 and offsetTop
	 * 30, a delta of 20 is passed.
	 */
	final void applyOffsets() {
		// Now offset us correctly to be in the correct position again.
		final int curTopOffset = view.getTop() - layoutTop;
		final int curLeftOffset = view.getLeft() - layoutLeft;

		ViewCompat.offsetTopAndBottom(view, (offsetTop - curTopOffset));
		ViewCompat.offsetLeftAndRight(view, (offsetLeft - curLeftOffset));
	}

	/**
	 * Set the top offset and reapply the offsets if it changed.
	 *
	 * @return true if the offset has changed
	 */
	public final boolean setTopAndBottomOffset(int offset) {
		// An unchanged offset skips reapplying and returns false.
		if (offsetTop != offset) {
			offsetTop = offset;
			applyOffsets();
			return true;
		}
		return false;
	}

}
