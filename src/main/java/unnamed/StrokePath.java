package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws a path using a paint
 */
public final class StrokePath extends Layer {
  /** the path to draw, created or modified by the graph renderer */
  public Path path;

  /** the paint to use when drawing */
  public Paint paint;

  /**
   * default constructor
   */
  public StrokePath() {
    this.path = new Path();
  }

  /**
   * Draw this object to the specified canvas
   * @param canvas The canvas to be drawn on
   */
  @Override
  public final void draw(Canvas canvas) {
    // Nothing is drawn until a paint is assigned, since the constructor creates only the path.
    if (paint == null || path == null) {
      return;
    }

    canvas.drawPath(path, paint);
  }
}
