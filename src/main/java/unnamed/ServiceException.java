package unnamed;

/**
 * Thrown when a service the app needs (preferences, session) is not available yet.
 */
public class ServiceException extends RuntimeException {

	public ServiceException() {
		super();
	}
}
