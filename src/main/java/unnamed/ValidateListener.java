/*
 * Dismiss callback that ValidateDialogFragment also notifies when its validate button is clicked.
 */
package unnamed;

public interface ValidateListener extends DismissCallback {
	void onValidate();
}
