package com.e_i.epasal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import com.gpama_prod.epasal.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import stubserver.State;
import unnamed.PaymentConfirmFragment;
import unnamed.PaymentRepartitionConfSuccessFragment;

/** A payment into the PEE or the PERCO, from the operations menu to the waiting operations. */
public class PaymentTest extends AppTestBase {

  /** Logs in as jdupont, taps the menu entry and returns the operations menu, with the amounts form shown. */
  private Activity openPayment(String entry) {
    Activity menu = openOperations("jdupont", "Epargne2026", entry);
    waitFor("the amounts form", () -> !editTexts().isEmpty());
    return menu;
  }

  /** Types the amounts into the fields (empty text leaves a field empty) and taps OK. */
  private void submitAmounts(String... amounts) {
    List<EditText> fields = editTexts();
    for (int i = 0; i < fields.size(); i++) fields.get(i).setText(i < amounts.length ? amounts[i] : "");
    shadowOf(Looper.getMainLooper()).idle();
    click(R.id.button_ok);
  }

  /** Confirms the recap and waits for the success screen. */
  private void confirm() {
    waitFor("the recap", () -> topFragment() instanceof PaymentConfirmFragment);
    click(R.id.button_ok);
    waitFor("the success screen", () -> topFragment() instanceof PaymentRepartitionConfSuccessFragment);
  }

  /** Back leaves the payment; the menu entry then opens a form that shows its own plan's text and not the other's. */
  private void backThenPay(Activity menu, String entry, String shown, String notShown) {
    current.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(current.isFinishing());
    current = menu;
    tapText(entry);
    followNext();
    waitFor("the form of " + entry, () -> screenText().contains(shown));
    assertFalse(screenText(), screenText().contains(notShown));
  }

  /** The text with the no-break spaces of the French number format as plain spaces. */
  private static String plain(CharSequence text) {
    return text.toString().replace('\u00a0', ' ').replace('\u202f', ' ');
  }

  private List<State.Operation> waiting() {
    return server.state().user("jdupont").account().operations(false);
  }

  @Test
  public void peePaymentIsAmongTheWaitingOperations() {
    Activity menu = openPayment("Versement PEE");
    String form = screenText();
    assertTrue(form, form.contains("Versement PEE") && form.contains("Avenir Monétaire") && form.contains("Avenir Obligations")
        && form.contains("Montant total minimum : 15,00 €") && plain(editTexts().get(0).getHint()).contains("Maximum : 3 000,00 €"));
    submitAmounts("100", "", "50,5");
    confirm();
    String done = screenText();
    assertTrue(done, done.contains("150,50") && done.contains("Avenir Obligations") && done.contains("jean.dupont@example.com"));
    State.Operation op = waiting().get(0);
    assertEquals("Versement volontaire PEE", op.type);
    assertEquals(150.5, op.amount(), 0.001);
    assertEquals(2, op.lines.size());
    confirmIntoWaitingList(menu);
    waitFor("the waiting list", () -> screenText().contains("150,50"));
  }

  @Test
  public void percoPaymentWithAPilotedAmount() {
    openPayment("Versement PER");
    String form = screenText();
    assertTrue(form, form.contains("Versement PER") && form.contains("Gestion pilotée") && form.contains("Profil équilibré")
        && form.contains("Retraite Sécurité"));
    // the pilot funds themselves are not offered one by one
    assertFalse(form, form.contains("Horizon Pilote Prudent"));
    submitAmounts("200", "", "40");
    confirm();
    State.Operation op = waiting().get(0);
    assertEquals("Versement volontaire PERCO", op.type);
    assertEquals(240, op.amount(), 0.001);
    List<String> funds = new ArrayList<>();
    for (State.Line l : op.lines) funds.add(l.fundName);
    assertTrue(funds.toString(), funds.contains("Horizon Pilote Prudent") && funds.contains("Retraite Sécurité"));
  }

  /** Back on the amounts form leaves the payment, and the next payment loads its own plan, not the cached one. */
  @Test
  public void backLeavesThePaymentAndTheNextOneLoadsItsOwnPlan() {
    Activity menu = openPayment("Versement PEE");
    backThenPay(menu, "Versement PER", "Gestion pilotée", "Avenir Monétaire");
  }

  /** Back on the success screen leaves the payment, and the next payment loads its own plan, not the one just paid into. */
  @Test
  public void backOnTheSuccessScreenLeavesThePayment() {
    Activity menu = openPayment("Versement PER");
    submitAmounts("200");
    confirm();
    backThenPay(menu, "Versement PEE", "Avenir Monétaire", "Gestion pilotée");
  }

  /** PaymentRepartitionFragment's own checks: something entered, each fund's maximum, the plan's minimum and maximum; then a refusal. */
  @Test
  public void amountsOutsideTheLimitsAreStopped() {
    openPayment("Versement PEE");
    int before = waiting().size();
    String[][] cases = {
        {"Saisissez un montant sur au moins un fonds.", "", "", ""},
        {"Montant maximum par fonds : 3 000,00 € (PEE Avenir Monétaire)", "3500", "", ""},
        {"Le montant total doit être au moins de 15,00 €", "10", "", ""},
        {"Le montant total ne doit pas dépasser 5 000,00 €", "3000", "1500", "600"}};
    for (String[] c : cases) {
      submitAmounts(c[1], c[2], c[3]);
      String message = plain(shownDialogText());
      assertTrue(c[0] + " in\n" + message, message.contains(c[0]));
      clickDialog(R.id.validate);
      assertFalse(topFragment() instanceof PaymentConfirmFragment);
    }
    // both limits are inclusive
    submitAmounts("3000", "1500", "500");
    waitFor("the recap", () -> topFragment() instanceof PaymentConfirmFragment);
    assertTrue(screenText(), plain(screenText()).contains("5 000,00"));
    // a refusal by the server (its maximum lowered meanwhile) is shown, and the user stays on the recap
    server.state().user("jdupont").account().plan("PEE").maxiPayment = 4000;
    click(R.id.button_ok);
    waitFor("the refusal", () -> shownDialogText().contains("Le montant maximum d'un versement est de"));
    clickDialog(R.id.validate);
    assertTrue(topFragment() instanceof PaymentConfirmFragment);
    assertEquals(before, waiting().size());
  }
}
