package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view showing a SeriesSelector chart. Drags and pinches select entries and the chart is drawn
 * again after each touch event.
 */
public final class GraphView extends View {
    private final SeriesSelector chart;
    private boolean running = false;

    /**
     * host is the screen showing the view; the view draws with context.
     */
    public GraphView(Context context, Context host, SeriesSelector chart) {
        super(context);
        this.chart = chart;
    }

    public final void onResume() {
        this.running = true;
        invalidate();
    }

    /**
     * Ends any selection, so the shared MarkerLayer does not show in other charts.
     */
    public final void onPause() {
        this.running = false;
        this.chart.onDragEnd();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.running) {
            this.chart.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.running) {
            return super.onTouchEvent(event);
        }
        boolean handled = this.chart.onTouchEvent(event);
        invalidate();
        return handled || super.onTouchEvent(event);
    }
}
