package unnamed;

/**
 * An exception thrown when we can't connect to a server.
 *
 */
public final class ConnectionException extends RequestException {

	String message = "";
	
	public ConnectionException(String aMessage, Throwable ex) {
		super(ex);
		this.message = aMessage;
	}

	/**
	 * Returns the constructor's message rather than the one held by Exception.
	 */
	@Override
	public String getMessage() {
		return this.message;
	}
}
