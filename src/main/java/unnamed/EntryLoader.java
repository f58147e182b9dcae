package unnamed;

/**
 * Source of a paged list. While it has more to load, the list adapters end the list with a loading
 * row (or a retry row after an error).
 */
public interface EntryLoader {
    boolean hasMore();
}
