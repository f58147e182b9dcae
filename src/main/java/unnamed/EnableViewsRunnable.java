/*
 * Turns the activity's content tree back on after DisableViewsRunnable, leaving views it recorded
 * as already disabled still off.
 */
package unnamed;

import android.view.View;

public final class EnableViewsRunnable implements Runnable {

    final BaseActivity2 activity;

    public EnableViewsRunnable(final BaseActivity2 activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {

        final View contentView = activity.getContentView();

        activity.setSubtreeEnabled(contentView, false);

        // Once the list is dropped, an enabling pass run without a disabling pass first turns
        // every view on.
        activity.disabledViews = null;
    }

}
