package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * a utility class containing common paint creation operations.
 */
public final class PaintUtils {
  public static Marker sharedConfig;

  /**
   * applies a gradient effect to the paint specified.
   *
   * @param firstColor the first color in the gradient range
   * @param secondColor the second color in the gradient range
   * @param firstPoint the first point in the gradient range
   * @param secondPoint the second point in the gradient range
   */
  public static void applyGradient(Paint paint, int firstColor, int secondColor,
      FloatPoint firstPoint, FloatPoint secondPoint) {

    // The gradient runs along the line between the two points. With CLAMP, pixels beyond either
    // end take that end's color.
    paint.setShader(new LinearGradient(firstPoint.x, firstPoint.y,
        secondPoint.x, secondPoint.y, firstColor, secondColor, Shader.TileMode.CLAMP));
  }

  /**
   * creates a plain anti-aliased fill paint.
   */
  public static Paint createFillPaint() {
    // A new paint on every call, so callers can set color or shader without affecting others.
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);

    return paint;
  }
}
