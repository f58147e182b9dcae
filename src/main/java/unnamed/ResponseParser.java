package unnamed;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * Runs a reply handler over the reply body. A reply that cannot be read fails the request with a
 * WrappedException; a reply whose code_retour is not 0 fails it with an ApiResultException
 * carrying the code and msg_retour. A request that is no longer in progress (cancelled) is not
 * failed.
 */
public final class ResponseParser {

	private ResponseParser() {
	}

	/**
	 * @return true when the reply was read and its code is 0; otherwise the request has been
	 *         failed and false is returned.
	 */
	public static boolean parse(BaseXmlHandler handler, InputSource in, ApiRequest request) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace aware, so the handlers get the localName of each element.
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(handler);
			reader.setErrorHandler(handler);
			reader.parse(in);
		} catch (Exception e) {
			DebugLog.logError();
			// Like the request's own failures, a cancelled request reports nothing.
			if (request.inProgress) {
				request.fail(new WrappedException(e), request);
			}
			return false;
		}
		if (handler.returnCode != 0) {
			if (request.inProgress) {
				request.fail(new ApiResultException(handler.returnCode, handler.returnMessage), request);
			}
			return false;
		}
		return true;
	}
}
