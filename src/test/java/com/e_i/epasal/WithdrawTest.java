package com.e_i.epasal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.gpama_prod.epasal.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import stubserver.State;

/** Withdrawing all that is available, or chosen amounts from chosen funds; PartialWithdrawFragment's checks. */
public class WithdrawTest extends AppTestBase {

  /**
   * Operations menu activity returned by openOperations, kept so withdrawAllThatIsAvailable can go
   * back to it after confirming.
   */
  private Activity menu;

  /** Logs in, opens the operations menu from the dashboard and its withdraw entry. */
  private void openWithdraw() {
    menu = openOperations("jdupont", "Epargne2026", "Retirer des avoirs");
    waitFor("the withdraw menu", () -> screenText().contains("Rachat partiel"));
    // the menu shows the available total of the dashboard's overview
    String available = String.format(Locale.ROOT, "%.2f", server.state().user("jdupont").account().total(true)).replace('.', ',');
    // The expected total has two decimals and a decimal comma. Spaces, no-break spaces (U+00A0)
    // and narrow no-break spaces (U+202F) are stripped from the screen text, so a grouped 12
    // 345,67 € on screen becomes 12345,67€ and matches the ungrouped figure.
    String shown = screenText().replaceAll("[\\s\u00a0\u202f]", "");
    assertTrue(shown, shown.contains("Totaldisponibleau") && shown.contains(available + "€"));
  }

  @Test
  public void withdrawAllThatIsAvailable() {
    openWithdraw();
    tapText("Rachat total");
    // The reception mode screen is ready once checkBoxVirement exists, and the transfer must
    // already be ticked because OK is pressed without choosing a mode.
    waitFor("the reception mode", () -> current.findViewById(R.id.checkBoxVirement) != null);
    assertTrue(((CheckBox) view(R.id.checkBoxVirement)).isChecked());
    click(R.id.button_ok);
    // The validation screen is recognised by R.id.button_quit; its recap must show a withdrawal
    // counted in shares, paid by bank transfer, naming both funds checked.
    waitFor("the validation", () -> current.findViewById(R.id.button_quit) != null);
    String recap = screenText();
    assertTrue(recap, recap.contains("en nombre de parts") && recap.contains("Virement sur compte bancaire")
        && recap.contains("Avenir Monétaire") && recap.contains("Martin Actionnariat"));
    click(R.id.button_ok);
    waitFor("the confirmation", () -> screenText().contains("jean.dupont@example.com"));

    // Index 0 of the waiting list is the operation just sent: four lines adding up to 22899.23
    // within a cent.
    State.Operation op = waiting().get(0);
    assertEquals("Remboursement total", op.type);
    assertEquals(4, op.lines.size());
    assertEquals(22899.23, op.amount(), 0.01);

    // back in the operations menu, the withdrawal is among the waiting operations
    confirmIntoWaitingList(menu);
    waitFor("the waiting list", () -> screenText().contains("Remboursement total"));
  }

  @Test
  public void partialWithdrawalFromAChosenFundByCheque() {
    openWithdraw();
    tapText("Rachat partiel");
    waitFor("the funds", () -> screenText().contains("Avenir Actions Europe"));
    // leaving the app and coming back, on each screen, keeps one row a fund, and the choice made after it is the one read
    controller.pause().resume();
    ((CheckBox) fundRow("Avenir Actions Europe").findViewById(R.id.check_fcpe)).setChecked(true);
    click(R.id.button_ok);
    waitFor("the amounts", () -> current.findViewById(R.id.checkBoxEuros) != null);
    controller.pause().resume();
    // Only the one ticked fund gets an amount row, and the pause and resume just before must not
    // add a second one.
    assertEquals(1, ((ViewGroup) view(R.id.items)).getChildCount());
    ((EditText) fundRow("Avenir Actions Europe").findViewById(R.id.partiel_amount)).setText("500");
    click(R.id.button_ok);
    waitFor("the reception mode", () -> current.findViewById(R.id.checkBoxCheque) != null);
    ((CheckBox) view(R.id.checkBoxCheque)).setChecked(true);
    click(R.id.button_ok);
    waitFor("the validation", () -> current.findViewById(R.id.button_quit) != null);
    String recap = screenText();
    // Only the amount was typed, so euros are the default unit; the recap must show the cheque
    // address and the chosen fund at 500,00, and leave out the unchosen Avenir Monétaire.
    assertTrue(recap, recap.contains("en euros") && recap.contains("Chèque") && recap.contains("12 rue des Lilas")
        && recap.contains("Avenir Actions Europe") && recap.contains("500,00") && !recap.contains("Avenir Monétaire"));
    click(R.id.button_ok);
    waitFor("the confirmation", () -> screenText().contains("jean.dupont@example.com"));

    State.Operation op = waiting().get(0);
    assertEquals("Remboursement partiel", op.type);
    assertEquals(1, op.lines.size());
    // The server records the request under fund code 10232 with 500 as the amount.
    assertEquals("10232", op.lines.get(0).fundCode);
    assertEquals(500, op.lines.get(0).amount, 0.001);
  }

  @Test
  public void partialWithdrawalChecksTheFundsAndAmounts() {
    // Fund 10240's periodicity changes on the server before the screens load, so the funds the app
    // reads no longer share one periodicity, which the refusal after the second OK relies on.
    server.state().user("jdupont").account().fund("10240").periodicity = "Mensuelle";
    openWithdraw();
    tapText("Rachat partiel");
    waitFor("the funds", () -> screenText().contains("Avenir Obligations"));
    // OK with no fund ticked must be refused before any amount screen opens.
    click(R.id.button_ok);
    assertDialog("Veuillez choisir au moins un fonds.");
    ((CheckBox) fundRow("Martin Actionnariat").findViewById(R.id.check_fcpe)).setChecked(true);
    ((CheckBox) fundRow("Avenir Obligations").findViewById(R.id.check_fcpe)).setChecked(true);
    click(R.id.button_ok);
    assertDialog("Les fonds choisis n'ont pas la même périodicité.");
    ((CheckBox) fundRow("Avenir Obligations").findViewById(R.id.check_fcpe)).setChecked(true);
    click(R.id.button_ok);
    waitFor("the amounts", () -> current.findViewById(R.id.checkBoxEuros) != null);
    View fund = fundRow("Avenir Obligations");
    EditText amount = fund.findViewById(R.id.partiel_amount);

    click(R.id.button_ok);
    assertDialog("Veuillez renseigner tous les champs.");
    amount.setText("1400"); // the fund holds 1 328,82 €
    click(R.id.button_ok);
    assertDialog("Le montant dépasse le disponible.");
    // Ticking checkBoxParts turns the amount field into a share count, so 61 is compared with the
    // 60 shares held, and then 10 passes that check.
    view(R.id.checkBoxParts).performClick();
    amount.setText("61"); // the fund holds 60 shares
    click(R.id.button_ok);
    assertDialog("Le nombre de parts dépasse le disponible.");
    amount.setText("10");
    ((EditText) fund.findViewById(R.id.vl_amount)).setText("15"); // the last VL is 22,147
    click(R.id.button_ok);
    // A floor VL of 15 below the last VL of 22,147 is refused; the cheque box still missing proves
    // the flow stayed on the amounts screen.
    assertDialog("La VL plancher est inférieure à la dernière VL.");
    assertNull("still on the amounts", current.findViewById(R.id.checkBoxCheque));

    // what passes the app's checks but is above what the fund now holds is refused by the server
    ((EditText) fund.findViewById(R.id.vl_amount)).setText("");
    // The server's copy of fund 10233 drops to 5 shares after the app read its holdings, so the 10
    // shares typed still pass the app's checks and only the final submission fails.
    server.state().user("jdupont").account().fund("10233").shares = 5;
    click(R.id.button_ok);
    waitFor("the reception mode", () -> current.findViewById(R.id.checkBoxCheque) != null);
    // OK here keeps the preselected reception mode.
    click(R.id.button_ok);
    waitFor("the validation", () -> current.findViewById(R.id.button_quit) != null);
    click(R.id.button_ok);
    waitFor("the refusal", () -> dialogShows("dépasse vos avoirs disponibles"));
    // In the other tests index 0 is the new operation, so finding OP0901 there shows the refused
    // request recorded none.
    assertTrue(waiting().get(0).reference.equals("OP0901"));
  }

  /** The fund's row (the item of the list R.id.items that shows the fund's name). */
  private View fundRow(String name) {
    // Climbs from the TextView showing the name to the direct child of R.id.items. A name not on
    // screen gives null, and a view outside that list runs out of View parents; both end in an
    // exception.
    View v = find(current.getWindow().getDecorView(), name);
    while (((View) v.getParent()).getId() != R.id.items) v = (View) v.getParent();
    return v;
  }

  private static View find(View v, String text) {
    // Depth-first in child order, so the first TextView whose whole text equals the name wins;
    // partial matches are ignored.
    if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
        View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
        if (f != null) return f;
      }
    }
    return null;
  }

  private void assertDialog(String message) {
    // Waits for the message, then presses the dialog's R.id.validate so the next click reaches the
    // screen rather than the dialog.
    waitFor(message, () -> dialogShows(message));
    clickDialog(R.id.validate);
  }

  private static boolean dialogShows(String text) {
    // Only the most recently created dialog counts, and only while it is showing; its texts are
    // joined with newlines and searched for the fragment.
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() && String.join("\n", texts(d.getWindow().getDecorView())).contains(text);
  }

  private List<State.Operation> waiting() {
    // A new list built from the account's operations(false) collection, which the tests read by
    // index.
    return new ArrayList<>(server.state().user("jdupont").account().operations(false));
  }
}
