/*
 * Runs API requests for one activity or fragment host and manages the dialogs shown around them.
 * attachTask decodes flag bits into the shared fields, may queue a loading dialog, and then
 * runTask starts the request with this manager as its listener. The request callbacks then swap in
 * a progress or error dialog, or open a downloaded file. Every dialog passes through enqueueDialog
 * and presentDialog, which hold it back while the previous one has not shown yet and park it while
 * the host is not resumed, so resume() must run later to replay the work. Background threads use
 * waitForDialog to wait until the error dialog closes before finishing the host; saveState and
 * restoreState copy host and model fields through a Bundle by reflection.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The locale lint warning is suppressed for the toUpperCase calls that build getter and setter
 * names in saveState and restoreState. Implementing the task-host and dialog listener interfaces
 * lets the same instance serve as listener for both requests and dialogs.
 */
@SuppressLint("DefaultLocale")
public final class TaskDialogManager implements FragmentRegistry.Listener, TaskHost, DialogEventListener {
    /**
     * Created on the first failure that shows a message and reused afterwards; its monitor is what
     * waitForDialog waits on and onDialogDismissed notifies.
     */
    private InfoDialogFragment messageDialog;
    /**
     * Last loading or progress dialog created; onProgress only updates it while it is a
     * SimpleProgressDialog, and onRequestFinished dismisses it only while it is still
     * activeDialog.
     */
    private DialogController dialog;
    /**
     * Flag bit 16: after a failure, a background thread finishes the host once the error dialog
     * closes.
     */
    private boolean notifyOnFinish = false;
    /**
     * Flag bit 32: passed to ApiRequest.start and suppresses the partial page reload in
     * cancelTask.
     */
    private boolean silent = false;
    /**
     * Flag bit 1: show a loading dialog while the request runs and react to its download
     * callbacks.
     */
    private boolean showTask = false;
    /**
     * Flag bit 2: show an error dialog when the current task fails.
     */
    private boolean showMessage = false;

    /**
     * Most request callbacks ignore any task other than this one.
     */
    private ApiRequest currentTask;
    /**
     * Task owning the loading dialog; cancelled if that dialog is dismissed by the user rather
     * than by this manager.
     */
    private ApiRequest pendingTask;
    private final ArrayList<ApiRequest> tasks = new ArrayList<>();
    private final int limit = 20;

    /**
     * Each constructor sets only one of fragment and activity; getHost prefers the fragment.
     */
    Fragment fragment = null;
    private Activity activity = null;

    /**
     * Flag bit 4: the task is attached to the application and its loading dialog cannot be
     * dismissed.
     */
    private boolean persistent = false;
    /**
     * Set when this manager dismisses a loading dialog itself, so onDialogDismissed consumes it
     * once instead of cancelling the task.
     */
    private boolean dismissIgnored = false;
    /**
     * A dismissal requested while the host was not resumed; resume() replays it.
     */
    private boolean pendingDismiss = false;
    /**
     * False from presentDialog until onDialogShown; while false and the active dialog is not yet
     * visible, new dialogs wait in queuedDialog.
     */
    private boolean ready = true;

    /**
     * Dialog presented while the host was not resumed, shown by resume() when pendingAdd is still
     * set.
     */
    private DialogController deferredDialog = null;
    private DialogController activeDialog;
    /**
     * Holds one waiting dialog only, so a later enqueue replaces an earlier waiting one.
     */
    private DialogController queuedDialog;

    /**
     * With a fragment host this is null while the fragment is detached, which is why most callers
     * check it for null.
     */
    public final BaseActivity2 getHost() {
        if (fragment != null)
            return (BaseActivity2) fragment.getActivity();
        else
            return (BaseActivity2) activity;
    }

    /**
     * Cancels the previous task before replacing it. A task that needs the network while offline
     * is never started, and its listener gets a MessageException. If the monitor itself throws,
     * the task is started anyway.
     */
    private void runTask(ApiRequest task) {
        if (currentTask != null) currentTask.cancel();
        currentTask = task;
        // Tasks that need the network fail right away when the host reports no connection
        if (currentTask.needsNetwork()) {
            try {
                if (!getHost().getNetworkMonitor().isOnline()) {
                    if (currentTask.getListener() != null)
                        currentTask.getListener().onRequestFailed(new MessageException(), currentTask);
                    return;
                }
            } catch (NetworkMonitorException e) {
                // The connection state is unknown, so the task is started normally.
            }
        }
        // Uses the silent flag decoded by the setTaskFlags call that came just before.
        currentTask.start(silent);
    }

    public TaskDialogManager(Activity activity) {
        this.activity = activity;
    }

    public TaskDialogManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void attachTask(ApiRequest task, int flags) {
        // A host that restartFromDisconnection has finished starts no request: the session is gone.
        if (getHost() != null && getHost().isFinishing())
            return;
        // Flags are decoded first so the loading dialog is queued and silent is set before the
        // request starts.
        setTaskFlags(task, flags);
        runTask(task);
    }

    private void setTaskFlags(ApiRequest task, int flags) {
        // Example: flags 35 (1 + 2 + 32) gives showTask, showMessage and silent, and clears
        // persistent and notifyOnFinish.
        showTask = BitFlags.hasFlags(flags, 1);
        showMessage = BitFlags.hasFlags(flags, 2);
        // Kept so the host is detached only when a persistent task is replaced by a non-persistent
        // one.
        boolean persistent_old = persistent;
        persistent = BitFlags.hasFlags(flags, 4);
         // On this early return showTask, showMessage and persistent are already updated, but
         // notifyOnFinish, silent and the loading dialog keep their previous state.
         if (BaseApplication.isInForeground() && BaseApplication.getActiveToken().getClass().equals(task.getClass()))
            return;
        if (persistent) {
            BaseApplication.attachActivity(task, getHost());
        } else if (persistent_old) {
            BaseApplication.detachActivity(getHost());
        }
        notifyOnFinish = BitFlags.hasFlags(flags, 16);
        silent = BitFlags.hasFlags(flags, 32);
        if (showTask) {
            pendingTask = task;
            dialog = getHost().createLoadingDialog();
            if (dialog != null) {
                // A persistent task's loading dialog refuses dismissal until this manager allows
                // it.
                dialog.setDismissAllowed(!persistent);
                ((LoadingDialogFragment) dialog).loader = pendingTask;
                dialog.setListener(this);
                enqueueDialog(dialog);
            }
        }
    }

    public final synchronized ApiRequest getCurrentTask() {
        return currentTask;
    }

    /**
     * Runs the dismissal first, then the parked add, replaying the work that presentDialog and the
     * dismiss methods put off while the host was not resumed.
     */
    public final void resume() {
        if (pendingDismiss)
            dismissDialog();
        if (pendingAdd)
            enqueueDialog(deferredDialog);
    }

    private boolean pendingAdd = false;

    /**
     * A dialog arriving while the previous one has been presented but has not shown waits in
     * queuedDialog; onDialogShown enqueues it again.
     */
    private synchronized void enqueueDialog(DialogController dialog) {
        if (!ready && activeDialog != null && !activeDialog.isVisible()) {
            queuedDialog = dialog;
            return;
        }
        queuedDialog = null;
        presentDialog(dialog);
    }

    @SuppressLint("CommitTransaction")
    private synchronized void presentDialog(DialogController dialog) {
        // Only the latest parked dialog is kept; an earlier deferred one is replaced.
        if (getHost() == null || !getHost().resumed) {
            deferredDialog = dialog;
            pendingAdd = true;
            return;
        }
        dialog.setListener(this);
        pendingAdd = false;
        // Cleared here and set again in onDialogShown, which lets the next queued dialog through.
        ready = false;
        Fragment top = fragment;
        if (top == null)
            top = getHost().getCurrentFragment();
        // The transaction is skipped only when a top fragment exists but the host has no support
        // fragment manager.
        if ((top != null && getHost().getSupportFragmentManager() != null) || top == null) {
            FragmentTransaction ft = getHost().getSupportFragmentManager().beginTransaction();
            // Runs before activeDialog is replaced, so the previous dialog is dismissed if it is
            // dismissable and visible.
            dismissDialog();
            activeDialog = dialog;
            try {
                dialog.showDialog(ft, false);
            } catch (Exception e) {
                // On failure, retries with a fresh transaction from the top fragment's activity.
                // With no top fragment the exception is swallowed, and the dialog is no longer
                // tracked as active.
                if (top != null) {
                    // Here the dialog stays tracked as active and ready stays false until it
                    // reports being shown.
                    dialog.showDialog(top.getActivity().getSupportFragmentManager().beginTransaction(), true);
                } else {
                    activeDialog = null;
                    ready = true;
                }
            }
        }
    }

    /**
     * The dialog is returned so the caller can replace its listener, as showMessageThenClose does.
     */
    public final InfoDialogFragment showMessage(CharSequence message) {
        InfoDialogFragment dlg = getHost().createInfoDialog();
        dlg.setMessage(message);
        enqueueDialog(dlg);
        return dlg;
    }

    public final void showMessageThenClose(CharSequence message) {
        // The listener below finishes the host when the message closes.
        showMessage(message).setListener(new DialogEventListener() {
            @Override
            public final void onDialogShown(AppDialogFragment dialog) {
                // Delegating keeps the ready flag and the queued-dialog hand-off working for this
                // dialog.
                TaskDialogManager.this.onDialogShown(dialog);
            }

            @Override
            public final void onDialogDismissed(AppDialogFragment dialog) {
                if (getHost() != null)
                    getHost().finishTask();
            }
        });
    }

    public final ValidateDialogFragment showOptionsDialog(CharSequence message, ValidateListener callback) {
        ValidateDialogFragment dlg = getHost().createConfirmDialog();
        dlg.setMessage(message);
        // The callback receives the user's choice when the dialog closes.
        dlg.setDismissCallback(callback);
        enqueueDialog(dlg);
        return dlg;
    }

    public final ListDialogFragment showListDialog(CharSequence title, CharSequence message, ArrayList<ListEntry> items,
                                                   ListDialogListener callback) {
        ListDialogFragment dlg = getHost().createSimpleDialog();
        dlg.setTitle(title);
        dlg.setMessage(message);
        dlg.setDismissCallback(callback);
        // The list is stored by reference, not copied.
        dlg.items = items;
        enqueueDialog(dlg);
        return dlg;
    }


    /**
     * Leaves a non-dismissable or not yet visible dialog in place; dismissActive below dismisses
     * whatever is active.
     */
    public final synchronized void dismissDialog() {
        if (getHost() == null || !getHost().resumed) {
            pendingDismiss = true;
            return;
        }
        pendingDismiss = false;
        if (activeDialog != null && activeDialog.isDismissable() && activeDialog.isVisible()) {
            DialogController dialog = activeDialog;
            // Cleared before dismissing so no later call dismisses the same dialog again.
            activeDialog = null;
            if (dialog instanceof LoadingDialogFragment)
                dismissIgnored = true;
            // Needed for persistent loading dialogs, which otherwise refuse dismissal.
            dialog.setDismissAllowed(true);
            dialog.dismiss();
        }
    }

    /**
     * Used when a progress dialog replaces the loading dialog, so the loading dialog goes even if
     * it is not dismissable or not visible.
     */
    private synchronized void dismissActive() {
        if (getHost() == null || !getHost().resumed) {
            pendingDismiss = true;
            return;
        }
        pendingDismiss = false;
        if (activeDialog != null) {
            DialogController dialog = activeDialog;
            activeDialog = null;
            if (dialog instanceof LoadingDialogFragment)
                dismissIgnored = true;
            dialog.setDismissAllowed(true);
            dialog.dismiss();
        }
    }

    /**
     * Blocks the calling thread until messageDialog is dismissed, because onDialogDismissed
     * notifies it. Returns at once if there is no dialog or it is neither added nor committed to a
     * fragment manager. Callers here run it on their own threads.
     */
    public final void waitForDialog() {
        if (messageDialog == null) {
            return;
        }
        synchronized (messageDialog) {
            if (messageDialog.getFragmentManager() == null) {
                return;
            }
            try {
                messageDialog.wait();
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Override
    public final void onDialogDismissed(AppDialogFragment dialog) {
        // Runs for every dismissed dialog, not only for persistent tasks.
        BaseApplication.detachActivity(getHost());
        if (showTask && dialog instanceof LoadingDialogFragment) {
            if (dismissIgnored) {
                dismissIgnored = false;
                return;
            }
            // A dialog left over from an earlier task does not cancel the newer pendingTask.
            if (pendingTask != null && pendingTask == ((LoadingDialogFragment) dialog).loader) {
                pendingTask.cancel();
                pendingTask = null;
            }
        } else if (dialog == messageDialog) {
            synchronized (messageDialog) {
                // Wakes every thread blocked in waitForDialog.
                messageDialog.notifyAll();
            }
        }
    }

    @Override
    public final void onDialogShown(AppDialogFragment dialog) {
        ready = true;
        if (queuedDialog != null)
            enqueueDialog(queuedDialog);
    }

    @Override
    public final void onDownloadStarted(ApiRequest task, int bytes) {
        if (task != currentTask || !showTask) return;
        dismissActive();
        if (fragment != null && fragment.getActivity() != null) {
            dialog = ((BaseActivity2)fragment.getActivity()).createProgressDialog();
        }
        else if (activity != null) {
            dialog = ((BaseActivity2)activity).createProgressDialog();
        }
        // Assigned directly, bypassing the queue, and shown right away below.
        activeDialog = dialog;
        SimpleProgressDialog progressDialog = (SimpleProgressDialog) dialog;
        if (bytes == -1) {
            progressDialog.setIndeterminate(true);
        } else {
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressNumberFormat("%1d" + SizeFormat.format(bytes) + "/%2d" + SizeFormat.format(bytes));
            // Sizes of 20000 or more are scaled, e.g. 5,000,000 gives k = 2, 5,000,000 / 1,000,000
            // = 5 < 20 so k = 1, unit 1000, max 5000; 50,000 gives k = 1, 50 >= 20, max 50.
            if (bytes < 20000) {
                progressDialog.setMax(bytes);
            } else {
                // Large sizes are shown in units of a power of 1000
                int k = (int) (Math.log(bytes) / Math.log(1000));
                double threshold = Math.pow(1000, k);
                if (bytes / threshold < 20) k--;
                long unit = (long) Math.pow(1000, k);
                progressDialog.setMax((int) (bytes / unit));
            }
        }
        progressDialog.show();
    }

    @Override
    public final void onProgress(ApiRequest task, int progress, int total) {
        if (!(dialog instanceof SimpleProgressDialog)) return;
        SimpleProgressDialog progressDialog = (SimpleProgressDialog) dialog;
        if (total == -1) return;
        if (total < 20000) {
            progressDialog.setProgress(progress);
        } else {
            int k = (int) (Math.log(total) / Math.log(1000));
            double threshold = Math.pow(1000, k);
            if (total / threshold < 20) k--;
            long unit = (long) Math.pow(1000, k);
            progressDialog.setProgress((int) (progress / unit));
        }
    }

    /**
     * Nothing to do at start; the loading dialog is queued in setTaskFlags.
     */
    @Override
    public final void onRequestStarted(ApiRequest task) {
    }

    @Override
    public final void onDownloadComplete(ApiRequest task, File downloaded, String requestedMime) {
        if (task != currentTask || !showTask) return;
        Uri uri = FileProvider.getUriForFile(BaseApplication.getAppContext(), BaseApplication.getInstance().getPackageName(), downloaded);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setDataAndType(uri, requestedMime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Sets a boolean extra on the current activity's intent before another app is opened.
        if (BaseApplication.getInstance().currentActivity != null)
            BaseApplication.getInstance().currentActivity.getIntent().putExtra("com.ei.controls.activities.EIActivity.HANDLE_RESUME_FROM_TRUSTED_ACTIVITY", true);
        PackageManager pm = BaseApplication.getAppContext().getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        // Nothing happens when no installed activity can view the type.
        if (list.size() != 0) {
            if (BaseApplication.getInstance().currentActivity != null)
                BaseApplication.getInstance().currentActivity.startActivity(intent);
            else {
                // Starting from the application context rather than an activity requires a new
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getInstance().startActivity(intent);
            }
        }
    }

    @Override
    public final void onRequestFailed(RequestException ex, ApiRequest task) {
        if (ex instanceof MessageException) {
            new Thread(new Runnable() {
                public final void run() {
                    TaskDialogManager.this.waitForDialog();
                    final BaseActivity2 host = TaskDialogManager.this.getHost();
                    if (host != null) {
                        host.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                host.showError();
                            }
                        });
                    }
                }
            }
            ).start();
            return;
        }
        // Other failures show a message only for the current task and only with flag bit 2.
        if (task != currentTask || !showMessage) return;
        if (messageDialog == null) {
            if (fragment != null && fragment.getActivity() != null) {
                messageDialog = ((BaseActivity2) fragment.getActivity()).createErrorDialog();
            } else if (activity != null) {
                messageDialog = ((BaseActivity2) activity).createErrorDialog();
            }
        }
        if (messageDialog != null && getHost() != null) {
            messageDialog.setMessage(getHost().getErrorMessage(ex));
            messageDialog.setListener(this);
            enqueueDialog(messageDialog);
        }
        // The host finishes after the error dialog closes, also when its transaction has not run
        // yet.
        if (notifyOnFinish) {
            new Thread(new Runnable() {
                public final void run() {
                    TaskDialogManager.this.waitForDialog();
                    if (getHost() != null)
                        getHost().finishTask();
                }
            }).start();
        }
    }

    @Override
    public final void cancelTask(Object tag) {
        // Matches when the tag is null, no task is running, or the tag equals the current task's
        // class name.
        if (tag == null || currentTask == null || tag.equals(currentTask.getClass().getName())) {
            // Only fragment hosts that are not silent reload, once any open error dialog has
            // closed.
            if (fragment != null && !silent) {
                new Thread(new Runnable() {
                    public final void run() {
                        TaskDialogManager.this.waitForDialog();
                        if (fragment instanceof EIFragment) {
                            EIFragment eif = (EIFragment) fragment;
                            if (eif.getEIActivity() != null)
                                eif.getEIActivity().runOnUiThread(eif.mPartialPageLoadRunnable);
                        }
                    }
                }
                ).start();
            }
        }
    }

    @Override
    public final void onRequestFinished(ApiRequest task) {
        if (persistent)
            BaseApplication.detachActivity(getHost());

        // Dismisses the loading dialog of this exact task while it is the active dialog, also
        // after a later request without a dialog has started; one still parked for resume() is
        // dropped instead.
        if (dialog == null || task != pendingTask)
            return;
        if (deferredDialog == dialog)
            pendingAdd = false;
        if (activeDialog != dialog)
            return;
        if (getHost() == null || !getHost().resumed) {
            pendingDismiss = true;
            return;
        }
        pendingDismiss = false;
        if (dialog.isDismissable()) {
            dialog.setDismissAllowed(true);
            dialog.dismiss();
            // One that had not shown yet never reports it: the dialogs queued behind it go on.
            if (!ready)
                onDialogShown(null);
        }
    }

    // Stores @SaveState fields of the host and, for activities, the getter values of Model fields
    public final void saveState(Bundle outState) {
        Object host;
        if (fragment != null)
            host = fragment;
        else
            host = activity;
        Field[] fields = host.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.isAnnotationPresent(SaveState.class)) {
                String fieldName = field.getName();
                field.setAccessible(true);
                try {
                    // Keys are "Save|" plus the field name; a non-serializable value raises
                    // ClassCastException and is skipped.
                    outState.putSerializable("Save|" + fieldName, (Serializable) field.get(host));
                } catch (ClassCastException | IllegalArgumentException | IllegalAccessException e) {
                }
            }
        }
        if (host instanceof Activity) {
            for (Field hostField : fields) {
                String fieldName = hostField.getName();
                try {
                    Object o = hostField.get(host);
                    if (o instanceof Model) {
                        Field[] modelFields = o.getClass().getDeclaredFields();
                        for (Field mf : modelFields) {
                            // Skips only fields that are both static and final; every other model
                            // field is saved through its getter.
                            if (!(java.lang.reflect.Modifier.isFinal(mf.getModifiers()) && java.lang.reflect.Modifier
                                    .isStatic(mf.getModifiers())))
                                try {
                                    Method method;
                                    // Getter names come from the field name, e.g. boolean enabled
                                    // uses isEnabled and name uses getName, stored under
                                    // "EICache|model|name".
                                    if (mf.getType() == boolean.class)
                                        method = o.getClass()
                                                .getDeclaredMethod(
                                                        "is" + mf.getName().substring(0, 1).toUpperCase()
                                                                + mf.getName().substring(1));
                                    else
                                        method = o.getClass()
                                                .getDeclaredMethod(
                                                        "get" + mf.getName().substring(0, 1).toUpperCase()
                                                                + mf.getName().substring(1));
                                    Object value = method.invoke(o);
                                    outState.putSerializable("EICache|" + fieldName + "|" + mf.getName(),
                                            (Serializable) value);
                                } catch (Exception e) {
                                }
                        }
                    }
                } catch (IllegalArgumentException | IllegalAccessException e) {
                }
            }
        }
    }

    public final void restoreState(Bundle savedInstanceState) {
        Object host;
        if (fragment != null) {
            host = fragment;
        } else {
            host = activity;
        }
        // The host is chosen first, but a null bundle restores nothing.
        if (savedInstanceState == null)
            return;
        Class<?> klass = host.getClass();
        Set<String> keys = savedInstanceState.keySet();
        for (String key : keys) {
            if (key != null) {
                if (key.startsWith("Save|")) {
                    // Drops the five characters of "Save|" to get the field name.
                    String fieldName = key.substring(5);
                    try {
                        Field field = klass.getDeclaredField(fieldName);
                        field.setAccessible(true);
                        field.set(host, savedInstanceState.get(key));
                    } catch (SecurityException | NoSuchFieldException | IllegalArgumentException
                            | IllegalAccessException e) {
                    }
                } else if (key.startsWith("EICache|")) {
                    // Drops the eight characters of "EICache|", leaving "model|field".
                    String fieldPath = key.substring(8);
                    String[] info = fieldPath.split("\\|");
                    // Keys that do not split into exactly a model name and a field name are
                    // ignored.
                    if (info.length != 2)
                        continue;
                    String modelName = info[0];
                    String fieldName = info[1];
                    try {
                        Field field = klass.getDeclaredField(modelName);
                        Object model = field.get(host);
                        // The setter is found by name only; the first declared match is used
                        // whatever its parameter, and a type mismatch is swallowed as
                        // IllegalArgumentException.
                        String methodName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
                        Method[] methods = model.getClass().getDeclaredMethods();
                        Method method = null;
                        for (Method m : methods) {
                            if (m.getName().equals(methodName)) {
                                method = m;
                                break;
                            }
                        }
                        if (method != null) {
                            method.invoke(model, savedInstanceState.get(key));
                        }
                    } catch (SecurityException | NoSuchFieldException | IllegalArgumentException
                            | IllegalAccessException | InvocationTargetException e) {
                    }
                }
            }
        }
    }
}
