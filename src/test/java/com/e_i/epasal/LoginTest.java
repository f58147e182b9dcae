/*
 * Robolectric tests that drive the login screen through AppTestBase helpers (launch, typeLogin,
 * click, followNext, waitFor) and check two things: the screen the app shows and what the server
 * recorded, through server.session() and server.state(). Most tests log in, then read the top
 * fragment or the text of the shown dialog. The session tests move Robolectric's system clock
 * forward. They then take the activity controller through pause, stop, restart and resume, so the
 * app checks its session when it comes back. followNext moves the test onto the activity the app
 * started, so calls that rely on current must come after it.
 */
package com.e_i.epasal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import com.e_i.epasal.controls.activities.EpargneSalarialeActivity;
import com.gpama_prod.epasal.R;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.CguWarningFragment;
import unnamed.DashboardActivity;
import unnamed.LoginFragment;

/** Log in, forgotten password, log out (menu and automatic), against the stand-in server. */
public class LoginTest extends AppTestBase {

  @Test
  public void rightPasswordOpensTheMainScreen() {
    launchAndLogin("jdupont", "Epargne2026");
    assertTrue(current instanceof EpargneSalarialeActivity);
    // waitFor keeps checking until the condition holds, because the dashboard fragment comes up
    // only after the login reply has been handled.
    waitFor("the dashboard", () -> topFragment() instanceof DashboardActivity);
    // The server keeps the session under the identifier that was typed, so this shows the login
    // reached it.
    assertEquals("jdupont", server.session().login);
  }

  @Test
  public void demoLoginUsesTheDemoServices() {
    launchAndLogin("demo", "demo");
    waitFor("the demo user's dashboard", () -> screenText().contains("Utilisateur Démo"));
    // demoMode is a static flag on BaseActivity, so the app switched its whole service layer and
    // not only this screen.
    assertTrue(BaseActivity.demoMode);
  }

  @Test
  public void termsNotAcceptedOpenTheTermsScreen() {
    launch();
    typeLogin("mmartin", "Salarie42");
    waitFor("the terms screen", () -> topFragment() instanceof CguWarningFragment);
  }

  @Test
  public void wrongPasswordShowsTheServersMessage() {
    launch();
    typeLogin("jdupont", "wrong");
    waitFor("the error", () -> shownDialogText().contains("Mot de passe erroné : vérifiez votre saisie."));
    assertTrue(topFragment() instanceof LoginFragment);
    // A refused password must leave no open session on the server.
    assertNull(server.session());
  }

  @Test
  public void noServerShowsTheConnectionError() {
    launch();
    // With the server stopped before the identifiers are typed, the request cannot connect, so the
    // expected text is the app's own connection-error string and not a server message.
    server.stop();
    server = null;
    typeLogin("jdupont", "Epargne2026");
    waitFor("the error", () -> shownDialogText().contains(current.getString(R.string.commun_erreur_connexion)));
    assertTrue(topFragment() instanceof LoginFragment);
  }

  @Test
  public void emptyIdentifierOrPasswordIsStoppedByTheApp() {
    launch();
    String check = current.getString(R.string.ident_erreur);
    typeLogin("jdupont", "");
    // No waitFor is needed here: the check stops the login before any request is sent, so the
    // dialog already shows right after the tap.
    assertTrue(shownDialogText().contains(check));
    // The dialog is closed before the second case, so the text checked next comes from a new
    // dialog.
    clickDialog(R.id.validate);
    ((EditText) view(R.id.login_ident_ET)).setText("");
    ((EditText) view(R.id.login_password_ET)).setText("Epargne2026");
    click(R.id.login_valider_BT);
    assertTrue(shownDialogText().contains(check));
    // Neither empty case reached the server.
    assertNull(server.session());
  }

  @Test
  public void rememberedIdentifierIsPrefilledAfterLogout() {
    launch();
    // Tapping the title shows the fields. They are filled by hand rather than through typeLogin,
    // so the remember checkbox can be ticked before validating.
    click(R.id.login_title_TV);
    ((EditText) view(R.id.login_ident_ET)).setText("jdupont");
    ((EditText) view(R.id.login_password_ET)).setText("Epargne2026");
    click(R.id.checkBoxLogin);
    click(R.id.login_valider_BT);
    followNext();
    logoutFromMenu();
    click(R.id.login_title_TV);
    // After logout, the form is opened again and must hold the remembered identifier.
    assertEquals("jdupont", ((EditText) view(R.id.login_ident_ET)).getText().toString());
  }

  @Test
  public void forgottenPasswordOffersTheSendModesThenSendsIt() {
    launch();
    click(R.id.forgot_title_TV);
    ((EditText) view(R.id.forgot_login_ET)).setText("jdupont");
    ((EditText) view(R.id.forgot_code_ET)).setText("IM001");
    click(R.id.forgot_BT);
    waitFor("the send modes", () -> view(R.id.forgot_sms_BT).isShown());
    assertTrue(view(R.id.forgot_email_BT).isShown());
    assertTrue(view(R.id.forgot_courrier_BT).isShown());
    // The send-mode buttons take the place of the first validate button.
    assertFalse(view(R.id.forgot_BT).isShown());

    click(R.id.forgot_sms_BT);
    waitFor("the confirmation", () -> shownDialogText().contains("envoyé par SMS au 06******78"));
    assertFalse(view(R.id.forgot_LL).isShown());
    // The SMS send changed the password held in the server's state.
    assertEquals("Nouveau2026", server.state().user("jdupont").password);
  }

  @Test
  public void forgottenPasswordWithAWrongCompanyCodeShowsTheServersMessage() {
    launch();
    click(R.id.forgot_title_TV);
    ((EditText) view(R.id.forgot_login_ET)).setText("jdupont");
    ((EditText) view(R.id.forgot_code_ET)).setText("XX999");
    click(R.id.forgot_BT);
    waitFor("the error", () -> shownDialogText().contains("Identifiant ou code entreprise inconnu."));
    assertFalse(view(R.id.forgot_sms_BT).isShown());
    // A refused request leaves the password unchanged.
    assertEquals("Epargne2026", server.state().user("jdupont").password);
  }

  @Test
  public void logoutFromTheMenuEndsTheSessionAndShowsTheLoginScreen() {
    launchAndLogin("jdupont", "Epargne2026");
    logoutFromMenu();
    assertTrue(topFragment() instanceof LoginFragment);
    // The logout request can end after the login screen is already shown, so the end of the
    // session is waited for.
    waitFor("the server's session to end", () -> server.session() == null);
  }

  /** The session lasts 10 minutes from the last request that ended well: in use it goes on, idle it ends on return. */
  @Test
  @Config(instrumentedPackages = SESSION_CLOCK)
  public void sessionLastsTenMinutesFromTheLastRequest() {
    launchAndLogin("jdupont", "Epargne2026");
    waitFor("the dashboard", () -> topFragment() instanceof DashboardActivity);
    Activity dashboard = current;
    // The loop runs twice, for minutes 6 and 12. Each pass lets 6 minutes go by and then makes a
    // request, so twelve minutes pass in total, yet no gap is longer than 6 minutes and the
    // session holds.
    for (int minutes = 6; minutes <= 12; minutes += 6) {
      minutesPass(6);
      // followNext moved current to the cases screen, so the dashboard is made current again
      // before its row is tapped.
      current = dashboard;
      openDashboardRow("Cas de déblocage");
      followNext();
      waitFor("the cases " + minutes + " minutes after login", () -> screenText().contains("Cessation du contrat de travail"));
      assertFalse(current.isFinishing());
    }
    // Eleven idle minutes go past the ten-minute limit. The stop and restart below are what make
    // the app check the session again.
    minutesPass(11);
    controller.pause().stop();
    controller.restart().start().resume();
    followNext();
    assertTrue(topFragment() instanceof LoginFragment);
  }

  /** Back on the dashboard after the session ran out, the login screen shows (the dashboard's refresh is not sent). */
  @Test
  @Config(instrumentedPackages = SESSION_CLOCK)
  public void dashboardAfterTheSessionRanOutShowsTheLoginScreen() {
    launchAndLogin("jdupont", "Epargne2026");
    waitFor("the dashboard", () -> topFragment() instanceof DashboardActivity);
    controller.pause().stop();
    // The clock moves while the app is stopped, as if the user had left it.
    minutesPass(11);
    controller.restart().start().resume();
    followNext();
    assertTrue(topFragment() instanceof LoginFragment);
  }

  @Test
  public void automaticLogoutWhenTheAppStops() {
    AppPreferences.put("DECONNEXION_AUTOMATIC", true);
    launchAndLogin("jdupont", "Epargne2026");
    waitFor("the dashboard", () -> topFragment() instanceof DashboardActivity);
    controller.pause().stop();
    controller.restart().start().resume();
    followNext();
    assertTrue(topFragment() instanceof LoginFragment);
  }

  @Test
  public void withoutTheSettingTheSessionSurvivesAStop() {
    launchAndLogin("jdupont", "Epargne2026");
    controller.pause().stop();
    controller.restart().start().resume();
    // A condition that is always true just lets the main looper run once.
    waitFor("the main looper", () -> true);
    // Coming back started no activity, so the app did not send the user to log in.
    assertNull(Shadows.shadowOf(current).getNextStartedActivity());
    assertTrue(topFragment() instanceof DashboardActivity);
  }

  /** The session timer (PreferencesManager) reads the clock that the test advances. */
  private static final String SESSION_CLOCK = "unnamed.PreferencesManager";

  private static void minutesPass(int minutes) {
    // Only the class named in SESSION_CLOCK is instrumented to read this shadow clock.
    ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes));
  }

  /** Menu "Déconnexion", confirmed in the dialog; follows to the restarted home activity. */
  private void logoutFromMenu() {
    // The menu is opened from the dashboard, so the method waits for it first.
    waitFor("the dashboard", () -> topFragment() instanceof DashboardActivity);
    Shadows.shadowOf(current).clickMenuItem(R.id.disconnect);
    assertTrue(shownDialogText().contains(current.getString(R.string.commun_message_conf_deco)));
    clickDialog(R.id.validate);
    followNext();
  }
}
