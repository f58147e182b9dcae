package com.e_i.epasal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import com.e_i.epasal.controls.activities.answeroptionnotice.AnswerOptionNoticeActivity;
import com.e_i.epasal.controls.activities.operations.OperationsWaitActivity;
import com.ei.views.EIWebView;
import com.gpama_prod.epasal.R;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import stubserver.State;

/** Contact details, messages, the about page, the unblock cases and the links in these pages. */
public class InfoTest extends AppTestBase {

  /** The user row opens the contact details; a row shows how to change them, with the phone's cost; the number goes to the dialler. */
  @Test
  public void contactDetailsShowThePhoneCostAndHandTheNumberToTheDialler() {
    launchAndLogin("jdupont", "Epargne2026");
    openDashboardRow("M. Jean Dupont");
    followNext();
    waitFor("the contact details", () -> screenText().contains("jean.dupont@example.com"));
    assertTrue(screenText().contains("Industries Martin"));
    tap("Téléphone");
    waitFor("how to change them", () -> screenText().contains("Service 0,12 € / min + prix d'un appel"));
    assertTrue(screenText().contains("contactez notre service clients"));
    installDialler();
    click(R.id.holder);
    Intent dial = nextStarted();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:0 969 320 000", dial.getDataString());
  }

  /** The messages row lists what waits for the user; each entry opens what it points to. */
  @Test
  public void messagesOpenWhatTheyPointTo() {
    State.Notification action = new State.Notification();
    action.text = "Action requise : confirmez votre profil.";
    action.detail = "Votre profil d'investisseur date de plus de trois ans.";
    server.state().user("jdupont").actionNotice = action;
    launchAndLogin("jdupont", "Epargne2026");
    openDashboardRow("\\d+ messages");
    followNext();
    waitFor("the messages", () -> screenText().contains("Nouvelle valeur liquidative disponible pour vos fonds."));
    assertNoLoadingDialogLeft();
    assertNull("no detail, no tap", rowOf("Votre relevé annuel 2026 sera disponible en février."));
    tap("Votre avis de participation est disponible. Répondez avant le 15/01/2027.");
    assertEquals(AnswerOptionNoticeActivity.class.getName(), nextStarted().getComponent().getClassName());
    tap("Vous avez 2 opération\\(s\\) en cours de traitement.");
    assertEquals(OperationsWaitActivity.class.getName(), nextStarted().getComponent().getClassName());
    tap("Action requise : confirmez votre profil.");
    waitFor("the action's text", () -> screenText().contains("Votre profil d'investisseur date de plus de trois ans."));
    current.onBackPressed();
    waitFor("the messages again", () -> screenText().contains("Nouvelle valeur liquidative disponible pour vos fonds."));
    tap("Nouvelle valeur liquidative disponible pour vos fonds.");
    waitFor("the notification's page", () -> html().contains("Les valeurs liquidatives du <b>11/12/2026</b>"));
    assertEquals("Nouvelle valeur liquidative disponible pour vos fonds.", ((TextView) view(R.id.description)).getText().toString());
  }

  /** The about page, from the login screen and from the dashboard. */
  @Test
  public void aboutPageFromTheLoginScreenAndFromTheDashboard() {
    launch();
    click(R.id.login_about_entry);
    waitFor("the about page", () -> html().contains("Application de consultation de votre épargne salariale."));
    current.onBackPressed();
    waitFor("the login screen", () -> current.findViewById(R.id.login_title_TV) != null);
    typeLogin("jdupont", "Epargne2026");
    followNext();
    openDashboardRow("A propos");
    waitFor("the about page", () -> html().contains("Application de consultation de votre épargne salariale."));
  }

  /** The unblock cases from the login screen, a case's description, and the dashboard's row. */
  @Test
  public void unblockCasesAndACaseDescription() {
    launch();
    click(R.id.login_unblock_entry);
    waitFor("the cases", () -> screenText().contains("Mariage ou PACS"));
    assertTrue(screenText().contains("Cas de déblocage anticipé"));
    assertTrue("the case's icon", shows(rowOf("Mariage ou PACS"), R.drawable.deblocage_mariage));
    tap("Acquisition de la résidence principale");
    waitFor("the description", () -> html().contains("Achat ou construction de la résidence principale"));
    assertEquals("Acquisition de la résidence principale", ((TextView) view(R.id.description)).getText().toString());
    current.onBackPressed();
    current.onBackPressed();
    waitFor("the login screen", () -> current.findViewById(R.id.login_title_TV) != null);
    typeLogin("jdupont", "Epargne2026");
    followNext();
    openDashboardRow("Cas de déblocage");
    followNext();
    waitFor("the cases", () -> screenText().contains("Cessation du contrat de travail"));
  }

  /** A phone number, a mail, a document and a web page linked from the about page, each handed on as its kind says. */
  @Test
  public void linksInAPageAreHandedOnAsTheirKindSays() {
    launch();
    click(R.id.login_about_entry);
    waitFor("the about page", () -> html().contains("href"));
    Intent dial = followLink("tel:");
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:0969320000", dial.getDataString());
    Intent mail = followLink("mailto:");
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    assertArrayEquals(new String[] {"service.clients@epargne.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    for (String kind : new String[] {".pdf", "/page/"}) {
      String url = link(kind);
      assertNull("asks first", followLink(kind));
      assertTrue(dialogText().contains("Redirection en cours…"));
      assertTrue(dialog().getView().findViewById(R.id.validate).performClick());
      Intent view = nextStarted();
      assertEquals(Intent.ACTION_VIEW, view.getAction());
      assertEquals(url, view.getDataString());
    }
    followLink("/page/");
    assertTrue(dialog().getView().findViewById(R.id.cancel).performClick());
    shadowOf(Looper.getMainLooper()).idle();
    assertNull("cancelled: not handed on", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  // ---- checks of the rules these jobs rest on ----

  /** The messages' wrong-address entry loads the contact details and shows the number to call; the number is dialled. */
  @Test
  public void wrongAddressMessageOpensTheContactToCall() {
    State.User u = server.state().user("jdupont");
    u.wrongAddress = true;
    u.contact.phoneType = null;
    u.contact.price = "Prix d'un appel local";
    launchAndLogin("jdupont", "Epargne2026");
    openDashboardRow("\\d+ messages");
    followNext();
    tap("Votre adresse postale semble erronée. Merci de la mettre à jour.");
    waitFor("the number to call", () -> screenText().contains("Prix d'un appel local"));
    assertTrue(screenText().contains("contactez notre service clients"));
    installDialler();
    click(R.id.call);
    assertEquals("tel:0 969 320 000", nextStarted().getDataString());
  }

  /** The cost line follows the service type and the pricing (per call when there is no per-minute cost); no dialler, no hand-over. */
  @Test
  public void phoneCostFollowsThePricing() {
    State.User u = server.state().user("jdupont");
    u.contact.costPerMinute = 0;
    u.contact.costPerCall = 0.5;
    launchAndLogin("jdupont", "Epargne2026");
    openDashboardRow("M. Jean Dupont");
    followNext();
    waitFor("the contact details", () -> screenText().contains("jean.dupont@example.com"));
    tap("E-mail");
    waitFor("the cost", () -> screenText().contains("Service 0,50 € / appel + prix d'un appel"));
    click(R.id.holder);
    assertNull("nothing to dial with", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  /** Unblock cases: no case gives the empty-list message, and its dialog closes the list. */
  @Test
  public void unblockCasesEmptySaysSo() {
    server.state().unblockCases.clear();
    launch();
    click(R.id.login_unblock_entry);
    waitFor("the empty message", () -> dialogText().contains("Aucun élément."));
    assertTrue(dialog().getView().findViewById(R.id.validate).performClick());
    waitFor("the login screen", () -> current.findViewById(R.id.login_unblock_entry) != null);
  }

  // ---------------------------------------------------------------------------------------------

  /** A phone app that takes tel: numbers. */
  private static void installDialler() {
    ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    ComponentName dialler = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
    pm.addActivityIfNotPresent(dialler);
    IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme("tel");
    pm.addIntentFilterForActivity(dialler, filter);
  }

  private static Intent nextStarted() {
    Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("an activity was started", i);
    return i;
  }

  /** The visible view showing exactly this text (or matching it as a pattern), or null. */
  private static TextView find(View v, String text) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView) {
      String t = ((TextView) v).getText().toString();
      if (t.equals(text) || t.matches(text)) return (TextView) v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        TextView f = find(((ViewGroup) v).getChildAt(i), text);
        if (f != null) return f;
      }
    }
    return null;
  }

  /** The view that takes a tap on the text: its list row, or its nearest ancestor with a click listener; null if none. */
  private View rowOf(String text) {
    View v = find(current.getWindow().getDecorView(), text);
    assertNotNull("a view showing " + text + " in\n" + screenText(), v);
    for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
      if (c.getParent() instanceof AdapterView || c.hasOnClickListeners()) return c;
    }
    return null;
  }

  /** Taps the text as the user would: its list row, or the clickable view holding it. */
  private void tap(String text) {
    waitFor(text, () -> find(current.getWindow().getDecorView(), text) != null);
    View row = rowOf(text);
    assertNotNull(text + " takes taps", row);
    if (row.getParent() instanceof AdapterView) {
      AdapterView<?> list = (AdapterView<?>) row.getParent();
      int pos = list.getPositionForView(row);
      assertTrue(list.performItemClick(row, pos, list.getItemIdAtPosition(pos)));
    } else {
      assertTrue(row.performClick());
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Whether an image in the view was drawn from the drawable. */
  private static boolean shows(View v, int drawable) {
    if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
        && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable) return true;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), drawable)) return true;
    }
    return false;
  }

  private WebView webView() {
    return (EIWebView) view(R.id.holder_WV);
  }

  /** The HTML the page's web view was given ("" before any). */
  private String html() {
    View v = current.findViewById(R.id.holder_WV);
    if (v == null || shadowOf((WebView) v).getLastLoadDataWithBaseURL() == null) return "";
    return shadowOf((WebView) v).getLastLoadDataWithBaseURL().data;
  }

  /** The first link of the page containing the text. */
  private String link(String part) {
    Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(html());
    while (m.find()) if (m.group(1).contains(part)) return m.group(1);
    throw new AssertionError("no link with " + part + " in " + html());
  }

  /** Follows the page's link as the web view does, and returns the activity it started, if any. */
  @SuppressWarnings("deprecation")
  private Intent followLink(String part) {
    WebView web = webView();
    assertTrue("the page handles the link", shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(part)));
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** The dialog shown last. */
  private DialogFragment dialog() {
    DialogFragment last = null;
    for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
      if (f instanceof DialogFragment && f.getView() != null) last = (DialogFragment) f;
    }
    return last;
  }

  /** The texts of every dialog shown. */
  private String dialogText() {
    StringBuilder sb = new StringBuilder();
    for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
      if (f instanceof DialogFragment && f.getView() != null) sb.append(String.join("\n", texts(f.getView()))).append('\n');
    }
    return sb.toString();
  }
}
