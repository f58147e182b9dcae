/*
 * Holds one lazily created, shared instance that carries a single Serializable value; callers
 * reach it only through getInstance, which creates it on first use.
 */
package unnamed;

import java.io.Serializable;

public final class DataStore extends Model {
  private static DataStore instance;
  public Serializable value;

  private DataStore() {
  }

  public static DataStore getInstance() {
    if (DataStore.instance == null) {
      DataStore.instance = new DataStore();
    }
    return DataStore.instance;
  }
}
