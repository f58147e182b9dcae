package unnamed;

import android.view.View;

/**
 * Ids for views created in code.
 */
public final class ViewIds {

	private ViewIds() {
	}

	public static int generateViewId() {
		return View.generateViewId();
	}

	public static int generateId() {
		return View.generateViewId();
	}
}
