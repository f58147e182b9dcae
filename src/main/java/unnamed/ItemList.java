/*
 * Plain holder for a named list of key/value items together with a count.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemList {
    public String name;
    public int count;
    public ArrayList<KeyValuePair> items;
}
