package unnamed;

/**
 * An exception wrapping another exception, optionally with a message.
 *
 */
public final class WrappedException extends RequestException {

	String message = "";

	public WrappedException() {
		super(null);
	}

	/**
	 * getMessage returns an empty string, not the wrapped exception's message.
	 */
	public WrappedException(Exception ex) {
		super(ex);
	}

	public WrappedException(String aMessage, Exception ex) {
		super(ex);
		this.message = aMessage;
	}

	@Override
	public String getMessage() {
		return this.message;
	}
}
