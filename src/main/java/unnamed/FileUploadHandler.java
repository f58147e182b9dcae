/*
 * Fills a FileUploadRequest from a file upload XML response: the function, the file name and the
 * file buffer, along with the inherited return code and message. startDocument creates a new
 * request, each start tag clears the buffer, and each end tag copies the buffered text into the
 * matching field.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for a file upload request.
 */

public final class FileUploadHandler extends BaseXmlHandler {

	static String functionTag = "Function";

	static String fileNameTag = "FileName";
	static String fileBufferTag = "FileBuffer";

    
	/** FileUploadRequest result object. */
	public FileUploadRequest request;
    
	/**
	 * Default constructor.
	 */
	public FileUploadHandler() {
		super();
		DebugLog.debug();
	}

	@Override
	public final void startDocument()  throws SAXException {
		try {
			// A new request for each document, so a reused handler doesn't mix in values from an
			// earlier parse.
			request = new FileUploadRequest();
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
					// Only an unparsable return code stops the parse; other exceptions in this
					// method are logged and skipped.
					returnCode = Integer.parseInt(content);
				} catch (NumberFormatException e) {
					DebugLog.error();
					throw new SAXException("Error while parsing return code "+content);
				}
			} else if (localName.equals("msg_retour")) {
				returnMessage = content;
			} else if (localName.equals(functionTag))
				request.setFunction(content);
			else if (localName.equals(fileBufferTag))
				request.setFileBuffer(content);
			else if (localName.equals(fileNameTag))
				request.setFileName(content);
		} catch(SAXException ex) {
			throw ex;
		} catch(Exception ex) {
			DebugLog.error();
		}
	}
}
