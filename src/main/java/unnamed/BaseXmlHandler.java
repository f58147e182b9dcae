package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the reply handlers. It keeps the reply status (code_retour, msg_retour) that the
 * subclasses store, and the text of the current element: cleared at each start tag, accumulated
 * by characters() and read trimmed at the end tag. The text is null until some arrives.
 */
public abstract class BaseXmlHandler extends DefaultHandler {

	/**
	 * 0 means success; it stays 0 when the reply has no code_retour.
	 */
	protected int returnCode = 0;
	protected String returnMessage = null;

	/**
	 * The trimmed text collected since the last clear, or null when none (or only white space)
	 * came.
	 */
	protected String buffer = null;
	private final StringBuilder text = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		clearBuffer();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
		String trimmed = text.toString().trim();
		buffer = trimmed.length() > 0 ? trimmed : null;
	}

	public String getBuffer() {
		return buffer;
	}

	public String readBuffer() {
		return getBuffer();
	}

	public void clearBuffer() {
		text.setLength(0);
		buffer = null;
	}

	public void resetBuffer() {
		clearBuffer();
	}
}
