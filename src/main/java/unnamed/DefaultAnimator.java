/*
 * Timer-driven animator that interpolates between two ints on the main thread. start records the
 * start time and posts frameRunnable every 10 ms. Each frame clamps the elapsed fraction to 0..1,
 * applies the interpolator and notifies the update callbacks; once the duration has passed, it
 * stops and notifies the end callbacks. getValue maps the current fraction onto the pair given to
 * setValues. end jumps to fraction 1 before firing the end callbacks, while cancel fires them at
 * the current fraction.
 */
package unnamed;

import android.animation.IntEvaluator;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

final class DefaultAnimator extends ValueAnimatorCompat.AnimatorImpl {
    /**
     * Length in milliseconds; it is 200 unless setDuration changes it.
     */
    long duration = 200;
    long startTime;
    boolean running;
    private final int[] values = new int[2];
    private final float[] fractions = new float[2];
    float fraction;
    Interpolator interpolator;
    /**
     * Shared by all instances and bound to the main looper, so frames and callbacks run on the
     * main thread.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<EndCallback> endCallbacks;
    private ArrayList<UpdateCallback> updateCallbacks;
    final Runnable frameRunnable = new Runnable() {

        @Override
        public final void run() {

            if (running) {
                long now = SystemClock.uptimeMillis();
                // This is the elapsed share of the duration. For example, 50 ms into a 200 ms run
                // gives 0.25; values outside 0..1 are clamped.
                float i = (float) (now - startTime) / duration;
                if (i < 0f) {
                    i = 0f;
                } else if (i > 1f) {
                    i = 1f;
                }
                // The interpolator reshapes the linear progress; when it is null, the linear value
                // is used as is.
                fraction = interpolator != null ? interpolator.getInterpolation(i) : i;

                dispatchUpdate();

                // The run ends once the full duration has elapsed, and the end callbacks follow
                // that frame's update.
                if (SystemClock.uptimeMillis() >= (startTime + duration)) {
                    running = false;
                    dispatchEnd();
                }
            }

            // The frame reposts itself while running. A callback that calls cancel or end clears
            // running, so no further frame is posted.
            if (running) {
                handler.postDelayed(this, 10);
            }

        }

    };

    @Override
    public final void start() {
        // A second start while already running is ignored, so the start time is not reset.
        if (running) {
            return;
        }

        // When no interpolator was set, this default is installed and kept for later runs.
        if (interpolator == null) {
            interpolator = new AccelerateDecelerateInterpolator();
        }

        running = true;
        fraction = 0f;
        startTime = SystemClock.uptimeMillis();

        // An update at fraction 0 goes out immediately, before the first timed frame.
        dispatchUpdate();

        prepareEndCallbacks();

        handler.postDelayed(frameRunnable, 10);
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    @Override
    public final void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    // Walks the end callbacks without invoking them
    private void prepareEndCallbacks() {

        if (endCallbacks != null) {
            for (int i = 0, z = endCallbacks.size(); i < z; i += 1) {
                endCallbacks.get(i);
            }
        }
    }

    @Override
    public final void addEndCallback(EndCallback callback) {
        // Callbacks are created on the first add, accumulate in order of addition and are never
        // removed.
        if (endCallbacks == null) {
            endCallbacks = new ArrayList<>();
        }
        endCallbacks.add(callback);
    }

    @Override
    public final void addUpdateCallback(UpdateCallback callback) {
        if (updateCallbacks == null) {
            updateCallbacks = new ArrayList<>();
        }
        updateCallbacks.add(callback);
    }

    @Override
    public final void setValues(int from, int to) {
        values[0] = from;
        values[1] = to;
    }

    @Override
    public final int getValue() {
        // IntEvaluator truncates to int. For example, going from 0 to 100 at fraction 0.255 gives
        // 25.
        return new IntEvaluator().evaluate(fraction, values[0], values[1]);
    }

    @Override
    public final void resetFractions() {
        fractions[0] = 0f;
        fractions[1] = 1f;
    }

    @Override
    public final void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public final void cancel() {
        // cancel leaves the fraction where it is. It fires the end callbacks even when the
        // animator was not running.
        running = false;
        handler.removeCallbacks(frameRunnable);

        if (endCallbacks != null) {
            // Walks the end callbacks without invoking them
            for (int i = 0, z = endCallbacks.size(); i < z; i += 1) {
                endCallbacks.get(i);
            }
        }

        dispatchEnd();
    }

    @Override
    public final float getFraction() {
        return fraction;
    }

    final void dispatchEnd() {
        if (endCallbacks != null) {
            for (int i = 0, z = endCallbacks.size(); i < z; i += 1) {
                endCallbacks.get(i).onEnd();
            }
        }
    }

    @Override
    public final void end() {
        // end acts only while running: it forces fraction 1, then sends a final update and the end
        // callbacks, so listeners see the target value.
        if (running) {
            running = false;
            handler.removeCallbacks(frameRunnable);
            fraction = 1F;
            dispatchUpdate();
            dispatchEnd();
        }
    }

    final void dispatchUpdate() {
        if (updateCallbacks != null) {
            for (int i = 0, z = updateCallbacks.size(); i < z; i += 1) {
                updateCallbacks.get(i).onUpdate();
            }
        }
    }

}
