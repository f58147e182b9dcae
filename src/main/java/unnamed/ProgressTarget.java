package unnamed;

/**
 * Receives a progress value.
 */
public interface ProgressTarget {
    void setProgress(int progress);
}
