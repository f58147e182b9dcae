package unnamed;

/**
 * An exception thrown when trying to view a PDF file if no installed app can open it.
 */
public final class NoPdfViewerException extends Exception {

    /**
     * An explicit serialVersionUID keeps the serialized form stable between builds.
     */
    private static final long serialVersionUID = 1;
}
