/*
 * Callbacks a chart implements to receive drag start, drag move, drag end and two-point pinch from
 * DragHandler.
 */
package unnamed;

public interface Draggable {
    void onDragEnd();

    void onDragMove(FloatPoint floatPoint);

    void onDragStart(float f);

    void onPinch(FloatPoint floatPoint, FloatPoint floatPoint2);
}
