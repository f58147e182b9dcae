/*
 * Adds chart coordinates and an optional display label to DataItem. MarkerLayer shows either the
 * label or the x value formatted as a time, and either the y value or a difference of y values.
 */
package unnamed;

public final class DataPoint extends DataItem {
    public String label;
    public float xValue;
    public float yValue;

    public DataPoint(Object value, String category, float x, float y) {
        super(value, category);
        this.xValue = x;
        this.yValue = y;
    }

    public DataPoint(Object value, String category, String label, float x, float y) {
        this(value, category, x, y);
        this.label = label;
    }

    @Override
    public final String toString() {
        // Prints as x#y, for example 1.5#20.0.
        return this.xValue + "#" + this.yValue;
    }
}
