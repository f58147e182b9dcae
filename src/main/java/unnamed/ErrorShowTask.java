/*
 * Runnable that puts an EIFragment into its error state, showing the overlay over hidden content.
 */
package unnamed;

import android.view.View;

public final class ErrorShowTask implements Runnable {


    final EIFragment owner;

    public ErrorShowTask(EIFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // The flag is set first, so even when a view is null and the exception is swallowed, a
            // rebuilt view still shows the error.
            owner.errorShown = true;
            owner.contentView.setVisibility(View.INVISIBLE);
            owner.errorView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            //ignored
        }
    }
}
