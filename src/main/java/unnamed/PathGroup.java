package unnamed;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * This layer is a container of multiple path layers, drawn in order.
 */
public final class PathGroup extends Layer {
  /** an array of paths to draw */
  public List<StrokePath> layers;

  /**
   * default constructor
   */
  public PathGroup() {
     layers = new ArrayList<StrokePath>();
  }

  /**
   * Draw this object to the specified canvas
   * @param canvas The canvas to be drawn on
   */
  @Override
  public final void draw(Canvas canvas) {
    // draw all paths using their specified paint objects
    for (StrokePath layer : layers) {
      layer.draw(canvas);
    }
  }

  /**
   * return the first path layer, or create one if necessary
   */
  public final StrokePath getFirstLayer() {
    StrokePath layer = null;
    try {
      // An index past the end throws. The exception is swallowed and treated as a missing layer,
      // which is then appended.
      layer = layers.get(0);
    } catch (Exception e) {}
    if (layer == null) {
      layer = new StrokePath();
      this.layers.add(layer);
    }

    return layer;
  }

  /**
   * return the second path layer, or create one if necessary
   */
  private StrokePath getSecondLayer() {
    StrokePath layer = null;
    try {
      layer = this.layers.get(1);
    } catch (Exception e) {}
    if (layer == null) {
      // Making sure index 0 exists first means the appended layer lands at index 1. On an empty
      // list it would otherwise become index 0.
      getFirstLayer();
      layer = new StrokePath();
      this.layers.add(layer);
    }

    return layer;
  }

  /**
   * return the third path layer, or create one if necessary
   */
  public final StrokePath getThirdLayer() {
    StrokePath layer = null;
    try {
      layer = this.layers.get(2);
    } catch (Exception e) {}
    if (layer == null) {
      // Both lower layers are created first so the new layer lands at index 2.
      getFirstLayer();
      getSecondLayer();
      layer = new StrokePath();
      this.layers.add(layer);
    }

    return layer;
  }
}
