package com.e_i.epasal;

import android.widget.EditText;
import com.gpama_prod.epasal.R;
import org.junit.Test;
import unnamed.LoginFragment;

/**
 * The start command (see README): launches the app under Robolectric from the manifest's launcher activity
 * against the stand-in server, saves a PNG of each screen it reaches under target/screens/ and prints the texts
 * each screen shows. With -Dlogin=user:password it also logs in and shows the screen that opens next.
 * Not part of the test run (its name matches no test pattern); run it with -Dtest=StartApp.
 */
public class StartApp extends AppTestBase {

  @Test
  public void start() throws Exception {
    String login = System.getProperty("login", "");
    show("1-splash", follow(launcherIntent()));
    show("2-home", followNext());
    if (!(topFragment() instanceof LoginFragment)) return;
    click(R.id.login_title_TV);
    if (login.contains(":")) {
      ((EditText) view(R.id.login_ident_ET)).setText(login.substring(0, login.indexOf(':')));
      ((EditText) view(R.id.login_password_ET)).setText(login.substring(login.indexOf(':') + 1));
    }
    show("3-login-form", current);
    if (login.contains(":")) {
      click(R.id.login_valider_BT);
      show("4-after-login", followNext());
    }
  }

  private void show(String name, Object screen) throws Exception {
    waitFor("the screen to settle", () -> true);
    System.out.println("== " + name + ": " + current.getClass().getName() + " -> " + savePng(name));
    System.out.println(screenText());
  }
}
