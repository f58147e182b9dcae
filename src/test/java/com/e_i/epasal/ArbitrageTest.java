package com.e_i.epasal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.gpama_prod.epasal.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import stubserver.State;
import unnamed.ArbitrageConfirmationFragment;
import unnamed.ArbitrageValidationFragment;

/** J24 an arbitrage from the operations menu, J15 one started from a fund's page. */
public class ArbitrageTest extends AppTestBase {

  private static final String WARNING = "L'arbitrage porte sur la totalité des avoirs du fonds choisi.";

  /** Logs in as jdupont, taps the menu's arbitrage entry; returns the menu with the warning shown. */
  private Activity openArbitrage() {
    launchAndLogin("jdupont", "Epargne2026");
    openDashboardRow("Vos opérations");
    followNext();
    waitFor("the operations menu", () -> screenText().contains("Opérations traitées"));
    Activity menu = current;
    tapText("Arbitrage");
    followNext();
    waitFor("the warning", () -> screenText().contains(WARNING));
    return menu;
  }

  /** From the warning: the source fund, then the destination plan, until the split form shows. */
  private void chooseFundAndPlan(String fund, String plan) {
    click(R.id.button_ok);
    waitFor("the source funds", () -> screenText().contains("Choisissez le fonds à arbitrer"));
    tapText(fund);
    waitFor("the plans", () -> screenText().contains("Choisissez le plan à arbitrer"));
    tapText(plan);
    waitFor("the split form", () -> !fields().isEmpty());
  }

  private List<EditText> fields() {
    List<EditText> out = new ArrayList<>();
    collectFields(current.getWindow().getDecorView(), out);
    return out;
  }

  private static void collectFields(View v, List<EditText> out) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof EditText) out.add((EditText) v);
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectFields(((ViewGroup) v).getChildAt(i), out);
  }

  /** Types the percentages (empty text leaves a field empty) and taps OK. */
  private void submitSplit(String... percents) {
    List<EditText> f = fields();
    for (int i = 0; i < f.size(); i++) f.get(i).setText(i < percents.length ? percents[i] : "");
    shadowOf(Looper.getMainLooper()).idle();
    click(R.id.button_ok);
  }

  private List<State.Operation> waiting() {
    return server.state().user("jdupont").account().operations(false);
  }

  @Test
  public void arbitrageFromTheOperationsMenuIsAmongTheWaitingOperations() {
    Activity menu = openArbitrage();
    chooseFundAndPlan("Avenir Monétaire", "PEE Industries Martin");
    String form = screenText();
    assertTrue(form, form.contains("Avenir Actions Europe") && form.contains("Avenir Obligations") && form.contains("Pourcentage à répartir"));
    submitSplit("60", "40");
    waitFor("the validation", () -> topFragment() instanceof ArbitrageValidationFragment);
    click(R.id.button_ok);
    waitFor("the confirmation", () -> topFragment() instanceof ArbitrageConfirmationFragment);
    assertTrue(screenText(), screenText().contains("jean.dupont@example.com"));
    State.Operation op = waiting().get(0);
    assertEquals("Arbitrage", op.type);
    State.Fund from = server.state().user("jdupont").account().fund("10231");
    assertEquals(from.amount() * 0.6, op.lines.get(0).amount, 0.01);
    assertEquals("Avenir Obligations", op.lines.get(1).fundName);
    click(R.id.button_ok);
    assertTrue(current.isFinishing());
    current = menu;
    tapText("Opérations en attente");
    followNext();
    waitFor("the new arbitrage in the waiting list", () -> Collections.frequency(texts(current.getWindow().getDecorView()), "Arbitrage") >= 2);
  }

  /** ArbitrageRepartitionFragment's own check: the percentages must total exactly 100 before validation. */
  @Test
  public void aSplitNotTotalling100IsStopped() {
    openArbitrage();
    chooseFundAndPlan("Avenir Obligations", "PEE Industries Martin");
    int before = waiting().size();
    for (String[] split : new String[][] {{"", ""}, {"60", "30"}, {"60", "50"}}) {
      submitSplit(split);
      assertTrue(shownDialogText(), shownDialogText().contains("La répartition doit totaliser 100 %."));
      clickDialog(R.id.validate);
      assertFalse(topFragment() instanceof ArbitrageValidationFragment);
    }
    assertTrue(screenText(), screenText().contains("Pourcentage en trop"));
    submitSplit("60", "40");
    waitFor("the validation", () -> topFragment() instanceof ArbitrageValidationFragment);
    assertEquals(before, waiting().size());
  }
}
