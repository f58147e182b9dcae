/*
 * Holds an arbitrary value under a string key, plus a highlight flag that
 * SampleMarker.setHighlighted sets.
 */
package unnamed;

@Deprecated
public class DataItem implements DataPoint2 {
    public Object value;
    public String key;
    public boolean highlighted = false;

    public DataItem(Object value, String category) {
        this.value = value;
        this.key = category;
    }
}
