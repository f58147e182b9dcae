package unnamed;

import java.util.HashMap;

/**
 * In-memory map from a clear preference key to its JSON. A key mapped to null records that nothing
 * is stored under it.
 */
public final class PreferenceCache extends HashMap<String, String> {
}
