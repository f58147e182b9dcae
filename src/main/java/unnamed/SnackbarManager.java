/*
 * Tracks the current and next snackbar records and runs their display timeouts on the main looper.
 * Each record holds its callback weakly and matches a callback by identity. scheduleTimeoutLocked
 * posts a MSG_TIMEOUT message keyed by the record. When it fires, the handler cancels the record
 * only if it is still current or next. Methods ending in Locked are called here only while holding
 * lock, and the public methods take it themselves.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SnackbarManager {
    // SnackbarManager是一个单例
    private static SnackbarManager instance;

    static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    private SnackbarManager() {
    }

    // 操作currentSnackbar及nextSnackbar都是通过锁及Handler进行消息分发
    final Object lock = new Object();

    private final Handler handler = new Handler(Looper.getMainLooper(),
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    switch (message.what) {
                        case MSG_TIMEOUT:
                            SnackbarRecord record = (SnackbarRecord) message.obj;
                            synchronized (lock) {
                                // A timeout for a record that is no longer current or next is
                                // ignored.
                                if (currentSnackbar == record || nextSnackbar == record) {
                                    cancelSnackbarLocked(record);
                                }
                            }
                            return true;
                    }
                    return false;
                }
            });
    private static final int MSG_TIMEOUT = 0;

    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;

    SnackbarRecord currentSnackbar;
    SnackbarRecord nextSnackbar;

    interface Callback {
    }

    /**
     * Removes pending messages for the record and returns true only while its callback is still
     * reachable; once the callback has been collected, the messages stay and it returns false.
     */
    boolean cancelSnackbarLocked(SnackbarRecord record) {
        final Callback callback = record.callback.get();
        if (callback != null) {
            // Make sure we remove any timeouts for the SnackbarRecord
            handler.removeCallbacksAndMessages(record);
            return true;
        }
        return false;
    }

    // Callback通过弱引用持有，保证不影响Activity引用
    static final class SnackbarRecord {
        WeakReference<Callback> callback;
        int duration;
        /**
         * Whether the snackbar has been interrupted. If so, we should ensure we don't schedule a
         * timeout.
         */
        boolean paused;

        /**
         * A null callback never matches, even when the weak reference has been cleared.
         */
        boolean matches(Callback callback) {
            return callback != null && this.callback.get() == callback;
        }
    }

    boolean isCurrentSnackbarLocked(Callback callback) {
        return currentSnackbar != null && currentSnackbar.matches(callback);
    }

    boolean isNextSnackbarLocked(Callback callback) {
        return nextSnackbar != null && nextSnackbar.matches(callback);
    }

    void scheduleTimeoutLocked(SnackbarRecord r) {
        // Duration codes: -2 means no timeout and -1 uses SHORT_DURATION_MS. A positive value is
        // taken as milliseconds, and anything else, such as 0, falls back to LONG_DURATION_MS.
        // Example: 4000 waits 4000 ms and 0 waits 2750 ms.
        if (r.duration == -2) {
            // If we're set to indefinite, we don't want to set a timeout
            return;
        }

        int durationMs = LONG_DURATION_MS;
        if (r.duration > 0) {
            durationMs = r.duration;
        } else if (r.duration == -1) {
            // short duration
            durationMs = SHORT_DURATION_MS;
        }
        // Clears any earlier timeout for the same record first, so rescheduling never leaves two
        // pending.
        handler.removeCallbacksAndMessages(r);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, r), durationMs);
    }


    public void pauseTimeout(Callback callback) {
        synchronized (lock) {
            // Only the current record can be paused, and pausing an already paused record does
            // nothing.
            if (isCurrentSnackbarLocked(callback) && !currentSnackbar.paused) {
                currentSnackbar.paused = true;
                handler.removeCallbacksAndMessages(currentSnackbar);
            }
        }
    }

    public void resumeTimeout(Callback callback) {
        synchronized (lock) {
            if (isCurrentSnackbarLocked(callback) && currentSnackbar.paused) {
                currentSnackbar.paused = false;
                // Resuming restarts the full duration rather than the time that was left.
                scheduleTimeoutLocked(currentSnackbar);
            }
        }
    }

    public boolean isShownOrQueued(Callback callback) {
        synchronized (lock) {
            return isCurrentSnackbarLocked(callback) || isNextSnackbarLocked(callback);
        }
    }
}
