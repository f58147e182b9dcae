/*
 * Turns single-pointer touch events from TouchHandler into drag callbacks on the chart and
 * two-pointer moves into pinch callbacks, tracking horizontal movement since the last touch down.
 * setChart must run before any event, because it sets the Draggable target that the callbacks use.
 */
package unnamed;

public final class DragHandler extends TouchHandler {
    Draggable target;
    float startX;
    float currentX;
    float totalDelta = 0.0f;
    FloatPoint scratchPoint = new FloatPoint();
    FloatPoint scratchPoint2 = new FloatPoint();

    @Override // unnamed.TouchHandler
    public final void setChart(BaseChart chart) {
        super.setChart(chart);
        // The chart must implement Draggable; otherwise the cast throws ClassCastException.
        this.target = (Draggable) chart;
    }

    @Override // unnamed.TouchHandler
    protected final void onTouchDown(FloatPoint firstPoint) {
        this.startX = firstPoint.x;
        this.totalDelta = 0.0f;
        this.target.onDragStart(this.startX);
    }

    @Override // unnamed.TouchHandler
    protected final void onTouchMove(FloatPoint firstPoint) {
        this.currentX = firstPoint.x;
        this.target.onDragMove(firstPoint);
        // Adding only the increment since the previous move keeps totalDelta equal to the net x
        // travel: a touch down at 100 followed by moves to 110 and 125 gives 10, then 25.
        this.totalDelta += this.currentX - this.startX;
        this.startX = this.currentX;
    }

    @Override // unnamed.TouchHandler
    protected final void onTouchUp() {
        this.target.onDragEnd();
    }

    @Override // unnamed.TouchHandler
    protected final void onMultiTouchMove(FloatPoint first, FloatPoint second) {
        this.target.onPinch(first, second);
    }
}
