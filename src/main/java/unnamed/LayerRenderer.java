package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

/**
 * A renderer that draws the collection of layers that
 * form a given chart.
 */
public final class LayerRenderer {
  /** flag used to turn rendering on and off */
  public boolean visible = true;

  /** paint object used to draw */
  public Paint paint = new Paint();

  /** list of layers to actually draw */
  private List<Layer> layers;

  /** a layer provider used to populate the layer list */
  public final LayerProvider provider;

  /** a layer provider to show highlighted layers. can be null */
  public final LayerProvider highlight = null;

  /** the chart base for this renderer */
  public BaseChart renderer = null;

  /**
   * a default constructor.
   */
   public LayerRenderer(LayerProvider _provider) {
     this.provider = _provider;
   }

   /**
    * draw this object to the specified canvas.
    */
   public final void draw(Canvas canvas) {
     /* save state before anything, as the provider is allowed to
      * do whatever it wants
      */
     canvas.save();
     // The provider draws first so any transform it applies affects every layer drawn after it.
     // The restore below undoes that transform.
     provider.draw(canvas);

     // Highlighted layers replace the provider's layers rather than being added to them.
     if (highlight != null && highlight.visible ) {
       layers = highlight.getLayers();
     } else {
       layers = provider.getLayers();
     }

     // The provider must return a non-null list here.
     for (Layer layer : layers) {
       layer.draw(canvas);
     }

     canvas.restore();
   }
}
