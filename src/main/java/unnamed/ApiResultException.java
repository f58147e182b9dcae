package unnamed;

/**
 * An exception carrying a result code and message that can be thrown by a background thread and reported.
 *
 */
public final class ApiResultException extends RequestException {

	/**
	 * getMessage is not overridden, so it returns null. The code and text are read from these
	 * fields.
	 */
	public int resultCode = -1;
	public String resultMessage = "";

	public ApiResultException(int aResultCode, String aResultMessage) {
		super(null);
		this.resultCode = aResultCode;
		this.resultMessage = aResultMessage;
	}

	public ApiResultException(int aResultCode, String aResultMessage, Exception ex) {
		super(ex);
		this.resultCode = aResultCode;
		this.resultMessage = aResultMessage;
	}
}
