/*
 * Queues runnables on the main looper through one Handler, which is made on first use and shared
 * by every later call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public final class UiThreadPoster {

    private static Handler handler;

    private UiThreadPoster() {
    }

    public static boolean post(final Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler.post(runnable);
    }
}
