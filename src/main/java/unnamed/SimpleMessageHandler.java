/*
 * Resets text at startDocument and clears the buffer at each start tag. At each end tag it stores
 * the buffered text in the field that matches the element name; other elements are ignored.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Generic handler for web service responses.
 * It saves the return code, the return message and the content of the message field.
 */

public final class SimpleMessageHandler extends BaseXmlHandler {

	static String messageTag = "message";

	/** Message string */
	public String text;
    
	/**
	 * Default constructor.
	 */
	public SimpleMessageHandler() {
		super();
		DebugLog.debug();
	}

	@Override
	public final void startDocument()  throws SAXException {
		try {
			// Reset for each document so a reused handler doesn't keep the previous message.
			text ="";
		} catch(Exception ex) {
			DebugLog.error();
		}
	}

	@Override
	public final void startElement(String uri, String localName, String name, Attributes atts) throws SAXException {
		DebugLog.debug();
		clearBuffer();
	}

	@Override
	public final void endElement(String uri, String localName, String name) throws SAXException {
		String content = getBuffer();
		DebugLog.debug();
		try {
			if (localName.equals("code_retour")) {
				try {
					// Only an unparsable return code stops the parse; other exceptions here are
					// logged.
					returnCode = Integer.parseInt(content);
				} catch (NumberFormatException e) {
					DebugLog.error();
					throw new SAXException("Error while parsing return code "+content);
				}
			} else if (localName.equals("msg_retour")) {
				returnMessage = content;
			} else if (localName.equals(messageTag))
				text = content;
		} catch(SAXException ex) {
			throw ex;
		} catch(Exception ex) {
			DebugLog.error();
		}
	}
}
