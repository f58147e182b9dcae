package unnamed;

/**
 * An exception thrown when a request to a server fails.
 *
 */
public final class MessageException extends RequestException {

	String message = "";
	
	/**
	 * Reports an empty message and no original exception.
	 */
	public MessageException() {
		super(null);
	}

	public MessageException(String aMessage) {
		super(null);
		this.message = aMessage;
	}
	
	public MessageException(String aMessage, Exception ex) {
		super(ex);
		this.message = aMessage;
	}

	@Override
	public String getMessage() {
		return this.message;
	}
	
}
