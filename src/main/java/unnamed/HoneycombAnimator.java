/*
 * Adapts android.animation.ValueAnimator to ValueAnimatorCompat.AnimatorImpl by forwarding each
 * call to one owned animator. Callers set the int range with setValues, duration and interpolator,
 * and then start. Update and end callbacks are wrapped in framework listeners that forward
 * onUpdate and onEnd.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.Interpolator;

@TargetApi(12)
final class HoneycombAnimator
  extends ValueAnimatorCompat.AnimatorImpl
{
  /**
   * Created with the instance and never replaced, so every configuration call and listener targets
   * this one animator.
   */
  private final ValueAnimator mValueAnimator = new ValueAnimator();
  
  @Override
  public final void addEndCallback(final ValueAnimatorCompat.AnimatorImpl.EndCallback endCallback)
  {
    // Each call adds another listener and none are removed, so calling this twice makes onEnd run
    // twice per end. ValueAnimator.cancel also reports the animation as ended, so onEnd runs after
    // a cancel as well.
    this.mValueAnimator.addListener(new AnimatorListenerAdapter()
    {
      @Override
      public final void onAnimationCancel(Animator animator) {}
      
      @Override
      public final void onAnimationEnd(Animator animator)
      {
        endCallback.onEnd();
      }
      
      @Override
      public final void onAnimationStart(Animator animator) {}
    });
  }
  
  @Override
  public final void addUpdateCallback(final ValueAnimatorCompat.AnimatorImpl.UpdateCallback updateCallback)
  {
    this.mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public final void onAnimationUpdate(ValueAnimator animator)
      {
        updateCallback.onUpdate();
      }
    });
  }
  
  @Override
  public final void cancel()
  {
    this.mValueAnimator.cancel();
  }
  
  @Override
  public final void end()
  {
    this.mValueAnimator.end();
  }
  
  @Override
  public final float getFraction()
  {
    // This is the fraction from the most recent frame, after the interpolator is applied.
    return this.mValueAnimator.getAnimatedFraction();
  }
  
  @Override
  public final int getValue()
  {
    // The cast assumes int values were set through setValues. After resetFractions the animator
    // holds float values, and this cast throws ClassCastException.
    return ((Integer)this.mValueAnimator.getAnimatedValue()).intValue();
  }
  
  @Override
  public final boolean isRunning()
  {
    return this.mValueAnimator.isRunning();
  }
  
  @Override
  public final void resetFractions()
  {
    // This replaces any int range with floats 0 to 1, so getValue cannot be used until setValues
    // is called again.
    this.mValueAnimator.setFloatValues(new float[] { 0.0F, 1.0F });
  }
  
  @Override
  public final void setDuration(long duration)
  {
    this.mValueAnimator.setDuration(duration);
  }
  
  @Override
  public final void setInterpolator(Interpolator interpolator)
  {
    this.mValueAnimator.setInterpolator(interpolator);
  }
  
  @Override
  public final void setValues(int from, int to)
  {
    this.mValueAnimator.setIntValues(new int[] { from, to });
  }
  
  @Override
  public final void start()
  {
    this.mValueAnimator.start();
  }
}
