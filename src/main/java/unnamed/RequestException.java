package unnamed;

/**
 * A generic exception thrown when a request to a server fails.
 *
 */
public class RequestException extends Exception {

    private Throwable originalException;

    /**
     * Stored only in this field. Exception's cause is not set, so getCause() returns null.
     */
    public RequestException(Throwable theOriginalException) {
        this.originalException = theOriginalException;
    }

    public Throwable getOriginalException() {
        return originalException;
    }

    public void setOriginalException(Exception ex) {
        this.originalException = ex;
    }
}
