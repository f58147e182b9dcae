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
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import stubserver.State;
import unnamed.AnswerOptionChoiceFragment;
import unnamed.AnswerOptionConfirmFragment;
import unnamed.AnswerOptionRecapFragment;
import unnamed.AnswerOptionRepartitionFragment;
import unnamed.PercoSubscriptionProfileFragment;

/** Answering a participation or interest notice, from the operations menu or the messages. */
public class NoticeTest extends AppTestBase {

  /** The text with the no-break spaces of the French number format as plain spaces. */
  private static String plain(CharSequence text) {
    return text.toString().replace('\u00a0', ' ').replace('\u202f', ' ');
  }

  /** Logs in as jdupont, taps the operations menu entry and waits for the choice screen; returns the menu. */
  private Activity openFromMenu(String entry) {
    Activity menu = openOperations("jdupont", "Epargne2026", entry);
    waitForChoice();
    return menu;
  }

  private void waitForChoice() {
    waitFor("the choice screen", () -> topFragment() instanceof AnswerOptionChoiceFragment && screenText().contains("Paiement comptant"));
  }

  /** Taps a placement row and waits for its amounts. */
  private void open(String row) {
    tapText(row);
    waitFor("the repartition screen", () -> topFragment() instanceof AnswerOptionRepartitionFragment);
  }

  /** Types the amounts into the fields (empty text empties a field) and validates, back to the choice screen. */
  private void enter(String... amounts) {
    List<EditText> fields = editTexts();
    for (int i = 0; i < fields.size(); i++) fields.get(i).setText(i < amounts.length ? amounts[i] : "");
    shadowOf(Looper.getMainLooper()).idle();
    click(R.id.button_ok);
    waitForChoice();
  }

  /** From the choice screen: the recap, then the answer sent and its confirmation. */
  private String recapAndSend() {
    click(R.id.button_ok);
    waitFor("the recap", () -> topFragment() instanceof AnswerOptionRecapFragment);
    String recap = plain(screenText());
    click(R.id.button_ok);
    waitFor("the confirmation", () -> topFragment() instanceof AnswerOptionConfirmFragment);
    assertNoLoadingDialogLeft();
    assertTrue(screenText(), screenText().contains("jean.dupont@example.com") || screenText().contains("marie.martin@example.com"));
    return recap;
  }

  private State.Account account(String user) {
    return server.state().user(user).account();
  }

  @Test
  public void participationFromTheMenuIsAmongTheWaitingOperations() {
    Activity menu = openFromMenu("Répondre à l'avis de participation");
    String choice = plain(screenText());
    assertTrue(choice, choice.contains("Votre avis de participation est disponible.") && choice.contains("2 450,00")
        && choice.contains("Montant à répartir") && choice.contains("2 212,84") && choice.contains("Placement PER gestion libre"));
    open("Paiement comptant");
    enter("212,84");
    open("Placement PE");
    enter("1500");
    open("Placement PER gestion libre");
    enter("", "500");
    assertTrue(screenText(), plain(screenText()).contains("0,00 €"));
    String recap = recapAndSend();
    assertTrue(recap, recap.contains("Participation") && recap.contains("Avenir Monétaire") && recap.contains("Retraite Sécurité")
        && recap.contains("TOTAL") && !recap.contains("Avenir Obligations"));
    State.Notice n = account("jdupont").participation;
    assertTrue(n.answered);
    assertEquals(212.84, n.immediate, 0.001);
    assertEquals("10231", n.pee.get(0).fundCode);
    assertEquals(500, n.percoL.get(0).amount, 0.001);
    confirmIntoWaitingList(menu);
    waitFor("the answer in the waiting list", () -> screenText().contains("Affectation de la participation"));
  }

  /** The interest notice answered before: its split is shown again, and part of it goes to a pilot profile chosen on the way. */
  @Test
  public void interestFromTheMenuWithAPilotProfile() {
    openFromMenu("Modifier votre choix d'intéressement");
    ActivityController<? extends Activity> notice = controller;
    String choice = plain(screenText());
    assertTrue(choice, choice.contains("Intéressement") && choice.contains("1 192,22") && choice.contains("Profil équilibré"));
    tapText("Placement PER gestion pilotée");
    // the profile is chosen from the notice's profiles, the current one ticked
    assertTrue(followNext() instanceof PercoSubscriptionActivity);
    notice.pause().stop();
    waitFor("the profiles", () -> topFragment() instanceof PercoSubscriptionProfileFragment);
    assertTrue(screenText(), screenText().contains("vous donnez mandat au gestionnaire"));
    tapText("Profil dynamique");
    click(R.id.button_ok);
    assertTrue(current.isFinishing());
    notice.restart().resume();
    current = notice.get();
    waitFor("the pilot amount", () -> screenText().contains("Profil dynamique"));
    enter("192,22");
    // opened again, the pilot amount shows what was saved
    open("Placement PER gestion pilotée");
    assertEquals("192,22", editTexts().get(0).getText().toString());
    enter("192,22");
    open("Placement PE");
    enter("1000");
    assertTrue(recapAndSend().contains("Placement PER gestion pilotée"));
    State.Notice n = account("jdupont").interest;
    assertEquals(192.22, n.percoP, 0.001);
    assertEquals("103", n.percoPProfile);
    assertEquals(1000, n.pee.get(0).amount, 0.001);
    // chosen as part of the answer: the account's profile itself is unchanged
    assertEquals("102", account("jdupont").percoProfile);
  }

  @Test
  public void participationFromTheMessages() {
    server.state().user("mmartin").gtcAccepted = true;
    launchAndLogin("mmartin", "Salarie42");
    openDashboardRow("\\d+ messages");
    followNext();
    waitFor("the messages", () -> screenText().contains("Votre avis de participation est disponible."));
    tapText("Votre avis de participation est disponible. Répondez avant le 28/02/2027.");
    followNext();
    waitForChoice();
    String choice = plain(screenText());
    assertTrue(choice, choice.startsWith("Déconnexion\nParticipation") && choice.contains("885,14") && !choice.contains("Placement PER"));
    open("Paiement comptant");
    assertTrue(screenText(), screenText().contains("Participation"));
    enter("885,14");
    assertTrue(recapAndSend().contains("885,14"));
    assertEquals(885.14, account("mmartin").participation.immediate, 0.001);
  }

  /** A notice gone from the server when opened: its message shows, and the notice closes only once it is read. */
  @Test
  public void aNoticeGoneWhenOpenedShowsWhyBeforeClosing() {
    openOperations("jdupont", "Epargne2026", null);
    account("jdupont").participation = null;
    tapText("Répondre à l'avis de participation");
    followNext();
    waitFor("the message", () -> shownDialogText().contains("Aucun avis de participation n'est disponible."));
    pause(300);
    assertFalse("the notice stays while its message shows", current.isFinishing());
    clickDialog(R.id.validate);
    waitFor("the notice to close", () -> current.isFinishing());
  }

  /** The amount left to split follows the typing, before the field loses focus. */
  @Test
  public void theAmountLeftToSplitFollowsTheTyping() {
    openFromMenu("Répondre à l'avis de participation");
    open("Placement PE");
    assertTrue(plain(screenText()).contains("Montant à répartir\n2 212,84 €"));
    editTexts().get(0).setText("200");
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(plain(screenText()), plain(screenText()).contains("Montant à répartir\n2 012,84 €"));
  }

  /** AnswerOptionChoiceFragment's own check: the split must add up to the net amount before the recap. */
  @Test
  public void aSplitExceedingOrShortOfTheNetAmountIsStopped() {
    openFromMenu("Répondre à l'avis de participation");
    String[][] cases = {{"2312,84", "Vous avez saisi 100,00 € de trop."}, {"2200", "Il reste 12,84 € à répartir."}};
    for (String[] c : cases) {
      open("Paiement comptant");
      enter(c[0]);
      click(R.id.button_ok);
      String message = plain(shownDialogText());
      assertTrue(c[1] + " in\n" + message, message.contains(c[1]));
      clickDialog(R.id.validate);
      assertTrue(topFragment() instanceof AnswerOptionChoiceFragment);
    }
    assertTrue(screenText(), plain(screenText()).contains("Montant à répartir"));
    assertFalse(account("jdupont").participation.answered);
    open("Paiement comptant");
    enter("2212,84");
    click(R.id.button_ok);
    waitFor("the recap", () -> topFragment() instanceof AnswerOptionRecapFragment);
  }
}
