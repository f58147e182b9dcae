package com.e_i.epasal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.e_i.epasal.controls.activities.EpargneSalarialeActivity;
import com.e_i.epasal.controls.activities.StartActivity;
import com.gpama_prod.epasal.R;
import org.junit.Test;
import unnamed.LoginFragment;

/** J1: the launcher's splash, then the home activity with the login screen when no session is open. */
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
}
