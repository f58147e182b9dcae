package com.e_i.epasal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.gpama_prod.epasal.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;
import unnamed.BaseApplication;
import unnamed.LoadingDialogFragment;

/**
 * Runs the app as the program joins it: the stand-in server on 127.0.0.1, the manifest's launcher activity,
 * the splash timer, then the home activity, and the login through LoginFragment's own views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesShadow.class, TabHostShadow.class, TabHostShadow.Spec.class}, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
  static {
    KeyStoreStandIn.install();
  }

  public static final int PORT = 8765;
  protected StubServer server;
  protected Activity current;
  /** The controller of the current activity (to pause, stop and resume it). */
  protected ActivityController<? extends Activity> controller;

  /** Exceptions that escaped a background thread (the app's crash handler would end the test JVM). */
  protected final List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();

  /**
   * All tests run in one JVM, where static fields outlive a test, but each test gets a new data directory.
   * The support FileProvider keeps the roots it read (files/pdfs/) per authority in a static map: emptied
   * here as in a new process, else they point into the previous test's directory and getUriForFile throws.
   */
  @Before
  public void freshProcess() throws Exception {
    java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    ((java.util.Map<?, ?>) roots.get(null)).clear();
  }

  @Before
  public void startServer() throws Exception {
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
      e.printStackTrace();
      crashes.add(e);
    });
    // the port is the app's root_url; another test run on this machine may hold it for a moment
    long end = System.currentTimeMillis() + 120000;
    while (server == null) {
      try {
        server = StubServer.start(PORT);
      } catch (java.net.BindException e) {
        if (System.currentTimeMillis() > end) throw e;
        Thread.sleep(200);
      }
    }
  }

  @After
  public void stopServer() {
    // lets the requests still under way (e.g. the dashboard's refresh) end before the server goes away
    waitForRequests();
    if (server != null) server.stop();
    if (!crashes.isEmpty()) throw new AssertionError("the app crashed in a background thread", crashes.get(0));
  }

  /** Waits for the requests under way to end and their replies to reach the screens. */
  protected void waitForRequests() {
    waitFor("the requests under way", () -> BaseApplication.getHttpClient().dispatcher().runningCallsCount() == 0);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Waits (running the main looper) until the condition holds; fails after 15 s. */
  protected void waitFor(String what, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 15000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) return;
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
      try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }
  }

  /** Runs the main looper for the given time. */
  protected void pause(long ms) {
    long end = System.currentTimeMillis() + ms;
    waitFor(ms + " ms", () -> System.currentTimeMillis() >= end);
  }

  /** Starts the activity the intent names and makes it the current one. */
  protected Activity follow(Intent intent) {
    assertNotNull("an activity was started", intent);
    Class<? extends Activity> type;
    try {
      type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
    // as on a device, the activity that finished itself pauses, the next one starts, then the first goes away
    // (its pending replies are dropped)
    ActivityController<? extends Activity> finished = controller != null && current.isFinishing() && !current.isDestroyed() ? controller : null;
    if (finished != null) finished.pause();
    ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
    if (finished != null) finished.stop().destroy();
    controller = c;
    current = c.get();
    shadowOf(Looper.getMainLooper()).idle();
    return current;
  }

  /** Waits for the current activity to start another one, and follows it. */
  protected Activity followNext() {
    final Intent[] next = new Intent[1];
    waitFor("the next activity", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    return follow(next[0]);
  }

  /** Launches the manifest's launcher activity and lets the splash timer run out into the home activity. */
  protected Activity launch() {
    follow(launcherIntent());
    return followNext();
  }

  protected static Intent launcherIntent() {
    return RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
  }

  /** Launches the app and logs in through LoginFragment; returns the activity that login opens. */
  protected Activity launchAndLogin(String user, String password) {
    launch();
    typeLogin(user, password);
    return followNext();
  }

  /** Opens the identification panel and submits the credentials. */
  protected void typeLogin(String user, String password) {
    click(R.id.login_title_TV);
    ((EditText) view(R.id.login_ident_ET)).setText(user);
    ((EditText) view(R.id.login_password_ET)).setText(password);
    click(R.id.login_valider_BT);
  }

  protected View view(int id) {
    View v = current.findViewById(id);
    assertNotNull("view " + current.getResources().getResourceEntryName(id), v);
    return v;
  }

  protected void click(int id) {
    assertTrue(view(id).performClick());
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The dialog showing last (message, error or confirmation), or null. */
  protected Dialog shownDialog() {
    shadowOf(Looper.getMainLooper()).idle();
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() ? d : null;
  }

  /** The texts of the dialog showing last, "" when none. */
  protected String shownDialogText() {
    Dialog d = shownDialog();
    return d == null ? "" : String.join("\n", texts(d.getWindow().getDecorView()));
  }

  /** Clicks a button of the dialog showing last. */
  protected void clickDialog(int id) {
    assertNotNull("a dialog is showing", shownDialog());
    assertTrue(shownDialog().findViewById(id).performClick());
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Once the requests under way have ended, no loading dialog ("Veuillez patienter…") is left showing. */
  protected void assertNoLoadingDialogLeft() {
    waitForRequests();
    for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
      Dialog d = f instanceof LoadingDialogFragment ? ((DialogFragment) f).getDialog() : null;
      assertTrue("a loading dialog is left showing", d == null || !d.isShowing());
    }
  }

  /** The support fragment shown in the activity's content (not a dialog), if any. */
  protected Fragment topFragment() {
    List<Fragment> list = ((FragmentActivity) current).getSupportFragmentManager().getFragments();
    for (int i = list.size() - 1; i >= 0; i--) {
      if (list.get(i) != null && list.get(i).isVisible() && !(list.get(i) instanceof DialogFragment)) return list.get(i);
    }
    return null;
  }

  /** Every visible text of the current screen, in layout order. */
  protected static List<String> texts(View root) {
    List<String> out = new ArrayList<>();
    collect(root, out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      TextView t = (TextView) v;
      // a password field shows its transformed text (dots), as on screen
      out.add(t.getTransformationMethod() instanceof PasswordTransformationMethod
          ? t.getTransformationMethod().getTransformation(t.getText(), t).toString() : t.getText().toString());
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
  }

  /**
   * Taps the dashboard row showing the label (its exact text, or a pattern it matches, e.g. "\\d+ messages"),
   * once the dashboard lists it, as the user's tap on that row does.
   */
  protected void openDashboardRow(String label) {
    final int[] pos = {-1};
    waitFor("the dashboard row " + label, () -> {
      android.widget.ListView list = current.findViewById(android.R.id.list);
      if (list == null || list.getAdapter() == null) return false;
      for (int i = 0; i < list.getAdapter().getCount(); i++) {
        for (String t : texts(list.getAdapter().getView(i, null, list))) {
          if (t.equals(label) || t.matches(label)) { pos[0] = i; return true; }
        }
      }
      return false;
    });
    android.widget.ListView list = current.findViewById(android.R.id.list);
    assertTrue(list.performItemClick(list.getAdapter().getView(pos[0], null, list), pos[0], list.getItemIdAtPosition(pos[0])));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Taps the visible view showing exactly this text as the user would: its list row, or the nearest view holding
   * it that takes clicks (a menu entry, a button).
   */
  protected void tapText(String text) {
    View v = findText(current.getWindow().getDecorView(), text);
    assertNotNull("a view showing " + text + " in\n" + screenText(), v);
    for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
      if (v.getParent() instanceof android.widget.AdapterView) {
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        assertTrue(list.performItemClick(v, pos, list.getItemIdAtPosition(pos)));
        break;
      }
      if (v.hasOnClickListeners()) {
        assertTrue(v.performClick());
        break;
      }
    }
    assertNotNull(text + " takes taps", v);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static TextView findText(View v, String text) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return (TextView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        TextView t = findText(((ViewGroup) v).getChildAt(i), text);
        if (t != null) return t;
      }
    }
    return null;
  }

  protected String screenText() {
    return String.join("\n", texts(current.getWindow().getDecorView()));
  }

  /** The visible input fields of the current screen, in layout order. */
  protected List<EditText> editTexts() {
    List<EditText> out = new ArrayList<>();
    collectEditTexts(current.getWindow().getDecorView(), out);
    return out;
  }

  private static void collectEditTexts(View v, List<EditText> out) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof EditText) out.add((EditText) v);
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectEditTexts(((ViewGroup) v).getChildAt(i), out);
  }

  /** Draws the current screen to target/screens/NAME.png. */
  protected File savePng(String name) throws Exception {
    View root = current.getWindow().getDecorView().getRootView();
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    File out = new File("target/screens/" + name + ".png");
    out.getParentFile().mkdirs();
    try (FileOutputStream os = new FileOutputStream(out)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    return out;
  }

  /**
   * Logs in, opens the dashboard's operations row and, when an entry is given, taps it and follows to its screen;
   * returns the operations menu.
   */
  protected Activity openOperations(String user, String password, String entry) {
    launchAndLogin(user, password);
    openDashboardRow("Vos opérations");
    Activity menu = followNext();
    waitFor("the operations menu", () -> screenText().contains(entry != null ? entry : "Opérations traitées"));
    if (entry != null) {
      tapText(entry);
      followNext();
    }
    return menu;
  }

  /** Confirms the operation's last screen, which closes it, then opens the waiting operations from the operations menu. */
  protected void confirmIntoWaitingList(Activity menu) {
    click(R.id.button_ok);
    assertTrue(current.isFinishing());
    current = menu;
    tapText("Opérations en attente");
    followNext();
  }

  /** Installs a PDF viewer on the test device (one that opens content:// PDFs). */
  protected static void installPdfViewer() {
    ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    ComponentName viewer = new ComponentName("com.example.pdf", "com.example.pdf.View");
    pm.addActivityIfNotPresent(viewer);
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    try {
      filter.addDataType("application/pdf");
    } catch (IntentFilter.MalformedMimeTypeException e) {
      throw new AssertionError(e);
    }
    filter.addDataScheme("content");
    pm.addIntentFilterForActivity(viewer, filter);
  }
}
