package com.e_i.epasal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.e_i.epasal.controls.activities.EpargneSalarialeActivity;
import com.e_i.epasal.controls.activities.StartActivity;
import com.gpama_prod.epasal.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import unnamed.LoginFragment;

/** The launcher's splash, then the home activity with the login screen when no session is open. */
public class StartTest extends AppTestBase {

  @Test
  public void splashThenLoginScreenWhenNoSessionIsOpen() {
    follow(launcherIntent());
    assertTrue(current instanceof StartActivity);
    assertTrue(screenText(), screenText().contains("Epargne salariale"));

    followNext();
    assertTrue(current instanceof EpargneSalarialeActivity);
    assertTrue(topFragment() instanceof LoginFragment);
    assertTrue(screenText().contains("Identification"));
    assertTrue(screenText().contains("Mot de passe oubli"));
    // both panels start closed
    assertFalse(view(R.id.login_valider_BT).isShown());
    assertFalse(view(R.id.forgot_BT).isShown());
  }

  /** Back on the splash leaves the app: the home activity does not open once the splash delay has passed. */
  @Test
  public void backOnTheSplashOpensNothing() {
    follow(launcherIntent());
    current.onBackPressed();
    controller.pause().stop().destroy();
    pause(2500);
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }
}
