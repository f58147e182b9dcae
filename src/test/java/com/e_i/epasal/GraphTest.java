/*
 * Each test logs in as jdupont, opens the holdings list and then one fund's page in the pager, and
 * checks that fund's graph, its full-screen activity or its notice document. Helpers find a fund's
 * AssetDetailFragment by code among the pager's child fragments, take the first ImageView under
 * its graph holder, and count the distinct colours in a sample of its bitmap to tell a drawn curve
 * from a blank one. Server state is changed after the list is shown but before a fund is opened,
 * so the pages request the changed data.
 */
package com.e_i.epasal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.e_i.epasal.controls.activities.useraccount.UserAccountActivity;
import com.e_i.epasal.controls.activities.useraccount.UserAccountFcpeGraphActivity;
import com.gpama_prod.epasal.R;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import stubserver.State;
import unnamed.AssetDetailFragment;
import unnamed.AssetPagerFragment;
import unnamed.GraphView;

/** A fund's graph on its page and full screen, the fund's notice document. */
@Config(qualifiers = "fr-rFR-w360dp-h640dp-xhdpi")
public class GraphTest extends AppTestBase {

  /** The page draws the fund's history; a tap on the graph shows it full screen. */
  @Test
  public void fundGraphOnItsPageAndFullScreen() {
    openFund("Avenir Monétaire");
    waitFor("the graph", () -> graph("10231") != null);
    // A blank or single-colour image has only a few distinct colours, so more than 10 shows that a
    // curve with axes and labels was painted.
    assertTrue("a curve is drawn", colours(graph("10231")) > 10);
    assertTrue(graphImage("10231").performClick());
    assertEquals(UserAccountFcpeGraphActivity.class, followNext().getClass());
    ViewGroup holder = (ViewGroup) view(R.id.graph_holder_VG);
    assertEquals(1, holder.getChildCount());
    View full = holder.getChildAt(0);
    assertTrue(full instanceof GraphView);
    assertTrue(full.getWidth() > 0 && full.getHeight() > 0);
    // The full-screen graph is a GraphView rather than an ImageView with a bitmap, so it is drawn
    // into a bitmap of its laid-out size; the size check above matters because createBitmap throws
    // on a zero width or height.
    Bitmap bmp = Bitmap.createBitmap(full.getWidth(), full.getHeight(), Bitmap.Config.ARGB_8888);
    full.draw(new Canvas(bmp));
    assertTrue("the full screen curve is drawn", colours(bmp) > 10);
  }

  /** A fund with no value history, or whose history the server refuses, shows the graph's error. */
  @Test
  public void emptyHistoryShowsTheGraphError() {
    openHoldings();
    State.Account a = server.state().user("jdupont").account();
    // Both changes come after the list has loaded, so the app still lists 10232 and builds its
    // page even though the server no longer has it in the plan.
    a.fund("10231").history.clear();
    a.plan("PEE").funds.remove(a.fund("10232"));
    openFundRow("Avenir Monétaire");
    waitFor("the graph error", () -> texts(page("10231").getView()).contains("Erreur"));
    assertNull(graph("10231"));
    // The neighbouring page may be created after the first one, so the test waits for it to exist
    // before reading its text.
    waitFor("the next page's graph error", () -> page("10232") != null && texts(page("10232").getView()).contains("Erreur"));
    assertNull(graph("10232"));
  }

  /** The notice is saved under files/pdfs/ and handed to the PDF viewer through the FileProvider. */
  @Test
  public void noticeOpensInThePdfViewer() throws Exception {
    openFund("Avenir Monétaire");
    installPdfViewer();
    assertTrue(page("10231").getView().findViewById(R.id.button_notice_BT).performClick());
    Intent viewer = nextStarted();
    assertEquals(Intent.ACTION_VIEW, viewer.getAction());
    assertEquals("application/pdf", viewer.getType());
    // The content URI's pdfs/ path matches the file saved under files/pdfs/, and the read flag
    // lets the viewer open it.
    assertEquals("content://com.gpama_prod.epasal/pdfs/DICI_10231.pdf", viewer.getData().toString());
    assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pdfs/DICI_10231.pdf");
    // ISO-8859-1 turns each byte into one character, so the binary file's header can be compared
    // as text.
    assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    // the next notice replaces the previous one in files/pdfs/
    ((AssetPagerFragment) topFragment()).selectPage(2, false);
    waitFor("the third fund", () -> page("10233") != null && page("10233").getView() != null);
    assertTrue(page("10233").getView().findViewById(R.id.button_notice_BT).performClick());
    assertEquals("content://com.gpama_prod.epasal/pdfs/DICI_10233.pdf", nextStarted().getData().toString());
    // Only the new notice is left in the folder: opening the third fund's notice removed
    // DICI_10231.pdf.
    assertEquals(List.of("DICI_10233.pdf"), List.of(pdf.getParentFile().list()));
  }

  /** Without a PDF viewer: the app's message; a notice given as a web link opens in the browser. */
  @Test
  public void noViewerShowsTheMessageAndWebNoticesOpenTheLink() {
    openFund("Avenir Monétaire");
    // No PDF viewer is installed in this test, so the notice is saved but no activity can take it
    // and the app shows its message instead.
    assertTrue(page("10231").getView().findViewById(R.id.button_notice_BT).performClick());
    waitFor("the message", () -> shownDialogText().contains("Les données reçues sont incorrectes."));
    assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "pdfs/DICI_10231.pdf").exists());
    AssetPagerFragment pager = (AssetPagerFragment) topFragment();
    pager.selectPage(1, false);
    waitFor("the next fund", () -> page("10232") != null && page("10232").getView() != null);
    assertTrue(page("10232").getView().findViewById(R.id.button_notice_BT).performClick());
    Intent link = nextStarted();
    assertEquals(Intent.ACTION_VIEW, link.getAction());
    assertEquals("http://127.0.0.1:8765/notice/DICI_10232.pdf", link.getData().toString());
  }

  // ---- helpers ----

  private void openHoldings() {
    launchAndLogin("jdupont", "Epargne2026");
    openDashboardRow("Total de vos avoirs");
    assertEquals(UserAccountActivity.class, followNext().getClass());
    // Fund rows show the name followed by "*", which openFundRow taps.
    waitFor("the PEE funds", () -> screenText().contains("Avenir Monétaire*"));
  }

  private void openFund(String name) {
    openHoldings();
    openFundRow(name);
  }

  private void openFundRow(String name) {
    tapText(name + "*");
    // The pager can be on top before the page content is shown, so the fund's name must also be on
    // screen.
    waitFor("the fund page", () -> topFragment() instanceof AssetPagerFragment && screenText().contains(name));
  }

  /** The page of the fund with this code in the pager, or null. */
  private AssetDetailFragment page(String code) {
    Fragment top = topFragment();
    if (!(top instanceof AssetPagerFragment)) return null;
    // The pager keeps more than one page fragment alive, so each is matched by its asset code;
    // anything other than the pager on top gives null.
    for (Fragment f : top.getChildFragmentManager().getFragments()) {
      if (f instanceof AssetDetailFragment && ((AssetDetailFragment) f).asset.getCode().equals(code)) return (AssetDetailFragment) f;
    }
    return null;
  }

  private ImageView graphImage(String code) {
    AssetDetailFragment p = page(code);
    return p == null || p.getView() == null ? null : find(p.getView().findViewById(R.id.graph_holder_VG));
  }

  /**
   * Depth-first search that returns the first ImageView met in child order, or null.
   */
  private static ImageView find(View v) {
    if (v instanceof ImageView) return (ImageView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        ImageView found = find(((ViewGroup) v).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The graph bitmap the page shows, or null. */
  private Bitmap graph(String code) {
    ImageView image = graphImage(code);
    // A hidden image or one without a bitmap counts as no graph, which is how the error state is
    // detected.
    if (image == null || image.getVisibility() != View.VISIBLE || !(image.getDrawable() instanceof BitmapDrawable)) return null;
    return ((BitmapDrawable) image.getDrawable()).getBitmap();
  }

  private static int colours(Bitmap bmp) {
    Set<Integer> seen = new HashSet<>();
    // Every third pixel in each direction is sampled: a 300 by 300 bitmap gives 100 by 100, or
    // 10,000 reads.
    for (int x = 0; x < bmp.getWidth(); x += 3) for (int y = 0; y < bmp.getHeight(); y += 3) seen.add(bmp.getPixel(x, y));
    return seen.size();
  }

  private Intent nextStarted() {
    final Intent[] next = new Intent[1];
    // getNextStartedActivity removes the intent it returns, so the one found inside the lambda is
    // stored in the array rather than being asked for again.
    waitFor("an activity to be started", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    assertNotNull(next[0]);
    return next[0];
  }

}
