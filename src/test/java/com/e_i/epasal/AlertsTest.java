package com.e_i.epasal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import com.e_i.epasal.controls.activities.alertlist.AlertListActivity;
import com.e_i.epasal.controls.activities.managealerts.ManageAlertsActivity;
import com.e_i.epasal.controls.activities.useraccount.UserAccountActivity;
import com.gpama_prod.epasal.R;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import stubserver.State;
import unnamed.AlertCreateFragment;
import unnamed.AlertRecapFragment;
import unnamed.AlertSuccessFragment;
import unnamed.AssetPagerFragment;

/** The alerts menu, my alerts, create, modify, delete an alert, the alerts from a fund's page. */
@Config(qualifiers = "fr-rFR-w360dp-h640dp-xhdpi")
public class AlertsTest extends AppTestBase {

  /** The dashboard's alerts row opens the alerts menu with its two entries. */
  @Test
  public void alertsRowOpensTheMenu() {
    openMenu();
    assertEquals(List.of("Alertes", "Alertes en cours", "Créer une alerte"), texts(topFragmentView()));
  }

  /** Each alert of the server is listed with its fund, date, reference value and threshold. */
  @Test
  public void myAlertsListsTheServersAlerts() {
    openMenu();
    openList("Martin Actionnariat");
    String list = flat(listText());
    assertTrue(list, list.startsWith(flat("Avenir Actions Europe10/09/2026")));
    assertTrue(list, list.contains(flat("VL de reference49,80 €Hausse depuis la dernière VL5,00 %ModifierSupprimer")));
    assertTrue(list, list.contains(flat("Martin Actionnariat15/10/2026")));
    assertTrue(list, list.contains(flat("VL de reference15,90 €Limite d'alerte14,50 €ModifierSupprimer")));
  }

  /** A rise of 3,5 % on a fund goes through form, recap and success; the server keeps it; the list, seen before, shows it. */
  @Test
  public void createARateAlertOnAFund() {
    openMenu();
    openList("Martin Actionnariat");
    current.onBackPressed();
    back();
    tapText("Créer une alerte");
    waitFor("the funds", () -> screenText().contains("Avenir Obligations*"));
    assertTrue(screenText().contains("Choisissez le fonds sur lequel créer une alerte."));
    State.Fund f = fund("Avenir Obligations");
    fillForm("Avenir Obligations*", -1, "3,5");
    recapAndValidate("Taux de variation (%)", "+3,50 %");
    State.Alert al = alerts().get(2);
    assertEquals(f.code, al.fundCode);
    assertEquals(1, al.type);
    assertEquals(3.5, al.rate, 0.001);
    assertEquals(f.vl(), al.vlRef, 0.005);
    click(R.id.button_ok);
    back();
    openMenuFromDashboard();
    openList("Avenir Obligations");
    assertTrue(flat(listText()), flat(listText()).contains(flat("Avenir Obligations" + date(State.today()))));
    assertTrue(flat(listText()).contains(flat("Hausse depuis la dernière VL3,50 %")));
  }

  /** The threshold alert opens prefilled; a new threshold is saved and shows when the list is opened again. */
  @Test
  public void modifyAnAlertsThreshold() {
    openMenu();
    openList("Martin Actionnariat");
    tapInRow("Martin Actionnariat", R.id.alerte_button_edit_TV);
    waitFor("the form", () -> topFragment() instanceof AlertCreateFragment);
    assertTrue(screenText().contains("Modifier une alerte"));
    assertEquals("Montant", ((Spinner) view(R.id.create_alert_mode)).getSelectedItem());
    assertEquals("14,50", editTexts().get(0).getText().toString());
    editTexts().get(0).setText("12");
    click(R.id.button_ok);
    recapAndValidate("Valeur limite (€)", "12,00 €");
    assertEquals(2, alerts().size());
    assertEquals(12.0, alerts().get(1).limit, 0.001);
    click(R.id.button_ok);
    back();
    openList("Martin Actionnariat");
    assertTrue(flat(listText()), flat(listText()).contains(flat("Limite d'alerte12,00 €")));
  }

  /** Removing asks first; cancelling keeps the alert, confirming deletes it and the list shows the rest. */
  @Test
  public void deleteAnAlertAfterConfirming() {
    openMenu();
    openList("Avenir Actions Europe");
    tapInRow("Avenir Actions Europe", R.id.alerte_button_remove_TV);
    assertTrue(shownDialogText().contains("Voulez-vous supprimer cette alerte ?"));
    clickDialog(R.id.cancel);
    assertEquals(2, alerts().size());
    tapInRow("Avenir Actions Europe", R.id.alerte_button_remove_TV);
    clickDialog(R.id.validate);
    waitFor("the list without it", () -> alerts().size() == 1 && listText().contains("Martin Actionnariat") && !listText().contains("Avenir Actions Europe"));
    assertNoLoadingDialogLeft();
    assertEquals("10240", alerts().get(0).fundCode);
    tapInRow("Martin Actionnariat", R.id.alerte_button_remove_TV);
    clickDialog(R.id.validate);
    waitFor("no alert left", () -> screenText().contains("Vous n'avez aucune alerte."));
    assertTrue(alerts().isEmpty());
  }

  /** A fund's page offers the alerts, which opens the alerts menu. */
  @Test
  public void fundPageOpensTheAlerts() {
    launchAndLogin("jdupont", "Epargne2026");
    openDashboardRow("Total de vos avoirs");
    assertEquals(UserAccountActivity.class, followNext().getClass());
    waitFor("the PEE funds", () -> screenText().contains("Avenir Actions Europe*"));
    tapText("Avenir Actions Europe*");
    waitFor("the fund page", () -> topFragment() instanceof AssetPagerFragment && shownPage() != null);
    assertTrue(shownPage().findViewById(R.id.menu_alert_VG).performClick());
    assertEquals(ManageAlertsActivity.class, followNext().getClass());
    waitFor("the alerts menu", () -> screenText().contains("Alertes en cours") && screenText().contains("Créer une alerte"));
    tapText("Créer une alerte");
    waitFor("the funds", () -> screenText().contains("Avenir Actions Europe*"));
  }

  /** AlertCreateFragment's own check: an empty or zero rate or threshold is stopped; a threshold is then sent. */
  @Test
  public void anEmptyOrZeroThresholdIsStopped() {
    openMenu();
    tapText("Créer une alerte");
    waitFor("the funds", () -> screenText().contains("Avenir Monétaire*"));
    fillForm("Avenir Monétaire*", -1, "");
    for (String[] input : new String[][] {{"1", ""}, {"1", "0"}, {"1", "0,004"}, {"0", ""}, {"0", "0"}}) {
      if (input[0].equals("0")) select(R.id.create_alert_mode, 0);
      editTexts().get(0).setText(input[1]);
      click(R.id.button_ok);
      assertTrue(input[1], shownDialogText().contains("Saisie invalide."));
      clickDialog(R.id.validate);
      assertTrue(topFragment() instanceof AlertCreateFragment);
    }
    editTexts().get(0).setText("95");
    click(R.id.button_ok);
    recapAndValidate("Valeur limite (€)", "95,00 €");
    State.Alert al = alerts().get(2);
    assertEquals(4, al.type);
    assertEquals(95.0, al.limit, 0.001);
  }

  /** A fall rate comes back as a fall in the form and is sent negative again; the server's refusal is shown. */
  @Test
  public void aFallRateStaysAFallAndARefusalIsShown() {
    State.Alert first = alerts().get(0);
    first.type = 2;
    first.rate = -5.0;
    openMenu();
    openList("Avenir Actions Europe");
    assertTrue(flat(listText()).contains(flat("Baisse depuis la dernière VL5,00 %")));
    tapInRow("Avenir Actions Europe", R.id.alerte_button_edit_TV);
    waitFor("the form", () -> topFragment() instanceof AlertCreateFragment);
    assertEquals("Diminution en %", ((Spinner) view(R.id.create_alert_dvl)).getSelectedItem());
    assertEquals("5,00", editTexts().get(0).getText().toString());
    editTexts().get(0).setText("4");
    click(R.id.button_ok);
    recapAndValidate("Taux de variation (%)", "-4,00 %");
    assertEquals(2, first.type);
    assertEquals(-4.0, first.rate, 0.001);
    // the alert is gone from the server when the user deletes it
    click(R.id.button_ok);
    back();
    openList("Avenir Actions Europe");
    alerts().remove(0);
    tapInRow("Avenir Actions Europe", R.id.alerte_button_remove_TV);
    clickDialog(R.id.validate);
    waitFor("the refusal", () -> shownDialogText().contains("Alerte introuvable."));
  }

  // ---- helpers ----

  /** The activities below the current one, as the back stack holds them. */
  private final Deque<Object[]> below = new ArrayDeque<>();

  /** Follows the activity the current one starts, keeping the current one below it. */
  private Activity next() {
    below.push(new Object[] {current, controller});
    return followNext();
  }

  /** The current activity has finished: it goes away and the one below shows again. */
  @SuppressWarnings("unchecked")
  private void back() {
    assertTrue("the activity finishes", current.isFinishing());
    controller.pause().stop().destroy();
    Object[] b = below.pop();
    current = (Activity) b[0];
    controller = (ActivityController<? extends Activity>) b[1];
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void openMenu() {
    launchAndLogin("jdupont", "Epargne2026");
    openMenuFromDashboard();
  }

  private void openMenuFromDashboard() {
    openDashboardRow("Vos alertes");
    assertEquals(ManageAlertsActivity.class, next().getClass());
    waitFor("the alerts menu", () -> screenText().contains("Alertes en cours"));
  }

  private void openList(String shows) {
    tapText("Alertes en cours");
    assertEquals(AlertListActivity.class, next().getClass());
    waitFor("the alerts", () -> listText().contains(shows));
    assertTrue(screenText().contains("Vos alertes en cours"));
  }

  /** Chooses the fund, then (for a mode >= 0) the form's mode, and types the value. */
  private void fillForm(String fund, int mode, String value) {
    tapText(fund);
    waitFor("the form", () -> topFragment() instanceof AlertCreateFragment);
    assertTrue(screenText().contains(fund.replace("*", "")));
    if (mode >= 0) select(R.id.create_alert_mode, mode);
    editTexts().get(0).setText(value);
    if (!value.isEmpty()) click(R.id.button_ok);
  }

  /** The recap shows the label and value; its OK sends the alert and the success screen restates them. */
  private void recapAndValidate(String label, String value) {
    waitFor("the recap", () -> topFragment() instanceof AlertRecapFragment);
    assertTrue(screenText(), screenText().contains(label + "\n" + value));
    click(R.id.button_ok);
    waitFor("the success", () -> topFragment() instanceof AlertSuccessFragment);
    assertTrue(screenText(), screenText().contains(label + "\n" + value));
  }

  private void select(int spinner, int position) {
    ((Spinner) view(spinner)).setSelection(position);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The texts of every row of the list (rows off screen too). */
  private String listText() {
    ListView list = current.findViewById(android.R.id.list);
    List<String> out = new ArrayList<>();
    if (list != null && list.getAdapter() != null) {
      for (int i = 0; i < list.getAdapter().getCount(); i++) out.addAll(texts(list.getAdapter().getView(i, null, list)));
    }
    return String.join("\n", out);
  }

  /** Taps a button of the alert row of this fund. */
  private void tapInRow(String fund, int button) {
    ListView list = current.findViewById(android.R.id.list);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      if (texts(row).contains(fund)) {
        assertTrue(row.findViewById(button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return;
      }
    }
    throw new AssertionError("no row for " + fund + " in\n" + listText());
  }

  private View topFragmentView() {
    return topFragment().getView();
  }

  /** The page of the fund pager that is on screen. */
  private View shownPage() {
    ViewPager pager = findPager(current.getWindow().getDecorView());
    if (pager == null) return null;
    for (int i = 0; i < pager.getChildCount(); i++) {
      View page = pager.getChildAt(i);
      if (page.getLeft() == pager.getScrollX() && page.getWidth() > 0 && page.findViewById(R.id.menu_alert_VG) != null) return page;
    }
    return null;
  }

  private static ViewPager findPager(View v) {
    if (v instanceof ViewPager) return (ViewPager) v;
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
        ViewPager p = findPager(((android.view.ViewGroup) v).getChildAt(i));
        if (p != null) return p;
      }
    }
    return null;
  }

  private List<State.Alert> alerts() {
    return server.state().user("jdupont").account().alerts;
  }

  private State.Fund fund(String name) {
    for (State.Fund f : server.state().user("jdupont").account().funds()) if (f.name.equals(name)) return f;
    throw new AssertionError(name);
  }

  /** 20260910 as the app shows it: 10/09/2026. */
  private static String date(String d8) {
    return d8.substring(6) + "/" + d8.substring(4, 6) + "/" + d8.substring(0, 4);
  }

  private static String flat(String s) {
    return s.replaceAll("[\\s\u00a0\u202f]", "");
  }
}
