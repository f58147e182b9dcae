package unnamed;

/**
 * Told the new height of a view each time its size changes.
 */
public interface SizeChangedListener {
    void onSizeChanged(int height);
}
