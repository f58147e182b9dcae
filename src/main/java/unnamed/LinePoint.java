package unnamed;

/**
 * A line point entry. DataSet keeps lists of these apart from DataPoint bar entries; only
 * DataPoint entries produce markers.
 */
public final class LinePoint implements DataPoint2 {
}
