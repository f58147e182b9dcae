package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *
 * The XML handler which parses the XML content.
 *
 */
public final class OperationsMenuHandler extends BaseXmlHandler {
	/**
	 * The XML tag names
	 */
	static String operationsMenuTag = "OperationsMenu";
	static String displayAssetsWithdrawalTag = "DisplayAssetsWithdrawal";
	static String displayParticipationNoticeTag = "DisplayParticipationNotice";
	static String modifyParticipationNoticeTag = "ModifyParticipationNotice";
	static String displayInterestNoticeTag = "DisplayInterestNotice";
	static String modifyInterestNoticeTag = "ModifyInterestNotice";
	static String displayDoPeePaymentTag = "DisplayDoPeePayment";
	static String displayDoPercoPaymentTag = "DisplayDoPercoPayment";
	static String displayDoArbitrageTag = "DisplayDoArbitrage";
	
	/**
	 * Holds the display permissions. It is replaced at document start and when OperationsMenu
	 * opens, so only flags read after the last OperationsMenu start are kept.
	 */
	public DisplayPermissions menu;
	
	/**
	 * Default constructor
	 */
	public OperationsMenuHandler() {
		DebugLog.debug();
	}
	
	/**
	 * Receives notification of the beginning of a document. Called when the document starts. SAX defines the order of the
	 * various event calls.
	 * 
	 * @exception org.xml.sax.SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 */
	@Override
	public final void startDocument() throws SAXException {
		// A fresh object per document, so a reused handler starts from the DisplayPermissions
		// defaults.
		menu = new DisplayPermissions();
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
		clearBuffer();
		
		if (localName.equals(operationsMenuTag)) {
			menu = new DisplayPermissions();
		}
		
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
		if (localName.equals("code_retour")) {
			try {
				// Integer.valueOf rejects null, empty and non-numeric text, so the parse stops
				// with a SAXException.
				returnCode = Integer.valueOf(buffer);
			} catch (NumberFormatException e) {
				DebugLog.error();
				throw new SAXException("Error while parsing return code " + buffer);
			}
		} else if (localName.equals("msg_retour")) {
			returnMessage = buffer;
		} else if (localName.equals(displayAssetsWithdrawalTag)) {
	        // Each flag is true only for the exact text "1". A tag missing from the document never
	        // calls its setter, so that permission keeps the DisplayPermissions default.
	        menu.setDisplayAssetsWithdrawal("1".equals(buffer));
		} else if (localName.equals(displayParticipationNoticeTag)) {
	        menu.setDisplayParticipationNotice("1".equals(buffer));
		} else if (localName.equals(modifyParticipationNoticeTag)) {
	       	menu.setModifyParticipationNotice("1".equals(buffer));
		} else if (localName.equals(displayInterestNoticeTag)) {
	       	menu.setDisplayInterestNotice("1".equals(buffer));
		} else if (localName.equals(modifyInterestNoticeTag)) {
	       	menu.setModifyInterestNotice("1".equals(buffer));
		} else if (localName.equals(displayDoPeePaymentTag)) {
	       	// The tag names say Pee and Perco while the setters say PEE and PERCO; these pairs are
	       	// matched by this mapping, not by spelling.
	       	menu.setDisplayDoPaymentPEE("1".equals(buffer));
		} else if (localName.equals(displayDoPercoPaymentTag)) {
	       	menu.setDisplayDoPaymentPERCO("1".equals(buffer));
		} else if (localName.equals(displayDoArbitrageTag)) {
	       	menu.setDisplayDoArbitrage("1".equals(buffer));
		} 
		
	}

}
