package unnamed;

import android.graphics.Canvas;

/**
 * base single layer for use by the layer renderer.
 */
public abstract class Layer {
  /**
   * draw this layer to the canvas.
   */
  public abstract void draw(Canvas canvas);
}
