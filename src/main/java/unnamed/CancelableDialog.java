/*
 * Dialog whose dismiss does nothing while its public cancelable flag is false, which lets the
 * owning fragment block dismissal.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public final class CancelableDialog extends Dialog {
    public boolean cancelable = true;

    public CancelableDialog(final Context context, final int theme) {
        super(context, theme);
    }

    @Override
    public final void dismiss() {
        if (this.cancelable) super.dismiss();
    }
}
