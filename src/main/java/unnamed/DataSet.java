package unnamed;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A data container that holds data points.
 */
public final class DataSet {
  /** the entries to be handled by the renderer */
  private List<? extends DataPoint2> entries = null;

  /** a list of line points provided by the datasource */
  private List<LinePoint> linePoints = null;

  /** a list of points provided by the datasource */
  private List<DataPoint> barEntries = null;

  /** collection title */
  public String title = null;

  /** collection subtitle */
  public String subtitle = null;

  public Integer tag = null;

  /** running sum over the line points */
  private double lineSum = 0;

  /** running sum of absolute values over the line points */
  private double lineAbsSum = 0;

  /** unit text */
  private String unit = "";

  /**
   * default constructor
   *
   * @param _entries the entries to be calculated.
   */
  public DataSet(List<? extends DataPoint2> _entries) {
    // A null list becomes an empty list, so entries is never null after construction.
    if (_entries == null) {
      this.entries = new ArrayList<DataPoint2>(0);
    } else {
      this.entries = _entries;
    }

    // An empty list leaves both linePoints and barEntries null.
    if (this.entries == null || this.entries.isEmpty()) {
      return;
    }

    // The kind of data is decided by the first element only. Every element is then cast to that
    // type, so a mixed list throws ClassCastException.
    if (entries.get(0) instanceof LinePoint) {
      linePoints = new ArrayList<LinePoint>();
      lineSum = 0;

      for (DataPoint2 point : _entries) {
        linePoints.add((LinePoint) point);
        lineSum += 0.0;
        lineAbsSum += Math.abs(0.0);
      }

      for (LinePoint point : linePoints) {}
    } else if (entries.get(0) instanceof DataPoint) {
        barEntries = new ArrayList<DataPoint>();
        for(DataPoint2 point : _entries) {
          barEntries.add((DataPoint) point);
        }
    }
  }

  /**
   * create a list of markers to be drawn by the layer provider
   *
   * @return a list of markers to be drawn by the layer provider
   */
  public final List<SampleMarker> createBars() {
    if (barEntries == null) {
      return null;
    }

    final List<DataPoint> list = barEntries;
    // Requires a set built from a non-empty list of DataPoint entries, because barEntries is null
    // otherwise.
    final int listSize = list.size();

    // compute chart position
    if (ChartConfig.getInstance().maxX < list.get(listSize-1).xValue) {
      ChartConfig.getInstance().maxX = list.get(listSize-1).xValue;
    }

    if (ChartConfig.getInstance().minX < list.get(0).xValue) {
      ChartConfig.getInstance().minX = list.get(0).xValue;
    }

    // Seeded with the first sample. For y values 3, -2 and 5 this gives minY -2 and maxY 5.
    float minY = list.get(0).yValue;
    float maxY = list.get(0).yValue;

    for (DataPoint sample : list) {
      if (sample.yValue < minY) {
        minY = sample.yValue;
      }
      if (sample.yValue > maxY) {
        maxY = sample.yValue;
      }
    }

    // A stored minY of 0 is treated as unset and always replaced. For example, a stored 0 and a
    // data minimum of 4 give 4.
    if (ChartConfig.getInstance().minY > minY ||
        ChartConfig.getInstance().minY == 0) {
      ChartConfig.getInstance().minY = minY;
    }

    if (ChartConfig.getInstance().maxY < maxY) {
      ChartConfig.getInstance().maxY = maxY;
    }

    if (ChartConfig.getInstance().type < list.size()) {
      ChartConfig.getInstance().type = list.size();
    }

    // recalculate all relative position parameters
    ChartConfig.getInstance().recalculate();

    // create an array of markers to return
    final List<SampleMarker> tempMarkers = new ArrayList<SampleMarker>();
    // Each marker gets its own paint object.
    for (DataPoint sample : list) {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setStyle(Paint.Style.FILL);

      // Zero counts with the negative values and gets errorColor.
      if (sample.yValue > 0) {
        paint.setColor(ChartStyle.getInstance().selectionColor);
      } else {
        paint.setColor(ChartStyle.getInstance().errorColor);
      }

      // create the marker with its paint
      GradientPaints markerPaint = new GradientPaints(paint);
      tempMarkers.add(new SampleMarker(sample, markerPaint));
    }

    return tempMarkers;
  }
}
