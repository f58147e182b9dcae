package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *
 * The XML handler which parses the XML content.
 *
 */
public final class UserMailHandler extends BaseXmlHandler {
	
	/**
	 * The XML tag names
	 */
	static String messageTag = "message";
	static String userMailTag = "UserMail";
	
	/**
	 * Default constructor
	 */
	public UserMailHandler() {
		DebugLog.debug();
	}
	
	/** The return message */
	public String message = "";
	
	/** The user mail */
    public String userMail = "";
    
	/**
	 * Receives notification of the beginning of a document. Called when the document starts. SAX defines the order of the
	 * various event calls.
	 * 
	 * @exception org.xml.sax.SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 */
	@Override
	public final void startDocument() throws SAXException {
		try {
			// Only the message is reset. If the handler is reused and the new document has no
			// UserMail element, userMail keeps the earlier value.
			message = "";
		} catch (Exception e) {
			DebugLog.error();
		}
	}

	/**
	 * Receives notification of the start of an element.
	 * 
	 * @param nameSpaceURI
	 *            The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing
	 *            is not being performed
	 * @param localName
	 *            The local name (without prefix), or the empty string if Namespace processing is not being performed
	 * @param qualifiedName
	 *            The qualified name (with prefix), or the empty string if qualified names are not available
	 * @param atts
	 *            The attributes attached to the element
	 * @exception org.xml.sax.SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 * @see org.xml.sax.ContentHandler#startElement
	 */
	@Override
	public final void startElement(String nameSpaceURI, String localName, String qualifiedName, Attributes atts) throws SAXException {
		DebugLog.debug();
		// No element opens a container here, so starting an element only resets the text buffer.
		clearBuffer();
	}
	
	/**
	 * Receives notification of the end of an element.
	 * 
	 * @param nameSpaceURI
	 *            The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing
	 *            is not being performed
	 * @param localName
	 *            The local name (without prefix), or the empty string if Namespace processing is not being performed
	 * @param qualifiedName
	 *            The qualified name (with prefix), or the empty string if qualified names are not available
	 * @exception org.xml.sax.SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 * @see org.xml.sax.ContentHandler#endElement
	 */
	@Override
	public final void endElement(String nameSpaceURI, String localName, String qualifiedName) throws SAXException {
		String buffer = getBuffer();
		DebugLog.debug();
		
		// A SAXException from the branches below ends the parse; other exceptions are logged.
		try {
			if (localName.equals("code_retour")) {
				try {
					returnCode = Integer.valueOf(buffer);
				} catch (NumberFormatException e) {
					DebugLog.error();
					throw new SAXException("Error while parsing return code " + buffer);
				}
			} else if (localName.equals(userMailTag)) {
				// Stored as read, replacing the empty-string default.
				userMail = buffer;
			} else if (localName.equals("msg_retour")) {
				// The message is taken from the standard return message tag
				message = buffer;
				// Kept in both fields so readers of either the handler's message or returnMessage
				// see the same text.
				returnMessage = message;
			}
		} catch (SAXException e) {
			throw e;
		} catch (Exception e) {
			DebugLog.error();
		}
	}

}
