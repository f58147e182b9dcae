/*
 * Draws a selection overlay: vertical lines at one or two clamped x positions, and a rounded
 * gradient bar at the top with a label line and a value line for the selected samples. Positions
 * are written through synchronized setters and snapshotted in draw, which also snapshots the mode
 * so one frame uses a single mode. Bar bitmaps are built once per mode from ChartConfig and
 * ChartStyle values, cut to a rounded rectangle with a DST_IN mask, and cached. Label text comes
 * from an optional LabelProvider, falling back to the markers' DataPoint labels, times and y
 * values.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public final class MarkerLayer extends Layer {
    /**
     * Shared instance from getInstance; TouchHandler hides this instance and clears its endMarker.
     */
    private static MarkerLayer instance;
    /**
     * With only startMarker set, the layer draws a single-sample bar; with both markers set, it
     * draws a two-sample bar.
     */
    public SampleMarker endMarker;
    public float endX;
    public LabelProvider labelProvider;
    public SampleMarker startMarker;
    public float startX;
    /**
     * draw does nothing until this is true.
     */
    public boolean visible = false;
    /**
     * Clamped positions written through the synchronized setters and copied into startX and endX
     * at the start of each draw.
     */
    private float startPosition;
    private float endPosition;
    /**
     * Per-mode bar bitmaps, filled lazily by getModeBitmap and kept for the life of the layer.
     */
    private Bitmap regularBitmap = null;
    private Bitmap positiveBitmap = null;
    private Bitmap negativeBitmap = null;
    /**
     * Requested mode, one of the Mode constants; draw copies it into activeMode so one frame uses
     * one value.
     */
    public int mode;
    private int activeMode;
    /**
     * Scratch paint that the constructor replaces after each use, so each GradientPaints gets its
     * own Paint.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GradientPaints regularLine;
    private final GradientPaints axisLine;
    private final GradientPaints positiveLine;
    private final GradientPaints negativeLine;
    private final Paint labelPaint;
    private final Paint bitmapPaint;
    private final Paint textPaint;

    public static MarkerLayer getInstance() {
        if (instance == null) {
            instance = new MarkerLayer();
        }
        return instance;
    }

    /**
     * Order matters here. Each line paint is configured and wrapped before it is replaced by a
     * fresh Paint, so the four wrappers never share one object. labelPaint is fully set up before
     * textPaint copies it.
     */
    public MarkerLayer() {
        this.paint.setColor(ChartStyle.getInstance().regularLineColor);
        this.paint.setStrokeWidth(ChartStyle.getInstance().regularLineWidth);
        this.regularLine = new GradientPaints(this.paint);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(ChartStyle.getInstance().negativeColor);
        this.negativeLine = new GradientPaints(this.paint);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(ChartStyle.getInstance().positiveColor);
        this.positiveLine = new GradientPaints(this.paint);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(ChartStyle.getInstance().axisColor);
        this.axisLine = new GradientPaints(this.paint);
        this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint.setFilterBitmap(false);
        this.labelPaint.setColor(ChartStyle.getInstance().textColor);
        this.labelPaint.setStrokeWidth(ChartStyle.getInstance().labelStrokeWidth);
        this.labelPaint.setFakeBoldText(true);
        this.labelPaint.setTextSize(ChartStyle.getInstance().textSize * Density.scale);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint = new Paint(this.labelPaint);
        this.mode = Mode.REGULAR;
    }

    private synchronized float getStartPosition() {
        return this.startPosition;
    }

    /**
     * Clamps into the plot span read from ChartConfig at call time: with plotLeft 40 and plotRight
     * 690, 10 becomes 40 and 700 becomes 690. ChartConfig must be recalculated first; otherwise
     * both bounds are 0 and every position clamps to 0.
     */
    public final synchronized void setStartPosition(float pos) {
        ChartConfig config = ChartConfig.getInstance();
        this.startPosition = Math.min(Math.max(pos, config.plotLeft), config.plotRight);
    }

    private synchronized float getEndPosition() {
        return this.endPosition;
    }

    public final synchronized void setEndPosition(float pos) {
        ChartConfig config = ChartConfig.getInstance();
        this.endPosition = Math.min(Math.max(pos, config.plotLeft), config.plotRight);
    }

    /**
     * Takes the provider's first label when it is non-null. Otherwise one point yields its label
     * or its x formatted by TimeFormatter, and two points yield "first - second", using labels
     * only when both exist and both times otherwise. Any other length, or null from every source,
     * gives an empty string.
     */
    private String buildLabel(DataPoint[] points) {
        String label = null;
        if (this.labelProvider != null) {
            label = this.labelProvider.getFirstLabel();
        }
        if (label == null) {
            if (points.length == 1) {
                label = points[0].label != null ? points[0].label : "" + TimeFormatter.format(points[0].xValue);
            } else if (points.length == 2) {
                label = (points[0].label == null || points[1].label == null) ? TimeFormatter.format(points[0].xValue) + " - " + TimeFormatter.format(points[1].xValue) : points[0].label + " - " + points[1].label;
            }
        }
        return label == null ? "" : label;
    }

    /**
     * Uses the same precedence with the provider's second label. One point shows its y value, and
     * two points show second minus first, so y values 10.0 and 12.5 give "2.5". Other lengths give
     * an empty string.
     */
    private String buildValueLabel(DataPoint[] points) {
        String label = null;
        if (this.labelProvider != null) {
            label = this.labelProvider.getSecondLabel();
        }
        if (label == null) {
            if (points.length == 1) {
                label = "" + points[0].yValue;
            } else if (points.length == 2) {
                label = "" + (points[1].yValue - points[0].yValue);
            }
        }
        return label == null ? "" : label;
    }

    @Override // unnamed.Layer
    public final void draw(Canvas canvas) {
        if (this.visible) {
            ChartConfig config = ChartConfig.getInstance();
            this.startX = getStartPosition();
            this.endX = getEndPosition();
            this.activeMode = this.mode;
            // A missing marker puts its line at x 0.
            float cx1 = this.startMarker != null ? this.startX : 0.0f;
            float cx2 = this.endMarker != null ? this.endX : 0.0f;
            // The lines span from y -topPadding to the bar's lower edge at barHeight - height;
            // with height 400, barHeight 40 and topPadding 15 that is -15 to -360.
            float cy1 = -config.topPadding;
            float cy2 = config.barHeight - config.height;
            // Positive and negative modes draw the start line with the axis paint and the end line
            // in the mode color; regular mode and any unknown mode draw only the start line.
            switch (this.activeMode) {
                case Mode.POSITIVE /* 3 */:
                    canvas.drawLine(cx1, cy1, cx1, cy2, this.axisLine.paint);
                    canvas.drawLine(cx2, cy1, cx2, cy2, this.positiveLine.paint);
                    break;
                case Mode.NEGATIVE /* 2 */:
                    canvas.drawLine(cx1, cy1, cx1, cy2, this.axisLine.paint);
                    canvas.drawLine(cx2, cy1, cx2, cy2, this.negativeLine.paint);
                    break;
                default:
                    canvas.drawLine(cx1, cy1, cx1, cy2, this.regularLine.paint);
                    break;
            }
            // Having both markers takes precedence; an end marker without a start marker draws no
            // bar.
            if (this.endMarker != null && this.startMarker != null) {
                this.labelPaint.setColor(ChartStyle.getInstance().doubleLabelColor);
                // Non-regular modes center the bar between the two positions; regular mode centers
                // it on the start position.
                float xCenter = this.startX + (this.activeMode != Mode.REGULAR ? (this.endX - this.startX) / 2.0f : 0.0f);
                // In non-regular modes a two-marker bar is 40 density-scaled px wider, the same
                // amount createModeBitmap adds for those modes.
                float additional = this.activeMode != Mode.REGULAR ? config.density * 40.0f : 0.0f;
                // Clamps the center so the bar stays inside the plot, apart from cornerRadius at
                // each side. With barWidth 100, no extra width, plotLeft 40, plotRight 690 and
                // cornerRadius 5, the center stays within 85..645, so a center of 30 draws the
                // bitmap from x 35.
                float left = Math.min(Math.max(xCenter, (((config.barWidth + additional) / 2.0f) + config.plotLeft) - config.cornerRadius), (config.plotRight - ((config.barWidth + additional) / 2.0f)) + config.cornerRadius);
                Bitmap bmp = getModeBitmap(this.activeMode);
                // The bitmap's top edge sits at -height, so the bar covers -height to -height +
                // barHeight.
                canvas.drawBitmap(bmp, left - ((config.barWidth + additional) / 2.0f), -config.height, null);
                // Text is drawn only when both markers carry samples; the bar is drawn either way.
                if (this.startMarker.sample != null && this.endMarker.sample != null) {
                    this.textPaint.set(this.labelPaint);
                    // Each text line is centered vertically on a quarter point of the bar: with
                    // barHeight 40 and text size 10, the baselines are at -height + 15 and -height
                    // + 35. textPaint is reset from labelPaint before each line, so both lines use
                    // the label color set above.
                    canvas.drawText(buildLabel(new DataPoint[]{this.startMarker.sample, this.endMarker.sample}), left, ((-config.height) + (config.barHeight / 4.0f)) + (this.textPaint.getTextSize() / 2.0f), this.textPaint);
                    this.textPaint.set(this.labelPaint);
                    canvas.drawText(buildValueLabel(new DataPoint[]{this.startMarker.sample, this.endMarker.sample}), left, ((-config.height) + ((config.barHeight * 3.0f) / 4.0f)) + (this.textPaint.getTextSize() / 2.0f), this.textPaint);
                }
            } else if (this.startMarker != null) {
                this.labelPaint.setColor(ChartStyle.getInstance().singleLabelColor);
                float xCenter2 = this.startX + (this.activeMode != Mode.REGULAR ? (this.endX - this.startX) / 2.0f : 0.0f);
                // Same clamp as in the two-marker case, without the extra width.
                float left2 = Math.min(Math.max(xCenter2, ((config.barWidth / 2.0f) + config.plotLeft) - config.cornerRadius), (config.plotRight - (config.barWidth / 2.0f)) + config.cornerRadius);
                Bitmap bmp2 = getModeBitmap(this.activeMode);
                canvas.drawBitmap(bmp2, left2 - (config.barWidth / 2.0f), -config.height, null);
                if (this.startMarker.sample != null) {
                    this.textPaint.set(this.labelPaint);
                    canvas.drawText(buildLabel(new DataPoint[]{this.startMarker.sample}), left2, ((-config.height) + (config.barHeight / 4.0f)) + (this.textPaint.getTextSize() / 2.0f), this.textPaint);
                    this.textPaint.set(this.labelPaint);
                    canvas.drawText(buildValueLabel(new DataPoint[]{this.startMarker.sample}), left2, ((-config.height) + ((config.barHeight * 3.0f) / 4.0f)) + (this.textPaint.getTextSize() / 2.0f), this.textPaint);
                }
            }
        }
    }

    /**
     * Optional source for both text lines; a null return from either method falls back to the
     * sample-based text.
     */
    public interface LabelProvider {
        String getFirstLabel();

        String getSecondLabel();
    }

    /** Enum-style constants for the marker display mode. */
    public static final class Mode {
        public static final int NEGATIVE = 2;
        public static final int POSITIVE = 3;
        public static final int REGULAR = 1;
        private static final int[] VALUES = {REGULAR, NEGATIVE, POSITIVE};

        private Mode(String str, int i) {
        }

        /**
         * Returns a copy, so callers cannot change the shared array.
         */
        public static int[] values() {
            return VALUES.clone();
        }
    }

    /**
     * Returns the cached bitmap for the mode, building it on first use; an unknown mode builds a
     * new bitmap on every call without caching it. Cached bitmaps keep the sizes ChartConfig had
     * when they were first built.
     */
    private Bitmap getModeBitmap(int i) {
        Bitmap bitmap = null;
        switch (i) {
            case Mode.REGULAR /* 1 */:
                bitmap = this.regularBitmap;
                break;
            case Mode.NEGATIVE /* 2 */:
                bitmap = this.negativeBitmap;
                break;
            case Mode.POSITIVE /* 3 */:
                bitmap = this.positiveBitmap;
                break;
        }
        if (bitmap == null) {
            Bitmap bitmap2 = createModeBitmap(i);
            switch (i) {
                case Mode.REGULAR /* 1 */:
                    this.regularBitmap = bitmap2;
                    return bitmap2;
                case Mode.NEGATIVE /* 2 */:
                    this.negativeBitmap = bitmap2;
                    return bitmap2;
                case Mode.POSITIVE /* 3 */:
                    this.positiveBitmap = bitmap2;
                    return bitmap2;
                default:
                    return bitmap2;
            }
        } else {
            return bitmap;
        }
    }

    /**
     * Builds a bar of barWidth by barHeight pixels, 40 density-scaled pixels wider in non-regular
     * modes. It draws the two-tone gradient bar, then keeps only the pixels covered by a rounded
     * rectangle. Sizes are truncated to int, and a bar size of zero makes Bitmap.createBitmap
     * throw.
     */
    private static Bitmap createModeBitmap(int i) {
        ChartConfig config = ChartConfig.getInstance();
        int barWidth = (int) config.barWidth;
        float additional = config.density * 40.0f;
        if (i != Mode.REGULAR) {
            barWidth = (int) (barWidth + additional);
        }
        int barHeight = (int) config.barHeight;
        Bitmap bitmapResult = Bitmap.createBitmap(barWidth, barHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmapResult);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int saved = tempCanvas.save(Canvas.ALL_SAVE_FLAG);
        tempCanvas.drawBitmap(createBarBitmap(barWidth, barHeight, i), 0.0f, 0.0f, paint);
        // Mask the gradient bar with a rounded rectangle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // DST_IN keeps the bar's pixels only where the mask is opaque, so the corners outside the
        // rounded rectangle become transparent.
        tempCanvas.drawBitmap(createRoundRectBitmap(new RectF(0.0f, 0.0f, barWidth, barHeight)), 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        tempCanvas.restoreToCount(saved);
        return bitmapResult;
    }

    /**
     * Allocates a bitmap 2 * cornerRadius larger than the bar in each dimension but draws the
     * halves from the top-left, so the caller's draw at 0,0 uses only the top-left i by i2 region.
     * The bottom half is drawn first and the top half second. With i2 40, top is 20, so the halves
     * cover rows 0..20 and 20..40; an odd height gives the extra row to the bottom half.
     */
    private static Bitmap createBarBitmap(int i, int i2, int i3) {
        ChartConfig config = ChartConfig.getInstance();
        Bitmap bitmap = Bitmap.createBitmap(((int) config.cornerRadius) + i + ((int) config.cornerRadius), ((int) config.cornerRadius) + i2 + ((int) config.cornerRadius), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int top = i2 / 2;
        Rect firstHalf = new Rect(0, 0, i, top);
        Rect secondHalf = new Rect(0, top, i, i2);
        canvas.drawRect(secondHalf, createBarPaint(i3, false));
        canvas.drawRect(firstHalf, createBarPaint(i3, true));
        return bitmap;
    }

    /**
     * Draws an anti-aliased, opaque black rounded rectangle with cornerRadius corners that serves
     * only as an alpha mask. The bitmap is sized from the rect's width and height while the shape
     * is drawn at the rect's own coordinates, so the rect is expected to start at 0,0.
     */
    private static Bitmap createRoundRectBitmap(RectF rect) {
        ChartConfig config = ChartConfig.getInstance();
        Bitmap res = Bitmap.createBitmap((int) (rect.right - rect.left), (int) (rect.bottom - rect.top), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(res);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(rect, config.cornerRadius, config.cornerRadius, paint);
        return res;
    }

    /**
     * Picks the gradient pair for the mode and half: true gives the First/Second pair used for the
     * top half, and false gives the Alt pair used for the bottom half. Both halves use the same
     * gradient span, from y 0 to barHeight / 2. An unknown mode uses 0 for both colors.
     */
    private static Paint createBarPaint(int mode, boolean reversedDirection) {
        int endColor;
        ChartStyle style = ChartStyle.getInstance();
        int color = 0;
        switch (mode) {
            case Mode.REGULAR /* 1 */:
                color = reversedDirection ? style.regularFirstColor : style.regularAltFirstColor;
                endColor = reversedDirection ? style.regularSecondColor : style.regularAltSecondColor;
                break;
            case Mode.NEGATIVE /* 2 */:
                color = reversedDirection ? style.negativeFirstColor : style.negativeAltFirstColor;
                endColor = reversedDirection ? style.negativeSecondColor : style.negativeAltSecondColor;
                break;
            case Mode.POSITIVE /* 3 */:
                color = reversedDirection ? style.positiveFirstColor : style.positiveAltFirstColor;
                endColor = reversedDirection ? style.positiveSecondColor : style.positiveAltSecondColor;
                break;
            default:
                endColor = 0;
                break;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        FloatPoint v1 = new FloatPoint(0.0f, 0.0f);
        FloatPoint v2 = new FloatPoint(0.0f, ChartConfig.getInstance().barHeight / 2.0f);
        PaintUtils.applyGradient(paint, color, endColor, v1, v2);
        return paint;
    }
}
