/*
 * Holds one shared set of chart geometry: the view size, margins and padding scaled by
 * Density.scale, the data range, and the pixel scales and anchor points derived from them. Callers
 * set the range fields, labels and sizes, then call recalculate. That method derives the scales,
 * origin and edge points, pushes tick values and labels into the horizontal and vertical axis
 * renderers, and copies bar sizes from ChartStyle. MarkerLayer, SampleMarker and TimeFormatter
 * read the singleton afterwards, so the derived fields are current only after recalculate has run.
 */
package unnamed;

import android.graphics.Color;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public final class ChartConfig {
    /**
     * Lazily created by getInstance; the constructor stays public, so other instances can exist
     * beside this one.
     */
    private static ChartConfig instance;
    public float topY;
    public FloatPoint bottomLeft;
    public FloatPoint bottomRight;
    public FloatPoint origin;
    public float plotLeft;
    public float plotRight;
    public String[] xLabels;
    public String[] yLabels;
    public SparseIntArray colorMap;
    public boolean enabled;
    public int type;
    public float minX;
    public float maxX;
    public float minY;
    public float maxY;
    public float scaleX;
    public float scaleY;
    public float stepX;
    public float stepY;
    public float originX;
    public float originY;
    public float bottomY;
    public float rightX;
    public float leftX;
    public float bottomEdge;
    public float density = 1.0f;
    public String timePattern = "HH:mm";
    public int width;
    public int height;
    public float leftMargin;
    public float topMargin;
    public float leftPadding;
    public float topPadding;
    public int xTickCount;
    public int yTickCount;
    public float yScrollOffset;
    public boolean originFixed;
    public float barHeight;
    public float barWidth;
    public float cornerRadius;

    public static ChartConfig getInstance() {
        if (instance == null) {
            instance = new ChartConfig();
        }
        return instance;
    }

    /**
     * Scales the pixel defaults by Density.scale at construction, so with a scale of 2 the default
     * size is 1400 by 800. A later change to Density.scale does not reach an existing instance.
     */
    public ChartConfig() {
        this.density = Density.scale;
        this.width = (int) (700.0f * this.density);
        this.height = (int) (400.0f * this.density);
        this.leftMargin = this.density * 10.0f;
        this.topMargin = this.density * 10.0f;
        this.leftPadding = this.density * 30.0f;
        this.topPadding = this.density * 15.0f;
        this.xTickCount = 5;
        this.yTickCount = 5;
        this.yScrollOffset = 0.0f;
        this.originFixed = false;
        this.barHeight = this.density * 40.0f;
        this.barWidth = this.density * 100.0f;
        this.cornerRadius = this.density * 5.0f;
    }

    /**
     * Rounds half up to the given number of decimals by scaling with a power of ten:
     * roundTo(0.1234, 2) scales to 12.34, rounds to 12, then divides back to 0.12. A negative
     * decimal count returns the value unchanged.
     */
    private static double roundTo(double value, int decimals) {
        if (decimals < 0) {
            return value;
        }
        double multiplier = Math.pow(10.0d, decimals);
        double result = Math.round(value * multiplier);
        return result / multiplier;
    }

    /**
     * Builds descending tick values by cutting the range into five steps and stepping down from
     * near max until it reaches min. In the integer branch, min 0 and max 100 give a step of 20
     * and a start index of 5, producing 120, 100, 80, 60, 40, 20, 0. Non-inverse calls add the
     * extra tick above max when max is positive; inverse calls drop the last tick if it differs
     * from min. Equal min and max give an empty list.
     */
    private static List<Float> computeTicks(float min, float max, boolean inverse) {
        List<Float> values = new ArrayList<>();
        double range = max - min;
        double tickStep = range / 5.0d;
        if (tickStep < 1.0d && tickStep != 0.0d) {
            int decimals = 2;
            double d = roundTo(tickStep, 2);
            // A step that rounds to zero at two decimals is retried with more decimals, up to 30.
            // For a step of 0.004 the loop ends with d = 0.004 and decimals = 4, one past the
            // digits actually used.
            while (d == 0.0d && decimals < 30) {
                d = roundTo(tickStep, decimals);
                decimals++;
            }
            // s2 need not be whole, so the first tick equals max rounded to two decimals; the
            // later ticks are rounded to decimals places.
            double s2 = roundTo(max, 2) / d;
            if (!inverse && max > 0.0f) {
                values.add(Float.valueOf((float) ((s2 + 1.0d) * d)));
            }
            values.add(Float.valueOf((float) (s2 * d)));
            while ((s2 * d) > min) {
                s2 -= 1.0d;
                values.add(Float.valueOf((float) roundTo(s2 * d, decimals)));
            }
            if (inverse && values.get(values.size() - 1).floatValue() != min) {
                values.remove(values.size() - 1);
            }
        } else if (tickStep != 0.0d) {
            // The cast to long keeps the integer part of the step, so 25.5 becomes 25. tickStep is
            // at least 1 here, so myStep is never zero in the division below.
            double myStep = (long) ((tickStep / 10.0d) * 10.0d);
            long s = ((long) max) / ((long) myStep);
            if (!inverse && max > 0.0f) {
                values.add(Float.valueOf((float) ((s + 1) * myStep)));
            }
            values.add(Float.valueOf((float) (s * myStep)));
            while ((s * myStep) > min) {
                s--;
                values.add(Float.valueOf((float) (s * myStep)));
            }
            if (inverse && values.get(values.size() - 1).floatValue() != min) {
                values.remove(values.size() - 1);
            }
            return values;
        }
        return values;
    }

    /**
     * Falls back to black for a negative reference, for an unset color map, or for a key missing
     * from the map.
     */
    public final int getColor(int colorRef) {
        if (colorRef >= 0 && this.colorMap != null) {
            return this.colorMap.get(colorRef, Color.BLACK);
        }
        return Color.BLACK;
    }

    /**
     * Derives the scales so that minX..maxX fills the plot width and minY..maxY fills the height
     * minus margins and padding. It then offsets them so a data point maps to screen x = x *
     * scaleX - originX and y = originY - y * scaleY, as SampleMarker.updatePosition does. maxX
     * must differ from minX and maxY from minY; float division by zero yields Infinity or NaN
     * rather than throwing.
     */
    public final void recalculate() {
        float f;
        this.originX = 0.0f;
        this.originY = 0.0f;
        // Example at density 1 with the defaults: 700 - 20 - 30 = 650 px for the x range, so minX
        // 0 and maxX 100 give a scaleX of 6.5 px per unit. The y side gets 400 - 20 - 15 = 365 px.
        this.scaleX = (this.width - (this.leftMargin * 2.0f)) - this.leftPadding;
        this.scaleX /= this.maxX - this.minX;
        this.scaleY = this.height - (this.topMargin * 2.0f);
        this.scaleY -= this.topPadding;
        this.scaleY /= this.maxY - this.minY;
        this.stepX = (this.width - (this.leftMargin * 2.0f)) - this.leftPadding;
        this.stepX /= this.xTickCount;
        this.stepY = this.height - this.topPadding;
        this.stepY /= this.yTickCount;
        this.originX = this.minX * this.scaleX;
        this.originY = this.minY * this.scaleY;
        // After this shift, minX lands at leftMargin + leftPadding (plotLeft) and minY lands at
        // -(topMargin + topPadding), the same value as topY; larger y values map to more negative
        // screen y. With the example above, originX is -40, so an x of 10 maps to 65 + 40 = 105.
        this.originX -= this.leftMargin + this.leftPadding;
        this.originY -= this.topMargin + this.topPadding;
        this.plotLeft = this.leftMargin + this.leftPadding;
        this.plotRight = this.width - this.leftMargin;
        // This scroll-based value survives only when originFixed was already true on entry;
        // otherwise the block below replaces it.
        this.bottomY = -(this.yScrollOffset * this.scaleY) + this.originY;
        this.origin = new FloatPoint(this.originX, this.originY);
        this.bottomLeft = new FloatPoint(this.originX, this.originY - (this.maxY * this.scaleY));
        this.bottomRight = new FloatPoint(this.width - this.leftMargin, this.bottomY);
        this.rightX = this.originX + (this.maxX * this.scaleX);
        this.leftX = this.originX;
        this.topY = -this.topMargin;
        this.topY -= this.topPadding;
        this.bottomEdge = this.topMargin - this.height;
        // The x axis is computed as inverse, so it gets no tick above maxX and keeps its last tick
        // only when that tick equals minX.
        HorizontalAxisRenderer.format().values = computeTicks(this.minX, this.maxX, true);
        VerticalAxisRenderer.format().values = computeTicks(this.minY, this.maxY, false);
        HorizontalAxisRenderer.format().labels = this.xLabels;
        VerticalAxisRenderer.format().labels = this.yLabels;
        // A range that spans zero pins bottomY to originY, the screen y of value 0, and sets
        // originFixed. The flag stays true, so later calls keep the scroll-based bottomY from
        // above.
        if (!this.originFixed) {
            if (this.maxY > 0.0f && this.minY < 0.0f) {
                this.originFixed = true;
                f = this.originY;
            } else {
                f = -this.topMargin;
                f -= this.topPadding;
            }
            this.bottomY = f;
        }
        // Bar sizes come from ChartStyle in unscaled units and replace the constructor defaults on
        // every call; MarkerLayer reads these scaled values.
        this.barHeight = ChartStyle.getInstance().barHeight * this.density;
        this.barWidth = ChartStyle.getInstance().barWidth * this.density;
        this.cornerRadius = ChartStyle.getInstance().barCornerRadius * this.density;
    }
}
