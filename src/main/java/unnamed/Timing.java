package unnamed;

/**
 * Timing constants of the activity framework.
 */
public final class Timing {

    /**
     * Milliseconds after onCreate at which pending actions run when no enter animation reports
     * its end first.
     */
    public static final long DEFAULT_DELAY = 500;

    private Timing() {
    }
}
