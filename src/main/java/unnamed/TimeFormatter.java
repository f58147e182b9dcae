/*
 * Formats a float millisecond timestamp through one shared SimpleDateFormat in the default locale.
 * The pattern is read from ChartConfig once, when the class initializes, so a later change to
 * timePattern has no effect; that read also creates the ChartConfig instance if none exists.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeFormatter {
    private static SimpleDateFormat formatter = new SimpleDateFormat(ChartConfig.getInstance().timePattern, Locale.getDefault());

    public static String format(float timestamp) {
        return formatter.format(new Date((long) timestamp));
    }
}
