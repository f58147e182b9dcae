package unnamed;

/**
 * An exception thrown when an error occurred while writing the file due to I/O
 * exceptions.
 */
public final class FileWriteException extends Exception {

    /**
     * An explicit serialVersionUID keeps the serialized form stable between builds.
     */
    private static final long serialVersionUID = 1;
}
