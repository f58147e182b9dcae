/*
 * Holds the shared colors, stroke widths, dash pattern, text size and bar dimensions that chart
 * layers read, plus a cached vertical gradient paint. MarkerLayer builds its line paints, label
 * paint and bar gradients from these fields, and ChartConfig.recalculate multiplies the bar sizes
 * by the display density. MarkerLayer copies the line colors into its paints once, in its
 * constructor, so changing those fields later does not affect an existing MarkerLayer.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseIntArray;

/**
 * Shared style singleton, created lazily without locking. Colors are ARGB ints.
 */
public final class ChartStyle {
    private static ChartStyle instance;
    /**
     * Cached paint returned by getGradientPaint, either built there or supplied through
     * setCustomPaint.
     */
    private Paint gradientPaint;
    public SparseIntArray colors;
    /**
     * End y that the cached gradient was built for; each request is compared against it.
     */
    private float gradientEnd = -1.0f;
    public int accentColor = Color.argb(200, 255, 115, 0);
    public float lineWidth = 1.5f;
    /**
     * Once set, getGradientPaint stops rebuilding when the end value changes.
     */
    private boolean customPaint = false;
    public int negativeColor = Color.argb(255, 180, 15, 15);
    public int positiveColor = Color.argb(255, 15, 180, 15);
    public int axisColor = Color.argb(255, 15, 15, 180);
    public float[] dashPattern = {10.0f, 2.0f};
    public int singleLabelColor = Color.BLACK;
    public int doubleLabelColor = Color.BLACK;
    public int labelStrokeWidth = 2;
    public int textColor = Color.WHITE;
    public int defaultColor = Color.WHITE;
    public float connectorWidth = 1.5f;
    public int axisStrokeWidth = 2;
    public int textSize = 10;
    public int selectedColor = Color.WHITE;
    public int regularLineColor = Color.argb(255, 210, 105, 30);
    public int regularLineWidth = 2;
    private int accentBlue = Color.BLUE;
    private int defaultStrokeWidth = 2;
    public float shadowOpacity = 0.5f;
    public int shadowColor = Color.argb(200, 80, 80, 80);
    private int dividerColor = Color.argb(255, 210, 105, 30);
    public int selectionColor = Color.BLUE;
    public int errorColor = Color.RED;
    /**
     * Unscaled bar sizes; ChartConfig.recalculate multiplies them by density.
     */
    public float barHeight = 40.0f;
    public float barWidth = 100.0f;
    public float barCornerRadius = 5.0f;
    /**
     * Gradient pairs per mode for MarkerLayer.createBarPaint: the First/Second pair paints the top
     * half of the bar and the Alt pair paints the bottom half.
     */
    public int regularFirstColor = Color.rgb(255, 168, 97);
    public int regularSecondColor = Color.rgb(255, 140, 46);
    public int regularAltFirstColor = Color.rgb(255, 115, 0);
    public int regularAltSecondColor = Color.rgb(255, 130, 0);
    public int positiveFirstColor = Color.rgb(148, 225, 163);
    public int positiveSecondColor = Color.rgb(96, 213, 119);
    public int positiveAltFirstColor = Color.rgb(61, 204, 89);
    public int positiveAltSecondColor = Color.rgb(61, 204, 98);
    public int negativeFirstColor = Color.rgb(246, 128, 128);
    public int negativeSecondColor = Color.rgb(244, 75, 75);
    public int negativeAltFirstColor = Color.rgb(242, 38, 38);
    public int negativeAltSecondColor = Color.rgb(242, 46, 38);

    public static ChartStyle getInstance() {
        if (instance == null) {
            instance = new ChartStyle();
        }
        return instance;
    }

    private ChartStyle() {
    }

    /**
     * Returns the cached paint unless none exists or, when no custom paint is set, v differs from
     * the last end value. In those cases it builds a dithered gradient between two fixed colors
     * running from y 0 to y v. Calls with 300, 300, then 400 build, reuse, and build again.
     */
    public final Paint getGradientPaint(float v) {
        if (this.gradientPaint == null || (v != this.gradientEnd && !this.customPaint)) {
            this.gradientEnd = v;
            this.gradientPaint = new Paint(Paint.DITHER_FLAG);
            PaintUtils.applyGradient(this.gradientPaint, Color.argb(255, 50, 50, 50), Color.argb(255, 0, 0, 0), new FloatPoint(0.0f, 0.0f), new FloatPoint(0.0f, this.gradientEnd));
        }
        return this.gradientPaint;
    }

    /**
     * Marks the paint as custom so getGradientPaint returns it for any v; nothing in this class
     * clears the flag. If paint is null, the next getGradientPaint builds and caches a gradient
     * that is then never rebuilt.
     */
    public final void setCustomPaint(Paint paint) {
        this.customPaint = true;
        this.gradientPaint = paint;
    }
}
