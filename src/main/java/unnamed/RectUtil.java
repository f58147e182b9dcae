/*
 * Resets a RectF in place so that it starts at the origin with the given width and height.
 */
package unnamed;

import android.graphics.RectF;

public final class RectUtil {
    public static void setRect(RectF in, float width, float height) {
        in.left = 0.0f;
        in.right = width;
        in.top = 0.0f;
        in.bottom = height;
    }
}
