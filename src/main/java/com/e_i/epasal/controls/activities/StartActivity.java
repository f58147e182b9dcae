/*
 * Shows a splash screen, then opens EpargneSalarialeActivity after a fixed delay. The
 * app_target_about string resource selects the layout and the logo animation. After that, a Timer
 * waits 1750 ms and then runs a callback that starts the next activity and finishes this one. The
 * timer, its delay and the callback are grouped in SplashTimer. onDestroy cancels the timer, so
 * leaving the splash early keeps the next activity from being launched.
 */
package com.e_i.epasal.controls.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.gpama_prod.epasal.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Classe correspondant à l'activité de la page de lancement
 *
 */
public class StartActivity extends Activity
{
	/**
	 * Created in onCreate; read by the scheduled task and by onDestroy.
	 */
	private SplashTimer splashTimer;
	
    /**
     * Built in onCreate before the timer is scheduled, so the callback never sees it null.
     */
    private Intent nextIntent = null;
    
    /**
     * Groups the delay, the callback to run when it ends, and the Timer that counts it down.
     */
    final class SplashTimer
    {
        /**
         * Time in milliseconds from scheduling in onCreate until the next activity is started.
         */
        final long delayMillis = 1750;
        final TimeoutCallback callback;
        /**
         * Each Timer has its own thread, so the scheduled task and the callback run off the UI
         * thread.
         */
        final Timer timer = new Timer();
        
        public SplashTimer(TimeoutCallback callback)
		{
			super();
			this.callback = callback;
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        final String target = getString(R.string.app_target_about);

		// The match ignores case. A target that matches no branch sets no layout, but the timer
		// below still switches to the next activity.
		if("cm".equalsIgnoreCase(target))
		{
			setContentView(R.layout.splash_screen_layout_cm);
		}
		else if("cic".equalsIgnoreCase(target))
		{
			setContentView(R.layout.splash_screen_layout_cic);
		    
		    // logo
		    final ImageView anim1 = (ImageView) findViewById(R.id.logo_cic_id);
	
		    // Passing true makes every animation in the set share the set's interpolator.
		    AnimationSet animSet = new AnimationSet(true);
		    AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
		    
		    animSet.addAnimation(alpha);
		    // Keeps the logo fully opaque after the fade ends; without it the view would go back
		    // to its pre-animation state.
		    animSet.setFillAfter(true);
		    // The fade starts 750 ms in and ends at 1500 ms, before the 1750 ms switch.
		    animSet.setStartOffset(750);
		    animSet.setDuration(750);
	
		    anim1.startAnimation(animSet);
		}
		else if("fgp".equalsIgnoreCase(target))
		{
		    setContentView(R.layout.splash_screen_layout_fgp);

		    // logo
		    final ImageView anim1 = (ImageView) findViewById(R.id.logo_cm_id);
	
		    AnimationSet animSet = new AnimationSet(true);
		    AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
		    
		    animSet.addAnimation(alpha);
		    animSet.setFillAfter(true);
		    animSet.setStartOffset(500);
		    animSet.setDuration(1200);
	
		    anim1.startAnimation(animSet);
		    
		    // texte "parler à un conseiller"
		    final ImageView anim2 = (ImageView) findViewById(R.id.parler_id);
	
		    animSet = new AnimationSet(true);
		    alpha = new AlphaAnimation(0f, 1f);
		    
		    animSet.addAnimation(alpha);
		    animSet.setFillAfter(true);
		    // Starts 400 ms after the logo fade, so the text appears after the logo.
		    animSet.setStartOffset(900);
		    animSet.setDuration(1200);
	
		    anim2.startAnimation(animSet);
		}
		else if("iex".equalsIgnoreCase(target))
		{
			setContentView(R.layout.splash_screen_layout_iex);

		    final ImageView logoView = (ImageView) findViewById(R.id.logo_cm_id);
	
		    AnimationSet set = new AnimationSet(true);
		    // Two full turns (720°) around the view's centre, since both pivots are 0.5 relative
		    // to the view itself.
		    Animation rot = new RotateAnimation(0f, 720f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	
		    rot.setInterpolator(new AccelerateDecelerateInterpolator());
		    set.addAnimation(rot);
		    set.setStartOffset(200);
		    set.setDuration(1300);
	
		    logoView.startAnimation(set);
		}
		else if("gpa".equalsIgnoreCase(target))
		{
		    setContentView(R.layout.splash_screen_layout_gpa);

		    // logo
		    final ImageView anim1 = (ImageView) findViewById(R.id.logo_es);
	
		    AnimationSet animSet = new AnimationSet(true);
		    AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
		    
		    animSet.addAnimation(alpha);
		    animSet.setFillAfter(true);
		    animSet.setStartOffset(500);
		    animSet.setDuration(1200);
	
		    anim1.startAnimation(animSet);
		}

        /*
         * Construction de l'intent pour l'activité suivante
         */
        this.nextIntent = new Intent(this, EpargneSalarialeActivity.class);

        /*
         * Démarrage du compte à rebours, à la fin l'activité suivante
         * est démarrée.
         */
        this.splashTimer = new SplashTimer(new TimeoutCallback()
        {
            @Override
            public final void onTimeout()
            {
                startActivity(nextIntent);
                // Removes the splash from the back stack, so Back from the next screen does not
                // come back here.
                finish();
            }
        });

        // Runs once, delayMillis after this call, on the Timer's thread.
        this.splashTimer.timer.schedule(new TimerTask() 
        {
            @Override
            public final void run() 
            {
                if(splashTimer.callback != null)
                    splashTimer.callback.onTimeout();
                // Ends the Timer's thread once the single task has run.
                splashTimer.timer.cancel();
            }
        }, splashTimer.delayMillis);
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling drops the pending task if the splash is closed before the delay ends.
        if(this.splashTimer != null)
            this.splashTimer.timer.cancel();
        super.onDestroy();
    }

    public interface TimeoutCallback 
    {
        void onTimeout();
    }
}
