package com.e_i.epasal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import com.e_i.epasal.controls.activities.EpargneSalarialeActivity;
import com.e_i.epasal.controls.activities.otheraccounts.OtherAccountsActivity;
import com.gpama_prod.epasal.R;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import stubserver.State;
import unnamed.AboutFragment;

/** The dashboard, when blocked savings become available, accepting the terms, switching account. */
@Config(qualifiers = "fr-rFR-w360dp-h640dp-xhdpi")
public class DashboardTest extends AppTestBase {

  /** After login the dashboard shows the user, the savings, the messages count and the menu rows. */
  @Test
  public void dashboardShowsTheUserTheSavingsAndTheRows() {
    launchAndLogin("jdupont", "Epargne2026");
    waitFor("the dashboard", () -> screenText().contains("Vos opérations"));
    State.Account a = user("jdupont").account();
    String screen = flat(screenText());
    for (String row : new String[] {"M. Jean Dupont", "Industries Martin", "Avoirs disponibles", "Avoirs bloqués",
        "Total de vos avoirs", "Vos alertes", "Autres comptes", "Cas de déblocage", "A propos"}) {
      assertTrue(row + " in\n" + screenText(), screenText().contains(row));
    }
    assertTrue(screenText().contains("Situation au " + new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date())));
    assertTrue(screen, screen.contains(savings(a)));
    assertTrue(screenText(), screenText().matches("(?s).*\n\\d+ messages\n.*"));
  }

  /** The blocked amount's detail lists when each part becomes available. */
  @Test
  public void blockedSavingsListWhenTheyBecomeAvailable() {
    launchAndLogin("jdupont", "Epargne2026");
    waitFor("the dashboard", () -> screenText().contains("Avoirs bloqués"));
    click(R.id.center_TV_right);
    waitFor("the blocked savings", () -> dialogText().contains("Avoirs bloqués"));
    double retirement = 0, in2029 = 0;
    for (State.Plan p : user("jdupont").account().plans) {
      for (State.Fund f : p.funds) for (State.Blocked b : f.blocked) {
        if (b.date.equals("RETRAITE")) retirement += State.round(b.shares * f.vl());
        if (b.date.equals("20290630")) in2029 += State.round(b.shares * f.vl());
      }
    }
    String dialog = flat(dialogText());
    assertTrue(dialog, dialog.contains("Retraite" + euros(retirement)));
    assertTrue(dialog, dialog.contains("30/06/2029" + euros(in2029)));
    // the dashboard's count refresh, sent on resume, ends while the list is open: the list stays
    controller.pause().resume();
    waitForRequests();
    assertTrue(dialogText().contains("Avoirs bloqués"));
  }

  /** Terms not accepted: the terms screen comes first, OK waits for the tick, the PDF opens, accepting leads to the dashboard. */
  @Test
  public void updatedTermsAreReadAndAcceptedBeforeTheDashboard() throws Exception {
    launch();
    typeLogin("mmartin", "Salarie42");
    waitFor("the terms", () -> screenText().contains("Les conditions générales d'utilisation ont évolué"));
    assertTrue(screenText().contains("J'ai lu et j'accepte les conditions générales d'utilisation"));
    pause(700);
    assertFalse(view(R.id.button_ok).isEnabled());
    installPdfViewer();
    click(R.id.button_cgu);
    Intent viewer = nextStartedOfType("application/pdf");
    assertEquals(Intent.ACTION_VIEW, viewer.getAction());
    File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pdfs/CGU_2026.pdf");
    assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    tick();
    assertTrue(view(R.id.button_ok).isEnabled());
    tick();
    assertFalse("unticking disables OK again", view(R.id.button_ok).isEnabled());
    tick();
    click(R.id.button_ok);
    followNext();
    waitFor("the dashboard", () -> screenText().contains("Mme Marie Martin"));
    assertTrue(user("mmartin").gtcAccepted);
    assertFalse("one account: no other-accounts row", screenText().contains("Autres comptes"));
  }

  /** Errors and cancelling: a missing document shows the server's message; cancel goes back to login, the terms stay unaccepted. */
  @Test
  public void missingTermsDocumentAndCancelledTerms() {
    user("mmartin").gtcFile = "";
    launch();
    typeLogin("mmartin", "Salarie42");
    waitFor("the terms", () -> screenText().contains("Les conditions générales d'utilisation ont évolué"));
    click(R.id.button_cgu);
    waitFor("the error", () -> shownDialogText().contains("Document introuvable."));
    clickDialog(R.id.validate);
    click(R.id.button_cancel);
    waitFor("the login screen", () -> current.findViewById(R.id.login_title_TV) != null && current.findViewById(R.id.button_cgu) == null);
    assertFalse(user("mmartin").gtcAccepted);
    typeLogin("mmartin", "Salarie42");
    waitFor("the terms again", () -> current.findViewById(R.id.button_cgu) != null);
    // cancelled at once: the terms screen's 500 ms timer runs out after it is left
    click(R.id.button_cancel);
    pause(700);
  }

  /** The other-accounts row lists the user's other employers; choosing one shows its figures. */
  @Test
  public void switchingAccountShowsThatAccountsFigures() {
    launchAndLogin("jdupont", "Epargne2026");
    openDashboardRow("Autres comptes");
    assertEquals(OtherAccountsActivity.class, followNext().getClass());
    waitFor("the accounts", () -> screenText().contains("SL002 - Société Lambert Services"));
    assertFalse("the current account is not offered", screenText().contains("IM001"));
    tapText("SL002 - Société Lambert Services");
    assertEquals(EpargneSalarialeActivity.class, followNext().getClass());
    waitFor("the other account's dashboard", () -> screenText().contains("Société Lambert Services"));
    assertEquals(1, user("jdupont").current);
    State.Account a = user("jdupont").account();
    String screen = flat(screenText());
    assertTrue(screen, screen.contains(savings(a)));
    assertFalse(screenText().contains("Industries Martin"));
  }

  /** Error: an account gone when chosen shows the server's message and the dashboard stays on the current account. */
  @Test
  public void switchingToAnAccountGoneShowsTheServersMessage() {
    launchAndLogin("jdupont", "Epargne2026");
    openDashboardRow("Autres comptes");
    followNext();
    waitFor("the accounts", () -> screenText().contains("SL002 - Société Lambert Services"));
    user("jdupont").accounts.remove(1);
    tapText("SL002 - Société Lambert Services");
    waitFor("the error", () -> shownDialogText().contains("Compte inconnu."));
    assertEquals(0, user("jdupont").current);
    assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  /** The dashboard's own rules: the messages count is fetched again on return, rows follow the server's flags, about opens in place. */
  @Test
  public void rowsFollowTheServerAndTheCountIsRefreshed() {
    State.User u = user("jdupont");
    for (State.Plan p : u.accounts.get(0).plans) for (State.Fund f : p.funds) f.alertPossible = false;
    launchAndLogin("jdupont", "Epargne2026");
    waitFor("the dashboard", () -> screenText().contains("Vos opérations"));
    assertFalse("no alert possible: no alerts row", screenText().contains("Vos alertes"));
    int before = messages();
    State.Notification n = new State.Notification();
    n.text = "Nouveau document disponible.";
    n.detail = "";
    u.notifications.add(n);
    openDashboardRow("A propos");
    waitFor("the about screen", () -> topFragment() instanceof AboutFragment);
    current.onBackPressed();
    waitFor("the new count on return", () -> messages() == before + 1);
  }

  // ---- helpers ----

  private State.User user(String login) {
    return server.state().user(login);
  }

  /** The amount as the app shows it, without spaces: 1234.5 gives "1234,50€". */
  private static String euros(double v) {
    return flat(String.format(Locale.FRANCE, "%,.2f€", v));
  }

  /** The savings row as the user reads it (without spaces). */
  private static String savings(State.Account a) {
    return "Avoirsdisponibles" + euros(a.total(true)) + "Avoirsbloqués" + euros(a.total(false) - a.total(true))
        + "Totaldevosavoirs" + euros(a.total(false));
  }

  private void tick() {
    view(R.id.check_cgu).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String flat(String s) {
    return s.replaceAll("[\\s\u00a0\u202f]", "");
  }

  private int messages() {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\n(\\d+) messages\n").matcher(screenText());
    return m.find() ? Integer.parseInt(m.group(1)) : -1;
  }

  private DialogFragment dialog() {
    for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
      if (f instanceof DialogFragment && f.getView() != null) return (DialogFragment) f;
    }
    return null;
  }

  private String dialogText() {
    return dialog() == null ? "" : String.join("\n", texts(dialog().getView()));
  }


  private Intent nextStartedOfType(String type) {
    final Intent[] next = new Intent[1];
    waitFor("a viewer for " + type, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    assertEquals(type, next[0].getType());
    return next[0];
  }
}
