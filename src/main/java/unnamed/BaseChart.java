package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart base: draws the background paint of ChartStyle and then the layers of its renderer, and
 * hands touch events to its touch handler.
 */
public abstract class BaseChart {
    public final DataSet[] series;
    public final LayerRenderer layers;
    public Marker marker;
    public final TouchHandler touchHandler;
    /** the providers whose layers this chart shows */
    public final List<LayerProvider> layerList = new ArrayList<LayerProvider>();

    public BaseChart(DataSet[] series, LayerRenderer layers, Marker marker, TouchHandler touchHandler) {
        this.series = series;
        this.layers = layers;
        this.marker = marker;
        this.touchHandler = touchHandler;
        this.layers.renderer = this;
        // The handler reads the marker from the chart, so it is attached once the marker is set.
        if (this.touchHandler != null) {
            this.touchHandler.setChart(this);
        }
    }

    /**
     * Draws the chart with its top left corner at the canvas origin, over the size of the shared
     * ChartConfig.
     */
    public void draw(Canvas canvas) {
        canvas.drawPaint(ChartStyle.getInstance().getGradientPaint(ChartConfig.getInstance().height));
        if (this.layers.visible) {
            this.layers.draw(canvas);
        }
    }

    /**
     * Draws the chart into a new width x height bitmap and shows it in the image view. It may run
     * on any thread: the image is set on the UI thread.
     */
    public final void draw(final ImageView imageView, Context context, int width, int height) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        Runnable show = new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(bitmap);
            }
        };
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(show);
        } else {
            imageView.post(show);
        }
    }

    /**
     * Returns false when the chart has no touch handler.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return this.touchHandler != null && this.touchHandler.onTouchEvent(event);
    }
}
