/*
 * Handles SAX callbacks for an About response and fills an AboutData. startDocument and each About
 * start tag create a fresh AboutData, and endElement sends the text gathered for the closed
 * element to the return code, the return message or the content.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser of the About XML content.
 */
public final class AboutParser extends BaseXmlHandler {
	
	// Tags
	static String aboutTag = "About";
	static String contentTag = "content";

    // Results
	public AboutData about;

    public AboutParser() {
        DebugLog.d();
    }

	@Override
	public void startDocument() throws SAXException {
		try {
			this.about = new AboutData();
		} catch (Exception e) {
			DebugLog.e();
		}
	}


	/**
	 @see org.xml.sax.ContentHandler#startElement(String, String, String, Attributes)
	*/
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        DebugLog.d();
		// Resets the inherited text buffer at every start tag, so the value read back in
		// endElement belongs to the element just closed.
		super.resetBuffer();
		try {
			if (localName.equals(aboutTag)) {
				this.about = new AboutData();
			}
		}  catch (Exception e) {
			DebugLog.e();
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		String buffer = super.getBuffer();
        DebugLog.d();
		try {
			if (localName.equals("code_retour")) {
				try {
					// A non-integer return code throws a SAXException, which is passed on to the caller.
					this.returnCode = Integer.parseInt(buffer);
				} catch (NumberFormatException e) {
					DebugLog.e();
					throw new SAXException("Error while parsing return code " + String.valueOf(buffer));
				}
			} else if (localName.equals("msg_retour")) {
				this.returnMessage = buffer;
			} else if (localName.equals(contentTag)) {
				this.about.setContent(buffer);
			}
		} catch (SAXException e) {
			throw e;
		} catch (Exception e) {
			DebugLog.e();
		}
	}
	
}
