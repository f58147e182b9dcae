package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the layers of a graph, drawn once into a cached bitmap.
 */
public final class GraphLayerProvider extends LayerProvider {
  private final BitmapLayer graphLayer;
  public List<List<SampleMarker>> data = new ArrayList<>();
  public GraphLayerProvider(List<List<SampleMarker>> data, Marker theme) {
    super(theme);
    this.graphLayer = new BitmapLayer();
    this.data = data;
  }

  private StrokePath currentPath;

  /** set to true to regenerate the bitmap for the next draw cycle */
  private boolean dirty = false;

  // The graph is drawn into a bitmap on the first request and the same
  // bitmap is reused until it is marked dirty.

  /**
   * Return a list of layers of this provider
   * @return a list of layers of this provider
   */
  @Override
  public final List<Layer> getLayers() {
    // A new list is built on each call, but the bitmap is rebuilt only when it is missing or
    // marked dirty.
    layers = new ArrayList<>();

    if (graphLayer.bitmap == null || dirty) {
      rebuildBitmap();
      dirty = false;
    }

    layers.add(this.graphLayer);
    // Drawn after the cached bitmap, so markers appear on top of it.
    layers.add(MarkerLayer.getInstance());
    return layers;
  }

  /**
   * Draw this object to the specified canvas
   * @param canvas The canvas to be drawn on
   */
  @Override
  public final void draw(Canvas canvas) {
    // this should be called before drawing graph layer
    canvas.translate(0, ChartConfig.getInstance().height);
  }

  /**
   * build the graph bitmap again.
   */
  private void rebuildBitmap() {
    List<Layer> tempLayers = new ArrayList<>();
    // Axes go first so everything else is painted over them.
    tempLayers.add(HorizontalAxisRenderer.format());
    tempLayers.add(VerticalAxisRenderer.format());

    for (int listIndex = 0; listIndex < data.size(); listIndex++) {
      List<SampleMarker> markers = data.get(listIndex);
      // prepare for bounds
      for (SampleMarker sampleMarker : markers) {
        // Screen positions must be updated before screenPosition is read below.
        sampleMarker.updatePosition();
      }

      // draw shadows and junctions
      for (int index = 0; index < markers.size()-1; index++) {
        // Each marker is paired with the next one, so the last marker gets no area and is not
        // added in this loop.
        FloatPoint firstPoint = markers.get(index).screenPosition;
        FloatPoint secondPoint = markers.get(index+1).screenPosition;

        final StrokePath firstGradient = markers.get(index).pathGroup.getFirstLayer();
        final StrokePath secondGradient = markers.get(index).pathGroup.getThirdLayer();

        float sampleValueY = firstPoint.y;
        float sampleValueY1 = secondPoint.y;
        // Screen y grows downward, so y >= bottomY means on or below the base line. A segment with
        // both points exactly on the line takes this first branch.
        if (sampleValueY >= ChartConfig.getInstance().bottomY && sampleValueY1 >= ChartConfig.getInstance().bottomY) {
          // the whole segment is below the base line
          markers.get(index).appendArea(firstGradient.path, secondPoint);
          firstGradient.paint = GradientPaints.createBottomPaint();
        } else if (sampleValueY <= ChartConfig.getInstance().bottomY && sampleValueY1 <= ChartConfig.getInstance().bottomY) {
          // the whole segment is above the base line
          markers.get(index).appendArea(firstGradient.path, secondPoint);
          firstGradient.paint = GradientPaints.createTopPaint();
        } else {
          // the segment crosses the base line, split it into two areas
          Path firstPath = firstGradient.path;
          firstPath.rewind();
          // Example: first point (0, 80), second point (10, 120), bottomY 100. The deltas are -20
          // and 20, so crossX = (0 - 200) / -40 = 5. The deltas have opposite signs here, so the
          // divisor is never 0.
          float deltaY = firstPoint.y - ChartConfig.getInstance().bottomY;
          float deltaY2 = secondPoint.y - ChartConfig.getInstance().bottomY;

          // x where the segment crosses the base line
          float crossX = (-deltaY2 * firstPoint.x + secondPoint.x * deltaY) / (deltaY - deltaY2);

          // A triangle from the first point down to the crossing on the base line. x values are
          // truncated to int.
          firstPath.moveTo((int) firstPoint.x, firstPoint.y);
          firstPath.lineTo((int) crossX, ChartConfig.getInstance().bottomY);
          firstPath.lineTo((int) firstPoint.x, ChartConfig.getInstance().bottomY);
          firstPath.lineTo((int) firstPoint.x, firstPoint.y);

          Path secondPath = secondGradient.path;
          secondPath.rewind();
          // The same crossing point, truncated to int for the second triangle.
          float crossX2 = (int) ((-deltaY2 * firstPoint.x + secondPoint.x * deltaY) / (deltaY - deltaY2));

          secondPath.moveTo(crossX2, ChartConfig.getInstance().bottomY);
          secondPath.lineTo((int) secondPoint.x, ChartConfig.getInstance().bottomY);
          secondPath.lineTo((int) secondPoint.x, secondPoint.y);
          secondPath.lineTo(crossX2, ChartConfig.getInstance().bottomY);

          // paint both layers
          if (firstPoint.y > secondPoint.y) {
            firstGradient.paint = GradientPaints.createBottomPaint();
            secondGradient.paint = GradientPaints.createTopPaint();
          } else {
            firstGradient.paint = GradientPaints.createTopPaint();
            secondGradient.paint = GradientPaints.createBottomPaint();
          }
        }

        // Now add to pipe so we can draw it
        for (StrokePath layer : markers.get(index).pathGroup.layers) {
          // Every layer of the marker's group is added, including a second layer if one exists.
          tempLayers.add(layer);
        }

        // and the marker that owns this shadow
        tempLayers.add(markers.get(index));
      }

      // and now the lines
      for (int markerCounter =0; markerCounter < markers.size(); markerCounter++) {
        // The last marker builds its connector to itself.
        if (markerCounter < markers.size()-1) {
          currentPath = markers.get(markerCounter).buildConnector(markers.get(markerCounter)
                  .sample.highlighted, markers.get(markerCounter + 1), listIndex);
        } else {
          currentPath = markers.get(markerCounter).buildConnector(markers.get(markerCounter)
              .sample.highlighted, markers.get(markerCounter), listIndex);
        }
        tempLayers.add(currentPath);
      }

    }

    // The bitmap is the chart width and the chart height plus 100 rows.
    Bitmap bitmap = Bitmap.createBitmap(ChartConfig.getInstance().width,
        ChartConfig.getInstance().height + 100, Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(bitmap);
    canvas.save();
    // Layers are drawn shifted down by height, the same shift draw() applies on screen, so baked
    // content lines up with MarkerLayer drawn live.
    canvas.translate(0, ChartConfig.getInstance().height);
    for (Layer layer: tempLayers) {
      layer.draw(canvas);
    }
    canvas.restore();

    // and now we have our bitmap set. we should translate and show
    graphLayer.translation.y = -ChartConfig.getInstance().height;
    // The -height translation cancels the provider's +height shift, so the bitmap lands at the
    // canvas origin. setBitmap recycles the previous bitmap.
    graphLayer.setBitmap(bitmap);
  }
}
