/*
 * Clamps an int into min..max inclusive; if min exceeds max, min wins.
 */
package unnamed;

public final class MathUtils {

    public static int clamp( int value, int min, int max ) {
        if ( value < min ) {
            return min;
        }
        if ( value > max ) {
            return max;
        }
        return value;
    }

}
