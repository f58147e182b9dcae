package unnamed;

/**
 * An exception thrown when the device has no network connectivity.
 *
 */
public final class NoNetworkException extends RequestException {

	String message = "";

	public NoNetworkException(String aMessage, Exception ex) {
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
