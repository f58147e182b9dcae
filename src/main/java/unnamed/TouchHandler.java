/*
 * Receives raw MotionEvents, copies the first one or two pointer positions into fresh FloatPoints,
 * and routes them to the subclass. One pointer goes to down, move or up according to the action;
 * more than one pointer goes to onMultiTouchMove. Leaving a multi-touch gesture hides the shared
 * MarkerLayer, clears its end marker and replays a touch down at the remaining pointer.
 */
package unnamed;

import android.view.MotionEvent;

public abstract class TouchHandler {
    protected BaseChart chart;
    protected Marker marker;
    /**
     * Static, so all handlers share the pointer count of the last event.
     */
    protected static int pointerCount = 1;
    FloatPoint firstPoint = null;
    FloatPoint secondPoint = null;
    private boolean multiTouch = false;

    protected abstract void onMultiTouchMove(FloatPoint floatPoint, FloatPoint floatPoint2);

    protected abstract void onTouchDown(FloatPoint floatPoint);

    protected abstract void onTouchMove(FloatPoint floatPoint);

    protected abstract void onTouchUp();

    public void setChart(BaseChart c) {
        this.chart = c;
        this.marker = c.marker;
    }

    public final boolean onTouchEvent(MotionEvent event) {
        pointerCount = event.getPointerCount();
        if (pointerCount == 1) {
            this.firstPoint = new FloatPoint(event.getX(0), event.getY(0));
        } else if (pointerCount > 1) {
            this.firstPoint = new FloatPoint(event.getX(0), event.getY(0));
            this.secondPoint = new FloatPoint(event.getX(1), event.getY(1));
        }
        if (pointerCount == 1) {
            // Dropping back to one pointer hides the marker bar, clears the end marker and
            // restarts the drag at the remaining pointer; the same event then also goes through
            // the action checks below.
            if (this.multiTouch) {
                MarkerLayer.getInstance().visible = false;
                MarkerLayer.getInstance().endMarker = null;
                onTouchDown(this.firstPoint);
                this.multiTouch = false;
            }
            // Actions that carry pointer-index bits match none of these.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                onTouchDown(this.firstPoint);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                onTouchMove(this.firstPoint);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                onTouchUp();
            }
        } else if (pointerCount > 1) {
            // Every event with two or more pointers is treated as a pinch move, whatever its
            // action.
            this.multiTouch = true;
            onMultiTouchMove(this.firstPoint, this.secondPoint);
        }
        // Always reports the event as consumed.
        return true;
    }
}
