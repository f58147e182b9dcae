package com.e_i.epasal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import com.gpama_prod.epasal.R;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import stubserver.State;
import unnamed.ArbitrageConfirmationFragment;
import unnamed.ArbitrageValidationFragment;
import unnamed.AssetPagerFragment;

/** An arbitrage from the operations menu, one started from a fund's page. */
public class ArbitrageTest extends AppTestBase {

  private static final String WARNING = "L'arbitrage porte sur la totalité des avoirs du fonds choisi.";

  /** Logs in as jdupont, taps the menu's arbitrage entry; returns the menu with the warning shown. */
  private Activity openArbitrage() {
    Activity menu = openOperations("jdupont", "Epargne2026", "Arbitrage");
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
    waitFor("the split form", () -> !editTexts().isEmpty());
  }

  /** Types the percentages (empty text leaves a field empty) and taps OK. */
  private void submitSplit(String... percents) {
    List<EditText> f = editTexts();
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
    confirmIntoWaitingList(menu);
    waitFor("the new arbitrage in the waiting list", () -> Collections.frequency(texts(current.getWindow().getDecorView()), "Arbitrage") >= 2);
  }

  /** The fund page's arbitrage entry skips the fund list, and the arbitrage is made from that fund. */
  @Test
  public void arbitrageFromAFundPageStartsWithThatFund() {
    launchAndLogin("jdupont", "Epargne2026");
    openDashboardRow("Total de vos avoirs");
    followNext();
    waitFor("the PEE funds", () -> screenText().contains("Avenir Actions Europe*"));
    tapText("Avenir Actions Europe*");
    waitFor("the fund page", () -> topFragment() instanceof AssetPagerFragment && shownPage() != null);
    assertTrue(shownPage().findViewById(R.id.menu_arbitrage_VG).performClick());
    followNext();
    waitFor("the warning", () -> screenText().contains(WARNING));
    click(R.id.button_ok);
    waitFor("the plans", () -> screenText().contains("Choisissez le plan à arbitrer"));
    tapText("PEE Industries Martin");
    waitFor("the split form", () -> !editTexts().isEmpty());
    String form = screenText();
    assertTrue(form, form.contains("Avenir Actions Europe") && form.contains("Avenir Monétaire") && form.contains("Avenir Obligations"));
    submitSplit("100", "");
    waitFor("the validation", () -> topFragment() instanceof ArbitrageValidationFragment);
    click(R.id.button_ok);
    waitFor("the confirmation", () -> topFragment() instanceof ArbitrageConfirmationFragment);
    State.Operation op = waiting().get(0);
    assertEquals(1, op.lines.size());
    assertEquals("Avenir Monétaire", op.lines.get(0).fundName);
    assertEquals(server.state().user("jdupont").account().fund("10232").amount(), op.lines.get(0).amount, 0.01);
  }

  /** The page of the fund pager that is on screen. */
  private View shownPage() {
    ViewPager pager = current.findViewById(R.id.viewpager);
    if (pager == null) return null;
    for (int i = 0; i < pager.getChildCount(); i++) {
      View page = pager.getChildAt(i);
      if (page.getLeft() == pager.getScrollX() && page.getWidth() > 0 && page.findViewById(R.id.menu_arbitrage_VG) != null) return page;
    }
    return null;
  }

  /** ArbitrageRepartitionFragment's own check: the percentages must total exactly 100 before validation; then a refusal. */
  @Test
  public void aSplitNotTotalling100OrARefusedOneIsStopped() {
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
    // a lone decimal point is refused, not passed over for the 100 typed beside it
    submitSplit("100", ".");
    assertTrue(shownDialogText(), shownDialogText().contains("La répartition doit totaliser 100 %."));
    clickDialog(R.id.validate);
    assertFalse(topFragment() instanceof ArbitrageValidationFragment);
    // a decimal comma, as the French keyboard types it
    submitSplit("59,5", "40,5");
    waitFor("the validation", () -> topFragment() instanceof ArbitrageValidationFragment);
    // a refusal by the server is shown, and the user stays on the validation
    server.state().user("jdupont").account().fund("10233").arbitragePossible = false;
    click(R.id.button_ok);
    waitFor("the refusal", () -> shownDialogText().contains("Ce fonds ne peut pas être arbitré."));
    clickDialog(R.id.validate);
    assertTrue(topFragment() instanceof ArbitrageValidationFragment);
    assertEquals(before, waiting().size());
  }
}
