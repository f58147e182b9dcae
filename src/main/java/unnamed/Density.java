/*
 * Holds the process-wide display scale; ChartConfig copies it at construction and MarkerLayer
 * multiplies the text size by it.
 */
package unnamed;

public final class Density {
    public static float scale = 1.0f;
}
