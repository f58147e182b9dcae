/*
 * Robolectric tests of the operations menu and its lists. openOperations logs in and taps a menu
 * entry, and the tests then read the screen text and compare it with the server's state. The
 * waiting() helper lists the references of the operations the server holds, and dialogShows reads
 * the most recent dialog. Both are used to check a cancellation before and after the confirm
 * dialog.
 */
package com.e_i.epasal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import com.gpama_prod.epasal.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.State;

/** The operations menu, the waiting and treated operations with their detail, cancelling one. */
public class OperationsTest extends AppTestBase {

  @Test
  public void menuShowsTheEntriesTheUserMayUse() {
    openOperations("jdupont", "Epargne2026", null);
    // For jdupont the participation entry is only offered as an answer and not as a change, unlike
    // the interest entry.
    assertFalse(screenText().contains("Modifier votre choix de participation"));
    // each entry the user may use is shown and opens its screen
    String[][] opens = {{"Opérations en attente", "OperationsWaitActivity"}, {"Opérations traitées", "OperationsTreatedActivity"},
        {"Répondre à l'avis de participation", "AnswerOptionNoticeActivity"}, {"Modifier votre choix d'intéressement", "AnswerOptionNoticeActivity"},
        {"Versement PEE", "DoPaymentActivity"}, {"Versement PER", "DoPaymentActivity"}, {"Arbitrage", "DoArbitrageActivity"},
        {"Retirer des avoirs", "GetWithdraw_assetsActivity"}};
    // The menu stays current through the loop, since no followNext is called, so every entry is
    // tapped on the same menu.
    for (String[] entry : opens) {
      tapText(entry[0]);
      // A one-slot array holds the intent because the lambda cannot assign a local variable.
      // getNextStartedActivity also removes the intent it returns, so each pass only sees the
      // start caused by its own tap.
      Intent[] next = new Intent[1];
      waitFor(entry[1], () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
      assertTrue(entry[0] + " opens " + next[0], next[0].getComponent().getClassName().endsWith("." + entry[1]));
    }
  }

  @Test
  public void demoMenuHasNoInterestNoticeAndNoTreatedOperation() {
    openOperations("demo", "demo", null);
    String menu = screenText();
    assertTrue(menu, menu.contains("Répondre à l'avis de participation") && menu.contains("Retirer des avoirs"));
    // The demo services offer no interest notice, so the word appears nowhere in the menu.
    assertFalse(menu, menu.contains("intéressement"));
    tapText("Opérations traitées");
    followNext();
    waitFor("the empty list", () -> screenText().contains("Aucune opération traitée."));
  }

  @Test
  public void waitingOperationsAndDetail() {
    openOperations("jdupont", "Epargne2026", "Opérations en attente");
    waitFor("the waiting list", () -> screenText().contains("Arbitrage"));
    String list = screenText();
    assertTrue(list, list.contains("Versement volontaire PEE") && list.contains("Reçue") && list.contains("300,00"));
    tapText("Arbitrage");
    waitFor("the detail", () -> screenText().contains("Avenir Obligations"));
    String detail = screenText();
    assertTrue(detail, detail.contains("Opérations en attente") && detail.contains("500,00") && detail.contains("Avenir Obligations"));
    // a waiting operation shows only the gross amount: no CSG, fees or net rows
    assertFalse(detail, detail.contains("Montant net"));
  }

  @Test
  public void cancelAWaitingOperationAfterTheConfirmDialog() {
    openOperations("jdupont", "Epargne2026", "Opérations en attente");
    // Either text means the list has loaded.
    waitFor("the waiting list", () -> screenText().contains("OP0901") || screenText().contains("Versement volontaire PEE"));
    // findViewById returns the first remove button. Only a row that can be cancelled has one, so
    // this is the row of OP0901.
    View remove = current.findViewById(R.id.operation_button_remove_TV);
    assertNotNull("the cancellable row has a remove button", remove);
    // answering no keeps the operation
    remove.performClick();
    waitFor("the confirm dialog", () -> dialogShows("Voulez-vous annuler cette opération ?"));
    clickDialog(R.id.cancel);
    // Answering no sends nothing, so the server still holds the operation.
    assertTrue(waiting().contains("OP0901"));
    // answering yes cancels it
    current.findViewById(R.id.operation_button_remove_TV).performClick();
    waitFor("the confirm dialog", () -> dialogShows("Voulez-vous annuler cette opération ?"));
    clickDialog(R.id.validate);
    waitFor("the confirmation", () -> dialogShows("OP0901 a bien été prise en compte"));
    // The server has dropped the operation by the time its confirmation shows, before that dialog
    // is closed.
    assertFalse(waiting().contains("OP0901"));
    clickDialog(R.id.validate);
    // Closing the confirmation restarts the list, which followNext follows before the reloaded
    // rows are read.
    followNext();
    waitFor("the reloaded list", () -> screenText().contains("Arbitrage"));
    assertFalse(screenText().contains("Versement volontaire PEE"));
  }

  @Test
  public void treatedOperationsAndDetail() {
    openOperations("jdupont", "Epargne2026", "Opérations traitées");
    waitFor("the treated list", () -> screenText().contains("Remboursement partiel"));
    String list = screenText();
    assertTrue(list, list.contains("Affectation de la participation") && list.contains("982,80"));
    tapText("Remboursement partiel");
    waitFor("the detail", () -> screenText().contains("Avenir Obligations"));
    String detail = screenText();
    // a treated operation shows the gross amount, the CSG, the fees and the net amount
    assertTrue(detail, detail.contains("Opérations traitées") && detail.contains("Montant net") && detail.contains("CSG / CRDS")
        && detail.contains("17,20") && detail.contains("982,80"));
  }

  /** References of the user's waiting operations on the server. */
  private List<String> waiting() {
    List<String> refs = new ArrayList<>();
    // Only the reference strings are kept, so the tests can check membership with a plain
    // contains.
    for (State.Operation o : server.state().user("jdupont").account().operations(false)) refs.add(o.reference);
    return refs;
  }

  /** True once the dialog shown last is showing and holds the text. */
  private static boolean dialogShows(String text) {
    // The latest dialog can already be dismissed, so isShowing is checked as well. Its texts are
    // joined with newlines so a message can be matched across views.
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() && String.join("\n", texts(d.getWindow().getDecorView())).contains(text);
  }
}
