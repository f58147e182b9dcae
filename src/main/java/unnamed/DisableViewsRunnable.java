/*
 * Turns off every view in the activity's content tree; it is meant to run before
 * EnableViewsRunnable, which turns them back on.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class DisableViewsRunnable implements Runnable {

    final BaseActivity2 activity;

    public DisableViewsRunnable(final BaseActivity2 activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {

        // A fresh list must exist before the pass so that views already disabled are recorded
        // instead of switched off.
        activity.disabledViews = new ArrayList<View>();

        final View contentView = activity.getContentView();

        activity.setSubtreeEnabled(contentView, true);

    }

}
