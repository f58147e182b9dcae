/*
 * Runs the app's holdings screens under Robolectric against a stub server and checks that what
 * they show matches the server's state. Each test first changes that state if it needs to, then
 * logs in through `openHoldings`, moves through tabs, rows and the fund pager, and compares the
 * on-screen text with figures computed from the same `State` objects. Amounts and rates are
 * formatted the French way and then passed through `flat`, so a match does not depend on line
 * breaks or on which space character the app uses. `openTab` and the explicit looper idles let
 * pending fragment and tab work finish before the next check.
 */
package com.e_i.epasal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TabHost;
import android.widget.TextView;
import com.e_i.epasal.controls.activities.useraccount.UserAccountActivity;
import com.gpama_prod.epasal.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.annotation.Config;
import stubserver.State;
import unnamed.AssetCcbDetailFragment;
import unnamed.AssetDetailFragment;
import unnamed.AssetDetailPercoFragment;
import unnamed.AssetPagerFragment;

/** Holdings by plan in tabs, a fund's page in the pager and PERCO's pilot/free lists, the CCB detail. */
@Config(qualifiers = "fr-rFR-w360dp-h640dp-xhdpi")
public class HoldingsTest extends AppTestBase {

  /** Each plan the server flags has its tab, with the plan's total and one row per fund. */
  @Test
  public void eachPlanShowsItsHoldingsInItsTab() {
    openHoldings("jdupont", "Epargne2026");
    assertEquals(List.of("PEE", "PEG", "PER", "CCB"), tabs());
    State.Account a = server.state().user("jdupont").account();
    waitFor("the PEE funds", () -> screenText().contains("Avenir Obligations*"));
    // Flattened once, so each fund's name and amount can be looked for in the same text as the
    // plan total.
    String pee = flat(screenText());
    assertTrue(pee, pee.contains(euros(a.plan("PEE").total())));
    // Each fund's flattened name must appear followed by an asterisk, and its amount must appear
    // somewhere in the tab.
    for (State.Fund f : a.plan("PEE").funds) assertTrue(pee, pee.contains(flat(f.name) + "*") && pee.contains(euros(f.amount())));
    openTab(1);
    waitFor("the PEG funds", () -> screenText().contains("Martin Actionnariat*"));
    assertTrue(flat(screenText()).contains(euros(a.plan("PEG").total())));
    openTab(2);
    waitFor("the PER compartments", () -> screenText().contains("Gestion pilotée"));
    String per = flat(screenText());
    // In the flattened text each compartment label is directly followed by its amount: the free
    // row by `total(false)`, the pilot row by `total(true)`.
    assertTrue(per, per.contains("Gestionlibre" + euros(a.plan("PERCO").total(false))));
    assertTrue(per, per.contains("Gestionpilotée" + euros(a.plan("PERCO").total(true))));
    openTab(3);
    waitFor("the CCB accounts", () -> screenText().contains("CCB participation 2024"));
    assertTrue(flat(screenText()).contains(euros(a.plan("CCB").total())));
  }

  /** A fund row opens its page with its figures; the arrows move to the next fund. */
  @Test
  public void fundPageShowsItsFiguresAndPagesThroughThePlan() {
    openHoldings("jdupont", "Epargne2026");
    State.Fund f = server.state().user("jdupont").account().fund("10232");
    waitFor("the PEE funds", () -> screenText().contains("Avenir Actions Europe*"));
    tapText("Avenir Actions Europe*");
    // The pager builds its pages as child fragments, so this polls until the page for this code
    // exists and has a view.
    waitFor("the fund page", () -> page("10232") != null && page("10232").getView() != null);
    assertFalse("the tabs are hidden", ((UserAccountActivity) current).tabHost.isShown());
    String page = flat(String.join("\n", texts(page("10232").getView())));
    double blocked = 0;
    // Each blocked line is rounded before it is added, so the expected figure is built line by
    // line rather than from one product of summed shares.
    for (State.Blocked b : f.blocked) blocked += State.round(b.shares * f.vl());
    assertEquals("Avenir Actions Europe", ((TextView) view(R.id.top_title_TV)).getText().toString());
    // `rate` gives each `evol` value a forced sign and two decimals, so `evol(0)` and `evol(12)`
    // are matched as the page prints them.
    for (String figure : new String[] {"11/12/2026", euros(f.amount()), euros(f.vl()), euros(f.availableAmount()),
        euros(blocked), rate(f.evol(0)), rate(f.evol(12))}) {
      assertTrue(figure + " in\n" + page, page.contains(figure));
    }
    // The right arrow moves to the plan's next fund, which here is "Avenir Obligations".
    click(R.id.arrow_to_right_IB);
    waitFor("the next fund", () -> ((TextView) view(R.id.top_title_TV)).getText().toString().equals("Avenir Obligations"));
    current.onBackPressed();
    // Runs the queued back-stack pop, so the tab host is visible again before the wait below.
    shadowOf(Looper.getMainLooper()).idle();
    waitFor("the tabs again", () -> ((UserAccountActivity) current).tabHost.isShown());
  }

  /** PERCO's free and pilot rows list their funds; a fund opens its page. */
  @Test
  public void percoFreeAndPilotListsOpenTheirFunds() {
    openHoldings("jdupont", "Epargne2026");
    openTab(2);
    waitFor("the PER compartments", () -> screenText().contains("Gestion libre"));
    tapText("Gestion libre");
    waitFor("the free funds", () -> topFragment() instanceof AssetDetailPercoFragment && screenText().contains("Retraite Sécurité*"));
    // The free list must hold only the free funds, so a pilot fund must not appear in it.
    assertFalse(screenText().contains("Horizon Pilote Prudent"));
    tapText("Retraite Sécurité*");
    waitFor("the fund page", () -> topFragment() instanceof AssetPagerFragment
        && ((TextView) view(R.id.top_title_TV)).getText().toString().equals("Retraite Sécurité"));
    // Two back presses: the first leaves the fund pager and the second leaves the free list.
    current.onBackPressed();
    current.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    waitFor("the PER tab", () -> screenText().contains("Gestion pilotée"));
    tapText("Gestion pilotée");
    waitFor("the pilot funds", () -> screenText().contains("Horizon Pilote Dynamique"));
    assertTrue(screenText().contains("Profil équilibré"));
    assertFalse(screenText().contains("Retraite Sécurité"));
    // turning the phone re-creates the screen, whose restored PER list has no funds set
    controller.recreate();
    // No assertion follows, so the test passes only if re-creating the screen and running its
    // queued work does not throw.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A CCB row opens its detail: name, total and one line per availability date, opened by a tap. */
  @Test
  public void blockedCurrentAccountDetail() {
    openHoldings("jdupont", "Epargne2026");
    openTab(3);
    waitFor("the CCB accounts", () -> screenText().contains("CCB participation 2021"));
    tapText("CCB participation 2021");
    waitFor("the CCB detail", () -> topFragment() instanceof AssetCcbDetailFragment && screenText().contains("01/05/2026"));
    // The figures are read from the first CCB and its first availability line, which the test
    // takes to be the rows it tapped.
    State.Ccb ccb = server.state().user("jdupont").account().plan("CCB").ccbs.get(0);
    State.Dispo d = ccb.dispos.get(0);
    assertTrue(flat(screenText()).contains("CCBparticipation2021"));
    assertTrue(flat(screenText()).contains(euros(ccb.total())));
    // The line's amounts stay hidden until its date is tapped.
    assertFalse("closed until tapped", flat(screenText()).contains(euros(d.capital)));
    tapText("01/05/2026");
    String open = flat(screenText());
    assertTrue(open, open.contains(euros(d.capital)) && open.contains(euros(d.intCapitalized)) && open.contains(euros(d.intAwaiting)));
  }

  /** The app's rules: the server's first tab comes first, PERG has its tab, blocked capital hides the CCB list. */
  @Test
  public void tabsFollowTheServersFlagsAndOrder() {
    // The state is changed before login, so the app reads the reordered plans and the new flags
    // when the screens load.
    State.Account a = server.state().user("jdupont").account();
    State.Plan ccb = a.plan("CCB");
    a.plans.remove(ccb);
    // CCB is moved to the front so the test can check that the tab order follows the server's
    // order.
    a.plans.add(0, ccb);
    ccb.blockedCapital = true;
    // With type "PERCOG" the PER tab must be labelled "PERG" and still show both compartments.
    a.plan("PERCO").type = "PERCOG";
    openHoldings("jdupont", "Epargne2026");
    assertEquals(List.of("CCB", "PEE", "PEG", "PERG"), tabs());
    waitFor("the CCB tab", () -> screenText().contains("Position CCB non disponible."));
    assertFalse(screenText().contains("CCB participation 2021"));
    // CCB now sits at index 0, so the PERG tab is index 3.
    openTab(3);
    waitFor("the PERG compartments", () -> screenText().contains("Gestion libre") && screenText().contains("Gestion pilotée"));
  }

  /** P_Submission 0: the pilot row shows the server's message instead of its funds. */
  @Test
  public void pilotRefusedWhenNotSubscribed() {
    State.Plan perco = server.state().user("jdupont").account().plan("PERCO");
    perco.submission = false;
    perco.subMessage = "Pour accéder à la gestion pilotée, adhérez d'abord au PERCO.";
    openHoldings("jdupont", "Epargne2026");
    openTab(2);
    waitFor("the PER compartments", () -> screenText().contains("Gestion pilotée"));
    tapText("Gestion pilotée");
    waitFor("the message", () -> shownDialogText().contains(perco.subMessage));
    // When the message dialog is shown, the pilot fund list must not be pushed.
    assertFalse(topFragment() instanceof AssetDetailPercoFragment);
  }

  // ---- helpers ----

  private void openHoldings(String user, String password) {
    launchAndLogin(user, password);
    openDashboardRow("Total de vos avoirs");
    // `followNext` must land on the holdings activity; any other screen fails here.
    assertEquals(UserAccountActivity.class, followNext().getClass());
    waitFor("the tabs", () -> ((UserAccountActivity) current).tabHost.isShown());
  }

  /** The page of the fund with this code in the pager, or null. */
  private AssetDetailFragment page(String code) {
    // Returns null while the pager is not the top fragment, which callers rely on when they poll
    // with `waitFor`.
    if (!(topFragment() instanceof AssetPagerFragment)) return null;
    for (Fragment f : topFragment().getChildFragmentManager().getFragments()) {
      if (f instanceof AssetDetailFragment && ((AssetDetailFragment) f).asset.getCode().equals(code)) return (AssetDetailFragment) f;
    }
    return null;
  }

  private List<String> tabs() {
    TabHost host = ((UserAccountActivity) current).tabHost;
    List<String> out = new ArrayList<>();
    // Each tab indicator is cast to a `TextView`, and its label is read in widget order.
    for (int i = 0; i < host.getTabWidget().getTabCount(); i++) out.add(((TextView) host.getTabWidget().getChildTabViewAt(i)).getText().toString());
    return out;
  }

  private void openTab(int i) {
    // `performClick` must report that the click was handled; the idle then lets the tab switch and
    // its fragment load.
    assertTrue(((UserAccountActivity) current).tabHost.getTabWidget().getChildTabViewAt(i).performClick());
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The amount as the app shows it, without spaces: 1234.5 gives "1234,50€". */
  private static String euros(double v) {
    return flat(String.format(Locale.FRANCE, "%,.2f€", v));
  }

  private static String rate(double v) {
    // The sign is always printed: 3.456 gives "+3,46%" and -0.5 gives "-0,50%".
    return flat(String.format(Locale.FRANCE, "%+.2f%%", v));
  }

  private static String flat(String s) {
    // Java's `\s` does not match U+00A0 or U+202F, the characters the French locale may use to
    // group digits, so both are listed.
    return s.replaceAll("[\\s\u00a0\u202f]", "");
  }
}
