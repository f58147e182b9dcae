/*
 * Common contract for the app's dialogs, met both by fragment-based dialogs and by a plain
 * progress dialog, including the attach callback from AttachDetectView.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;

public interface DialogController extends AttachDetectView.AttachListener {
    void setListener(DialogEventListener listener);
    int showDialog(FragmentTransaction beginTransaction, boolean useDialog);
    void setDismissAllowed(boolean value);
    boolean isDismissable();
    void dismiss();
    boolean isVisible();
}
