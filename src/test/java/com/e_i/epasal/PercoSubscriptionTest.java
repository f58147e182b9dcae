package com.e_i.epasal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import com.e_i.epasal.controls.activities.percosubscription.PercoSubscriptionActivity;
import com.gpama_prod.epasal.R;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
import org.junit.Test;
import stubserver.State;
import unnamed.ArbitrageConfirmationFragment;
import unnamed.ArbitrageRepartitionFragment;
import unnamed.ArbitrageValidationFragment;
import unnamed.PercoSubscriptionChoiceFragment;
import unnamed.PercoSubscriptionProfileFragment;

/** J25: joining the PERCO and choosing a pilot profile, on the way of a PERCO payment or an arbitrage into the PERCO. */
public class PercoSubscriptionTest extends AppTestBase {

  /** mmartin (not in the PERCO), terms already accepted: logs in and opens the operations menu entry. */
  private Activity openFromMenu(String entry) {
    server.state().user("mmartin").gtcAccepted = true;
    launchAndLogin("mmartin", "Salarie42");
    openDashboardRow("Vos opérations");
    followNext();
    waitFor("the operations menu", () -> screenText().contains(entry));
    Activity menu = current;
    tapText(entry);
    followNext();
    return menu;
  }

  private State.Account account() {
    return server.state().user("mmartin").account();
  }

  /** On the choice screen, ticks the pilot management and the profile, each validated. */
  private void joinWithProfile(String profile) {
    waitFor("the choice", () -> topFragment() instanceof PercoSubscriptionChoiceFragment && screenText().contains("Gestion pilotée"));
    tapText("Gestion pilotée : vos avoirs sont arbitrés selon votre profil.");
    click(R.id.button_ok);
    waitFor("the profiles", () -> topFragment() instanceof PercoSubscriptionProfileFragment);
    tapText(profile);
    click(R.id.button_ok);
  }

  @Test
  public void joinOnTheWayOfAPercoPayment() {
    openFromMenu("Versement PER");
    ActivityController<? extends Activity> payment = controller;
    assertTrue(followNext() instanceof PercoSubscriptionActivity);
    payment.pause().stop();
    joinWithProfile("Profil dynamique");
    waitFor("the subscription", () -> current.isFinishing());
    assertTrue(account().percoJoined);
    assertEquals("103", account().percoProfile);
    payment.restart().resume();
    current = payment.get();
    waitFor("the payment form", () -> screenText().contains("Profil dynamique"));
    System.out.println("PAY>>\n" + screenText());
  }

  @Test
  public void joinOnTheWayOfAnArbitrageIntoThePerco() {
    openFromMenu("Arbitrage");
    waitFor("the warning", () -> screenText().contains("L'arbitrage porte"));
    click(R.id.button_ok);
    waitFor("the source funds", () -> screenText().contains("Bernard Croissance"));
    tapText("Bernard Croissance");
    waitFor("the plans", () -> screenText().contains("PERCO Transports Bernard - gestion pilotée"));
    tapText("PERCO Transports Bernard - gestion pilotée");
    assertTrue(followNext() instanceof PercoSubscriptionActivity);
    joinWithProfile("Profil prudent");
    // the arbitrage goes on, into the pilot fund at its fixed share
    waitFor("the split", () -> topFragment() instanceof ArbitrageRepartitionFragment);
    assertTrue(account().percoJoined);
    assertEquals("101", account().percoProfile);
    String split = screenText();
    assertTrue(split, split.contains("Bernard Croissance") && split.contains("Bernard Pilote Équilibre") && split.contains("100,00 %"));
    click(R.id.button_ok);
    waitFor("the validation", () -> topFragment() instanceof ArbitrageValidationFragment);
    click(R.id.button_ok);
    waitFor("the confirmation", () -> topFragment() instanceof ArbitrageConfirmationFragment);
    System.out.println("CONF>>\n" + screenText());
    State.Operation op = account().operations(false).get(0);
    assertEquals("Arbitrage", op.type);
    assertEquals("Bernard Pilote Équilibre", op.lines.get(0).fundName);
  }
}
