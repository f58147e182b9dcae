package unnamed;

/**
 * Thrown when the network state cannot be read.
 */
public class NetworkMonitorException extends Exception {

    public NetworkMonitorException() {
        super();
    }

    public NetworkMonitorException(Throwable cause) {
        super(cause);
    }
}
