/*
 * Callback that AppDialogFragment invokes when its dialog is dismissed.
 */
package unnamed;

public interface DismissCallback {
	void onDismissed();
}
