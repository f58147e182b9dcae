/*
 * Receives the show and dismiss events reported by AppDialogFragment.
 */
package unnamed;

public interface DialogEventListener {
    void onDialogShown(AppDialogFragment dialog);
    void onDialogDismissed(AppDialogFragment dialog);
}
