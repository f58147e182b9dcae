/*
 * Reports a Chromium device only when both the build brand and the manufacturer contain
 * "chromium", compared case-sensitively.
 */
package unnamed;

public final class ChromiumDetector {
  public static boolean isChromium() {
    return android.os.Build.BRAND.contains("chromium") && android.os.Build.MANUFACTURER.contains("chromium");
  }
}
