package unnamed;

/**
 * a simple coordinate based point for floating points
 */
public final class FloatPoint {
  /** x coordinate */
  public float x;

  /** y coordinate */
  public float y;

  /** default constructor */
  public FloatPoint() {}

  /**
   * default constructor
   */
  public FloatPoint(float x, float y) {
    // Coordinates are stored exactly as given, with no rounding.
    this.x = x;
    this.y = y;
  }
}
