package unnamed;

/**
 * Shared state of the fund graph requests. While suspended is true, no graph request is sent.
 */
public final class GraphRequestState {
    private static GraphRequestState current;
    public boolean suspended = false;

    /**
     * Lazily creates one shared state without locking.
     */
    public static GraphRequestState getCurrent() {
        if (current == null) {
            current = new GraphRequestState();
        }
        return current;
    }
}
