/*
 * Plain progress dialog adapted to DialogController so it can be used where a controller is
 * expected. showDialog, setListener, setDismissAllowed and onAttach do nothing, it always reports
 * itself as dismissable, and its visibility follows isShowing.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;

import android.app.ProgressDialog;
import android.content.Context;

public final class SimpleProgressDialog extends ProgressDialog implements DialogController {
	public SimpleProgressDialog(final Context context) {
		super(context);
	}

	@Override
	public final void onAttach() {}

	@Override
	public final boolean isDismissable() {
		return true;
	}

	@Override
	public final boolean isVisible() {
		return this.isShowing();
	}

	@Override
	public final int showDialog(final FragmentTransaction beginTransaction, final boolean useDialog) {
		// Returns 0 without committing the transaction or showing the dialog.
		return 0;
	}

	@Override
	public final void setDismissAllowed(final boolean value) {}

	@Override
	public final void setListener(final DialogEventListener listener) {}
}
