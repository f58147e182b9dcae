package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * A handy class that returns pre-cooked paint objects to the renderer
 */
public final class GradientPaints {
  /** the paint used by the gradient renderer */
  public final Paint paint;

  /**
   * The paint is kept as given. The static factories below do not use this field.
   */
  public GradientPaints(Paint _paint) {
    this.paint = _paint;
  }

  /**
   * return a gradient paint in the selection color, used for areas above the base line.
   */
   public static Paint createTopPaint() {
     Paint paint = PaintUtils.createFillPaint();

     int fillTop = ChartStyle.getInstance().selectionColor;
     paint.setColor(fillTop);

     // Keeps the color's RGB and fades alpha from 200 at the gradient start to 10 at its end.
     // CLAMP repeats the end colors outside that range.
     int top = Color.argb(200, Color.red(fillTop),
         Color.green(fillTop), Color.blue(fillTop));
     int bottom = Color.argb(10, Color.red(fillTop),
         Color.green(fillTop), Color.blue(fillTop));

     // A vertical gradient, since both x values are equal. It reads the current ChartConfig, so
     // call it after positions are recalculated. Every call builds a new paint.
     paint.setShader(new LinearGradient(ChartConfig.getInstance().bottomLeft.x,
         ChartConfig.getInstance().bottomEdge, ChartConfig.getInstance().bottomLeft.x,
         ChartConfig.getInstance().bottomY, top, bottom, Shader.TileMode.CLAMP));

     return paint;
  }

  /**
   * return a gradient paint in the error color, used for areas below the base line.
   */
  public static Paint createBottomPaint() {
    Paint paint = PaintUtils.createFillPaint();

    int selection = ChartStyle.getInstance().errorColor;
    paint.setColor(selection);

    int top = Color.argb(200, Color.red(selection),
        Color.green(selection), Color.blue(selection));
    int bottom = Color.argb(10, Color.red(selection),
        Color.green(selection), Color.blue(selection));

    // Runs from topY down to bottomY, unlike the top paint, which runs from bottomEdge.
    paint.setShader(new LinearGradient(ChartConfig.getInstance().origin.x, ChartConfig.getInstance().topY,
        ChartConfig.getInstance().origin.x, ChartConfig.getInstance().bottomY, top, bottom, Shader.TileMode.CLAMP));

    return paint;
  }
}
