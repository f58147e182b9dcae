/*
 * Reads only the return code and the return message from a response and ignores every other
 * element. Text is buffered for each element and read when its end tag arrives; an end tag is
 * handled only when getBuffer returns non-null.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ReturnCodeHandler extends BaseXmlHandler {

	@Override
	public final void startDocument() throws SAXException {
	}

	@Override
	public final void startElement(String uri, String localName, String name, Attributes atts) throws SAXException {
		clearBuffer();
	}

	@Override
	public final void endElement(String uri, String localName, String name) throws SAXException {
		String content = getBuffer();
		if (content != null) {
			if (localName.equals("code_retour")) {
				try {
					// A non-numeric code ends the parse with a SAXException.
					returnCode = Integer.valueOf(content);
				} catch (NumberFormatException ex) {
					DebugLog.error();
					throw new SAXException("Error while parsing return code "+content);
				}
			} else if (localName.equals("msg_retour")) {
				if (content.indexOf("<!--") != -1) {
					// When the message contains an XML comment, everything up to and including the
					// first "-->" is dropped; for example "<!--x-->Done" becomes "Done".
					content = content.substring(content.indexOf("-->")+3);
				}
				returnMessage = content;
			}
		}
	}	
}
