package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A layer that draws a bitmap at a translated position.
 */
public final class BitmapLayer extends Layer {
  /** the bitmap that this layer will draw */
  public Bitmap bitmap;

  /** position offset of the bitmap */
  private FloatPoint bitmapOffset = new FloatPoint(0, 0);

  /** translation point */
  public FloatPoint translation = new FloatPoint(0, 0);

  /** a paint object used when drawing the bitmap */
  private Paint paint = new Paint();

  /**
   * default constructor. A bitmap should be supplied later with
   * setBitmap();
   */
  public BitmapLayer() {}

  /**
   * set the layer bitmap. The prior bitmap will be recycled, and this
   * one will be owned by the layer.
   *
   * @param _bitmap a new bitmap to be drawn
   */
  public final void setBitmap(Bitmap _bitmap) {
    // The layer owns its bitmap, so the previous one is recycled before being replaced. Never pass
    // the bitmap that is already set, because it would be recycled and then kept.
    if (bitmap != null) {
      bitmap.recycle();
    }

    this.bitmap = _bitmap;
  }

  /**
   * Draw this object to the specified canvas
   * @param canvas The canvas to be drawn on
   */
  @Override
  public final void draw(Canvas canvas) {
    if (bitmap != null) {
      // save/restore keeps the translation local to this layer, so layers drawn after it see the
      // canvas unchanged. bitmapOffset is applied on top of the translation.
      canvas.save();
      canvas.translate(translation.x, translation.y);
      canvas.drawBitmap(bitmap, bitmapOffset.x, bitmapOffset.y, paint);
      canvas.restore();
    }
  }
}
