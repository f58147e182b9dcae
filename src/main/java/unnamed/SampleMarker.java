/*
 * Places one DataPoint on screen and builds paths from it. updatePosition maps the sample through
 * ChartConfig's current scales and origin, appendArea fills a path with the region between this
 * point, an anchor point and the baseline, and buildConnector returns a stroked line to the next
 * marker. The paths use screenPosition as last computed, so ChartConfig.recalculate and
 * updatePosition must run before they are built.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class SampleMarker extends Layer {
    public GradientPaints paint;
    public DataPoint sample;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    int size = 200;
    public float weight = 1.0f;
    public final PathGroup pathGroup = new PathGroup();
    public FloatPoint origin = new FloatPoint(0.0f, 0.0f);
    public FloatPoint screenPosition = new FloatPoint();
    public boolean selected = false;

    public SampleMarker(DataPoint sample, GradientPaints paint) {
        this.sample = sample;
        this.paint = paint;
    }

    @Override // unnamed.Layer
    public final void draw(Canvas canvas) {
    }

    /**
     * Maps data to screen with x = x * scaleX - originX and y = originY - y * scaleY; with scaleX
     * 6.5 and originX -40, an x of 10 lands at 105. The values are read from ChartConfig on each
     * call, so the result follows the latest recalculate.
     */
    public final void updatePosition() {
        this.scaleX = ChartConfig.getInstance().scaleX;
        this.scaleY = ChartConfig.getInstance().scaleY;
        this.screenPosition.x = (this.sample.xValue * this.scaleX) - ChartConfig.getInstance().originX;
        this.screenPosition.y = (-(this.sample.yValue * this.scaleY)) + ChartConfig.getInstance().originY;
    }

    public final void setHighlighted(boolean highlighted) {
        this.sample.highlighted = highlighted;
    }

    /**
     * Rewinds the path, dropping earlier contours, then traces a closed outline from this point to
     * the anchor, down to bottomY under each, and back. X coordinates are truncated to whole
     * pixels.
     */
    public final void appendArea(Path path, FloatPoint anchor) {
        path.rewind();
        path.moveTo((int) this.screenPosition.x, this.screenPosition.y);
        path.lineTo((int) anchor.x, anchor.y);
        path.lineTo((int) anchor.x, ChartConfig.getInstance().bottomY);
        path.lineTo((int) this.screenPosition.x, ChartConfig.getInstance().bottomY);
        path.lineTo((int) this.screenPosition.x, this.screenPosition.y);
    }

    /**
     * Refreshes only this marker's position, so nextSample must already have called
     * updatePosition. showJoints adds two concentric circles of radius 2 and 1 at this point to
     * the same path, stroked with the connector paint.
     */
    public final StrokePath buildConnector(boolean showJoints, SampleMarker nextSample, int colorRef) {
        updatePosition();
        StrokePath strokePath = new StrokePath();
        strokePath.path.moveTo(this.screenPosition.x, this.screenPosition.y);
        strokePath.path.lineTo(nextSample.screenPosition.x, nextSample.screenPosition.y);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ChartConfig.getInstance().getColor(colorRef));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ChartStyle.getInstance().connectorWidth);
        strokePath.paint = paint;
        if (showJoints) {
            strokePath.path.addCircle(this.screenPosition.x, this.screenPosition.y, 2.0f, Path.Direction.CW);
            strokePath.path.addCircle(this.screenPosition.x, this.screenPosition.y, 1.0f, Path.Direction.CW);
        }
        return strokePath;
    }
}
