/*
 * Base dialog fragment that holds the texts, layout id and optional date shared by the app's
 * dialogs, saves them in the instance Bundle and restores them when the fragment is rebuilt.
 * onCreateDialog wraps the content in a CancelableDialog whose cancelable flag mirrors the
 * fragment's own flag, so setDismissAllowed can block dismissal before or after the dialog exists.
 * Subclasses add an AttachDetectView to their layout. When that view attaches, onAttach polls
 * every 50 ms until the fragment is visible or five seconds have passed since the first attach,
 * then reports onDialogShown. On dismissal the DismissCallback is notified first, then the
 * DialogEventListener.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class AppDialogFragment extends DialogFragment implements  DialogController {
    /**
     * Keeps the flag until onCreateDialog creates the dialog and copies it in.
     */
    private boolean cancelable = true;
    protected CharSequence title;
    protected CharSequence message;
    protected CharSequence validateText;
    protected CharSequence cancelText;
    protected DismissCallback dismissCallback;
    protected DialogEventListener listener;
    protected CancelableDialog dialog;
    protected int layoutId;
    private boolean dismissable = true;
    private boolean dismissPending = false;
    protected Calendar date;
    /**
     * -1 means no attach has been seen since the last showDialog; onAttach stamps it with the time
     * of the first attach.
     */
    private long showTimeMillis = -1;
    /**
     * Milliseconds during which onAttach keeps polling for visibility before it reports the dialog
     * as shown anyway.
     */
    private static final long SHOW_TIME_THRESHOLD = 5000;
    public final void setTitle(CharSequence title) {
        this.title = title;
    }
    public final void setMessage(CharSequence message) {
        this.message = message;
    }
    protected final void setValidateText(CharSequence validateText) {
        this.validateText = validateText;
    }
    protected final void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }
    protected final void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
    public final DismissCallback getDismissCallback() {
        return dismissCallback;
    }
    public final void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }
    @Override
    public final void setListener(DialogEventListener listener) {
        this.listener = listener;
    }
    @Override
    public final boolean isDismissable() {
        return this.dismissable;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restores the saved texts and layout id here so they are already in place when the
        // subclass's onCreateView builds the content.
        restoreState(savedInstanceState);
        dialog = new CancelableDialog(getActivity(), ResourceIds.Styles.DialogNoFrame);
        // Copies any value given to setDismissAllowed before the dialog existed.
        dialog.cancelable = this.cancelable;
        return dialog;
    }
    protected final void addDetachDetector(ViewGroup container) {
        // The detector view is GONE, so it changes nothing on screen; its attach to the window is
        // what triggers onAttach.
        container.addView(new AttachDetectView(container.getContext(), this));
    }
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
    }
    @Override
    public final int showDialog(FragmentTransaction beginTransaction, boolean useDialog) {
        // Resetting the timestamp starts a fresh five-second visibility window for this show.
        this.showTimeMillis = -1;
        // With useDialog the fragment is switched to dialog mode and added without a tag;
        // otherwise DialogFragment.show adds it with a null tag. Either way the commit id is
        // returned.
        if (useDialog) {
            this.setShowsDialog(true);
            beginTransaction.add(this, null);
            return beginTransaction.commit();
        }
        return super.show(beginTransaction, null);
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both callbacks are optional, and the DismissCallback runs before the listener.
        if (this.dismissCallback != null) this.dismissCallback.onDismissed();
        if (this.listener != null) this.listener.onDialogDismissed(this);
    }
    @Override
    public final void setDismissAllowed(boolean value) {
        // The dialog may not exist yet; the field below covers that case for onCreateDialog.
        if (this.dialog != null) this.dialog.cancelable = value;
        this.cancelable = value;
    }
    @Override
    public final void onAttach() {
        // Example: a first attach at t=1000 gives a window up to t=6000. A retry at t=6050 stops
        // polling and reports the dialog as shown even if it is not visible.
        if (this.showTimeMillis == -1) this.showTimeMillis = System.currentTimeMillis();
        if (!this.isVisible() && System.currentTimeMillis() < (this.showTimeMillis + SHOW_TIME_THRESHOLD)) {
            // Each retry gets its own daemon timer, and the task cancels that timer before it
            // calls onAttach again.
            final Timer timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    onAttach();
                }
            }, 50);
        } else {
            if (this.listener != null) this.listener.onDialogShown(this);
        }
    }
    @Override
    public void dismiss() {
        // Any exception from the normal dismiss is swallowed. A second attempt is then made on a
        // background thread, but only if the fragment is still visible and has a fragment manager.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
        new Thread() {
            public void run() {
                try {
                    if (AppDialogFragment.this != null && AppDialogFragment.this.isVisible() && AppDialogFragment.this.getFragmentManager() != null) {
                        AppDialogFragment.super.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys pair with the ones read in restoreState; renaming one side loses that value
        // when the fragment is recreated.
        outState.putInt("this.layoutId", this.layoutId);
        outState.putCharSequence("this.title", this.title);
        outState.putCharSequence("this.message", this.message);
        outState.putCharSequence("this.validateText", this.validateText);
        outState.putCharSequence("this.cancelText", this.cancelText);
        outState.putSerializable("this.date", this.date);
    }
    /**
     * Does nothing for a null Bundle, so on a first creation the values set through the setters
     * are kept. A missing key gives 0 for layoutId and null for the other fields.
     */
    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.layoutId = savedInstanceState.getInt("this.layoutId");
            this.title = savedInstanceState.getCharSequence("this.title");
            this.message = savedInstanceState.getCharSequence("this.message");
            this.validateText = savedInstanceState.getCharSequence("this.validateText");
            this.cancelText = savedInstanceState.getCharSequence("this.cancelText");
            this.date = (Calendar) savedInstanceState.getSerializable("this.date");
        }
    }
}
