package unnamed;

import android.graphics.Canvas;

import java.util.List;

/**
 * A layer provider base. classes needing to provide a chart
 * should extend this class.
 */
public abstract class LayerProvider {
  /**
   * default constructor
   */
  public LayerProvider(Marker _theme) {
    this.theme = _theme;
  }

  /** the theme for this layer provider */
  protected Marker theme;

  /** the array of layers that will be drawn */
  protected List<Layer> layers;

  /** set when a renderer should draw this provider's layers as highlighted layers */
  public boolean visible;

  /**
   * returns an array of layers that will be drawn this time.
   */
  public List<Layer> getLayers() {
    // Returns the field as it is. It stays null until a subclass assigns it.
    return layers;
  }

  /**
   * Called by LayerRenderer before the layers are drawn, so subclasses can set up the canvas here.
   */
  public void draw(Canvas canvas) {
    // do nothing, overriding classes should do this
  }
}
