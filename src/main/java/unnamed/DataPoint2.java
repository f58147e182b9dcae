package unnamed;

/**
 * A point a DataSet can hold. DataSet decides by the first entry's type how it reads the list.
 */
public interface DataPoint2 {
}
