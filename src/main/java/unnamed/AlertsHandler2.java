package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *
 * The XML handler which parses the XML content.
 *
 */
public final class AlertsHandler2 extends BaseXmlHandler {
	/**
	 * The XML tag names
	 */
	static String manageAlertTag = "ManageAlert";
	static String fcpeListTag = "Fcpe_list";
	static String fcpeTag = "Fcpe";
	static String codeTag = "Code";
	static String libTag = "Lib";
	static String lastVlTag = "Last_vl";
	static String dateLastVlTag = "Date_last_vl";
	static String vlLastEvolTag = "VL_last_evol";
	static String vl1mEvolTag = "VL_1m_evol";
	static String vl3mEvolTag = "VL_3m_evol";
	static String nbAlertesTag = "Nb_alertes";
	
	/**
	 * Holds the parsed alert form. It is replaced at document start and again when ManageAlert
	 * opens.
	 */
	public AlertFormState alerts;
	private ArrayList<FcpeAlert> fcpeList;
	private FcpeAlert fcpe;
	
	/**
	 * Default constructor
	 */
	public AlertsHandler2() {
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
		alerts = new AlertFormState();
		// Called on the Money class before any Last_vl value in this document is parsed.
		Money.setDefaultCurrency("EUR");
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
		
		if (localName.equals(manageAlertTag)) {
			alerts = new AlertFormState();
		} else if (localName.equals(fcpeListTag)) {
			fcpeList = new ArrayList<FcpeAlert>();
		} else if (localName.equals(fcpeTag)) {
			fcpe = new FcpeAlert();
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
				returnCode = Integer.valueOf(buffer);
			} catch (NumberFormatException e) {
				DebugLog.error();
				throw new SAXException("Error while parsing return code " + buffer);
			}
		} else if (localName.equals("msg_retour")) {
			returnMessage = buffer;
		} else if (localName.equals(fcpeListTag)) {
			// Attached when the list closes, after every Fcpe entry has been added.
			alerts.setAlertFcpe_list(fcpeList);
		} else if (localName.equals(fcpeTag)) {
			fcpeList.add(fcpe);
		} else if (localName.equals(codeTag)) {
			// Code and Lib are matched by local name anywhere and always written to the current
			// Fcpe, so they must occur inside an Fcpe element.
			fcpe.setCode(buffer);
		} else if (localName.equals(libTag)) {
			fcpe.setLib(buffer);
		} else if (localName.equals(lastVlTag)) {
	        // Unlike the fields below, Last_vl has no null check and no catch, so anything
	        // Money.parse throws leaves endElement.
	        fcpe.setLast_VL(Money.parse(buffer));
	    } else if (localName.equals(dateLastVlTag)) {
			if (buffer != null) {
		        fcpe.setDate_last_VL(DateValue.parse(buffer));
			}
		} else if (localName.equals(vlLastEvolTag)) {
			if (buffer != null) {
				try {
	                // Evolutions accept a comma decimal: "-1,5" is stored as -1.5. Unparsable text
	                // is logged and the field stays unset.
	                fcpe.setVL_last_evol(Double.parseDouble(buffer.replace(",", ".")));
	            } catch (Exception e) {
	                DebugLog.error();
	            }
			}
		} else if (localName.equals(vl1mEvolTag)) {
			if (buffer != null) {
				try {
	                fcpe.setVL_1m_evol(Double.parseDouble(buffer.replace(",", ".")));
	            } catch (Exception e) {
	                DebugLog.error();
	            }
			}
		} else if (localName.equals(vl3mEvolTag)) {
			if (buffer != null) {
				try {
	                fcpe.setVL_3m_evol(Double.parseDouble(buffer.replace(",", ".")));
	            } catch (Exception e) {
	                DebugLog.error();
	            }
			}
		} else if (localName.equals(nbAlertesTag)) {
			if (buffer != null) {
				try {
	                // There is no comma replacement here: "3" parses, while "3,0" is logged and
	                // skipped.
	                fcpe.setNb_alertes(Integer.parseInt(buffer));
	            } catch (Exception e) {
	                DebugLog.error();
	            }
			}
		}
		
	}

}
