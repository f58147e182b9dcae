/*
 * Stores a chart marker position both as two floats and as a FloatPoint built from the same
 * values; TouchHandler takes it from the chart.
 */
package unnamed;

public final class Marker {
    public int type = 1;
    private FloatPoint offset = new FloatPoint(0.0f, 0.0f);
    private FloatPoint position = new FloatPoint(0.0f, 0.0f);
    public float xPos;
    public float yPos;

    public Marker(float x, float y) {
        this.xPos = x;
        this.yPos = y;
        this.position = new FloatPoint(x, y);
    }
}
