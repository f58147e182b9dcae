/*
 * Robolectric tests of joining the PERCO on the way of another operation, as mmartin, who has not
 * joined it. A PERCO payment or an arbitrage into the PERCO starts PercoSubscriptionActivity. The
 * tests then tick a management choice and, for pilot management, a profile. The payment tests keep
 * the payment's controller, stop it while the subscription runs, and restart it afterwards. This
 * checks that the payment form reloads with what was joined. Every test also reads the server's
 * account state to see what was recorded.
 */
package com.e_i.epasal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import com.e_i.epasal.controls.activities.percosubscription.PercoSubscriptionActivity;
import com.gpama_prod.epasal.R;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import stubserver.State;
import unnamed.ArbitrageConfirmationFragment;
import unnamed.ArbitrageRepartitionFragment;
import unnamed.ArbitrageValidationFragment;
import unnamed.PercoSubscriptionChoiceFragment;
import unnamed.PercoSubscriptionProfileFragment;

/** Joining the PERCO and choosing a pilot profile, on the way of a PERCO payment or of an arbitrage into the PERCO. */
public class PercoSubscriptionTest extends AppTestBase {

  /**
   * The same text serves as the wait condition for the choice screen and as the target tapped to
   * pick pilot management.
   */
  private static final String PILOT = "Gestion pilotée : vos avoirs sont arbitrés selon votre profil.";

  /** mmartin (not in the PERCO, terms accepted) logs in and taps the operations menu entry. */
  private void openFromMenu(String entry) {
    // This is set before the login, so the terms screen does not come up in place of the menu.
    server.state().user("mmartin").gtcAccepted = true;
    openOperations("mmartin", "Salarie42", entry);
  }

  private void waitForChoice() {
    waitFor("the choice", () -> topFragment() instanceof PercoSubscriptionChoiceFragment && screenText().contains(PILOT));
  }

  /** On the choice screen: the pilot management, then the profile, each validated. */
  private void joinWithProfile(String profile) {
    waitForChoice();
    tapText(PILOT);
    click(R.id.button_ok);
    waitFor("the profiles", () -> topFragment() instanceof PercoSubscriptionProfileFragment);
    tapText(profile);
    click(R.id.button_ok);
  }

  private State.Account account() {
    return server.state().user("mmartin").account();
  }

  @Test
  public void joinOnTheWayOfAPercoPayment() {
    openFromMenu("Versement PER");
    // The payment's controller is saved before followNext moves current and controller to the
    // subscription activity, so the payment can be restarted later.
    ActivityController<? extends Activity> payment = controller;
    assertTrue(followNext() instanceof PercoSubscriptionActivity);
    // The payment is stopped as it would be under the subscription activity.
    payment.pause().stop();
    joinWithProfile("Profil dynamique");
    // The subscription activity finishes itself once the join has been sent.
    waitFor("the subscription", () -> current.isFinishing());
    assertTrue(account().percoJoined);
    assertEquals("103", account().percoProfile);
    // The join is recorded as an operation on the account, the first one in its list.
    assertEquals("Adhésion au PERCO", account().operations(false).get(0).type);
    // back on the payment, which now offers the pilot management with that profile
    payment.restart().resume();
    // current is pointed back at the payment so the text below is read from its screen.
    current = payment.get();
    waitFor("the payment form", () -> screenText().contains("Profil dynamique"));
    // Once it is restarted, the payment form shows the pilot management with the new profile and
    // the PERCO's funds.
    assertTrue(screenText(), screenText().contains("Gestion pilotée") && screenText().contains("Bernard Retraite Monde"));
  }

  /** The free management is joined by the choice screen's one submission, which ends the subscription. */
  @Test
  public void joinInFreeManagementOnTheWayOfAPercoPayment() {
    openFromMenu("Versement PER");
    ActivityController<? extends Activity> payment = controller;
    assertTrue(followNext() instanceof PercoSubscriptionActivity);
    payment.pause().stop();
    waitForChoice();
    tapText("Gestion libre : vous choisissez vos fonds.");
    click(R.id.button_ok);
    waitFor("the subscription to end", () -> current.isFinishing());
    assertTrue(account().percoJoined);
    // Free management stores no profile, and the join is the one operation recorded.
    assertEquals(null, account().percoProfile);
    assertEquals(1, account().operations(false).size());
    payment.restart().resume();
    current = payment.get();
    // back on the payment, which now offers the PERCO's funds, with no profile
    waitFor("the payment form", () -> screenText().contains("Bernard Retraite Monde"));
    // With free management the form offers no profile at all.
    assertFalse(screenText(), screenText().contains("Profil"));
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
    // No controller is kept here, because the arbitrage screens go on by themselves once the
    // profile is validated.
    assertTrue(followNext() instanceof PercoSubscriptionActivity);
    joinWithProfile("Profil prudent");
    // the arbitrage goes on, into the pilot fund at its fixed share
    waitFor("the split", () -> topFragment() instanceof ArbitrageRepartitionFragment);
    assertTrue(account().percoJoined);
    assertEquals("101", account().percoProfile);
    String split = screenText();
    // The pilot fund takes the whole amount at a fixed share of 100,00 %.
    assertTrue(split, split.contains("Bernard Croissance") && split.contains("Bernard Pilote Équilibre") && split.contains("100,00 %"));
    click(R.id.button_ok);
    waitFor("the validation", () -> topFragment() instanceof ArbitrageValidationFragment);
    click(R.id.button_ok);
    waitFor("the confirmation", () -> topFragment() instanceof ArbitrageConfirmationFragment);
    assertTrue(screenText(), screenText().contains("marie.martin@example.com"));
    State.Operation op = account().operations(false).get(0);
    assertEquals("Arbitrage", op.type);
    assertEquals("Bernard Pilote Équilibre", op.lines.get(0).fundName);
  }

  /** The screens' own checks: exactly one choice ticked, then one profile; nothing is sent before. */
  @Test
  public void noChoiceBothChoicesOrNoProfileAreStopped() {
    openFromMenu("Versement PER");
    followNext();
    waitForChoice();
    // The first pass submits with nothing ticked. The second ticks every checkbox, and both must
    // be refused with the same message.
    for (boolean both : new boolean[] {false, true}) {
      if (both) for (CheckBox box : boxes(current.getWindow().getDecorView())) box.setChecked(true);
      click(R.id.button_ok);
      assertTrue(shownDialogText(), shownDialogText().contains("Veuillez faire un choix d'adhésion."));
      clickDialog(R.id.validate);
      assertTrue(topFragment() instanceof PercoSubscriptionChoiceFragment);
    }
    tapText(PILOT);
    click(R.id.button_ok);
    waitFor("the profiles", () -> topFragment() instanceof PercoSubscriptionProfileFragment);
    // The profile screen is validated without tapping a profile.
    click(R.id.button_ok);
    assertTrue(shownDialogText(), shownDialogText().contains("Veuillez choisir un profil."));
    clickDialog(R.id.validate);
    assertFalse(current.isFinishing());
    // The subscription is still open and nothing has been joined on the server.
    assertFalse(account().percoJoined);
  }

  private static java.util.List<CheckBox> boxes(View v) {
    java.util.List<CheckBox> out = new java.util.ArrayList<>();
    if (v instanceof CheckBox) out.add((CheckBox) v);
    // The method walks down the view tree recursively and collects every CheckBox under the given
    // view.
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(boxes(((ViewGroup) v).getChildAt(i)));
    return out;
  }
}
