package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *
 * The XML handler which parses the XML content.
 *
 */
public final class PercoInfoHandler extends BaseXmlHandler {
	/**
	 * The XML tag names
	 */
	static String percoJoinedTag = "IsPercoJoined";
	static String informArbitrageTag = "InformArbitrage";
	static String totalAmountTag = "TotalAmount";
	static String fcpeListTag = "FromFcpe_list";
	static String fcpeTag = "FromFcpe";
	static String fcpeCodeTag = "FromFcpe_code";
	static String fcpeTypeTag = "FromFcpe_type";
	static String fcpeNameTag = "FromFcpe_name";
    static String fcpePeriodicityTag = "FromFcpe_periodicity";
    static String fcpeAmountTag = "FromFcpe_amount";
    static String fcpeVlTag = "FromFcpe_vl";
    static String fcpeHasSharevalTag = "FromFcpe_has_shareval";

    static String toPlanListTag = "ToPlan_list";
	static String toPlanTag = "ToPlan";
	static String toPlanCodeTag = "ToPlan_code";
    static String toPlanNameTag = "ToPlan_name";
	static String toFcpeListTag = "ToFcpe_list";
	static String toFcpeTag = "ToFcpe";
	static String toFcpeCodeTag = "ToFcpe_code";
	static String toFcpeNameTag = "ToFcpe_name";
	static String toFcpeMaxpercTag = "ToFcpe_maxperc";
	static String warningMsgTag = "WarningMsg";
	
	/** The current To PlanEntry */
	private ToPlanEntry currentToPlan;
	
	/** The list of TO FCPE entries */
	private ArrayList<ToFcpeEntry> toFcpeList;
	
	/** The current To FCPE entry */
	private ToFcpeEntry currentToFcpe;
	
	/**
	 * Holds the parsed result. It is replaced at document start and again when InformArbitrage
	 * opens, so values set before that element are dropped.
	 */
	public TransferSummary info;

	/** The list of FCPE entries */
	private ArrayList<FromFcpeEntry> fcpeList;
	
	/** The current FCPE entry */
	private FromFcpeEntry currentFcpe;
	
	/** The list of TO PLAN entries */
	private ArrayList<ToPlanEntry> toPlanList;
	
	/**
	 * Default constructor
	 */
	public PercoInfoHandler() {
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
		// A fresh summary per document, so a reused handler does not carry over the previous
		// total, flags or lists.
		info = new TransferSummary();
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
		
		// The text buffer is reset at every element start, so endElement sees only text that
		// follows the most recent start, which for a leaf element is its own content.
		clearBuffer();
		
		// Containers are created on start and filled on end. Each FromFcpe, ToPlan and ToFcpe
		// entry must sit inside its matching list element, or the add in endElement finds a null
		// list or one left from an earlier document.
		if (localName.equals(informArbitrageTag)) {
			info = new TransferSummary();
		} else if (localName.equals(fcpeListTag)) {
			fcpeList = new ArrayList<FromFcpeEntry>();
		} else if (localName.equals(fcpeTag)) {
			currentFcpe = new FromFcpeEntry();
		} else if (localName.equals(toPlanListTag)) {
			toPlanList = new ArrayList<ToPlanEntry>();
		} else if (localName.equals(toPlanTag)) {
			currentToPlan = new ToPlanEntry();
		} else if (localName.equals(toFcpeListTag)) {
			toFcpeList = new ArrayList<ToFcpeEntry>();
		} else if (localName.equals(toFcpeTag)) {
			currentToFcpe = new ToFcpeEntry();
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
				// Integer.valueOf rejects null and empty text as well as non-numeric text, so a
				// missing or malformed return code stops the parse with a SAXException.
				returnCode = Integer.valueOf(buffer);
			} catch (NumberFormatException e) {
				DebugLog.error();
				throw new SAXException("Error while parsing return code " + buffer);
			}
		} else if (localName.equals("msg_retour")) {
			returnMessage = buffer;
        } else if (localName.equals(totalAmountTag)) {
            // Amounts accept a comma decimal: "1234,56" becomes 1234.56 EUR. Text that still
            // fails, such as "1.234,56" which turns into "1.234.56", is logged and the total stays
            // unset.
            if (buffer != null) {
                try {
                    this.info.setTotalAmount(new Money(Double.parseDouble(buffer.replace(",", ".")), "EUR"));
                } catch (Exception e) {
                    DebugLog.error();
                }
            }
        } else if (localName.equals(fcpeListTag)) {
			// The list is attached only when it closes, after every FromFcpe entry inside it has
			// been added.
			info.setFromFcpe_list(fcpeList);
		} else if (localName.equals(percoJoinedTag)) {
			// Only the exact text "1" means true; "0", "true", "1" with surrounding spaces, or no
			// text all give false.
			info.setPercoJoined("1".equals(buffer));
		} else if (localName.equals(fcpeTag)) {
			// The entry is added once complete; its fields were set by the child tags that closed
			// before it.
			fcpeList.add(currentFcpe);
		} else if (localName.equals(fcpeCodeTag)) {
			currentFcpe.setFromFcpe_code(buffer);
		} else if (localName.equals(fcpeTypeTag)) {
			currentFcpe.setFromFcpe_type(buffer);
		} else if (localName.equals(fcpeNameTag)) {
			currentFcpe.setFromFcpe_name(buffer);
		} else if (localName.equals(fcpePeriodicityTag)) {
			currentFcpe.setFromFcpe_periodicity(buffer);
		} else if (localName.equals(fcpeAmountTag)) {
	        if (buffer != null) {
	            try {
	                currentFcpe.setFromFcpe_amount(new Money(Double.parseDouble(buffer.replace(",", ".")), "EUR"));
	            } catch (Exception e) {
	                DebugLog.error(); 
	            }
	        }
	    } else if (localName.equals(fcpeVlTag)) {
	        if (buffer != null) {
	            try {
	                currentFcpe.setFromFcpe_vl(new Money(Double.parseDouble(buffer.replace(",", ".")), "EUR"));
	            } catch (Exception e) {
	                DebugLog.error(); 
	            }
	        }
	    } else if (localName.equals(fcpeHasSharevalTag)) {
	        currentFcpe.setFromFcpe_has_shareval("1".equals(buffer));
	    } else if (localName.equals(toPlanListTag)) {
			info.setToPlan_list(toPlanList);
		} else if (localName.equals(toPlanTag)) {
			toPlanList.add(currentToPlan);
		} else if (localName.equals(toPlanCodeTag)) {
			currentToPlan.setToPlan_code(buffer);
		} else if (localName.equals(toPlanNameTag)) {
			currentToPlan.setToPlan_name(buffer);
		} else if (localName.equals(toFcpeListTag)) {
			info.setToFcpe_list(toFcpeList);
		} else if (localName.equals(toFcpeTag)) {
			toFcpeList.add(currentToFcpe);
		} else if (localName.equals(toFcpeCodeTag)) {
			currentToFcpe.setToFcpe_code(buffer);
		} else if (localName.equals(toFcpeNameTag)) {
			currentToFcpe.setToFcpe_name(buffer);
		} else if (localName.equals(warningMsgTag)) {
			info.setWarning(buffer);
		} else if (localName.equals(toFcpeMaxpercTag)) {
	        if (buffer != null) {
	            try {
	                // A plain number with no currency; "12,5" is stored as 12.5, and unparsable
	                // text is logged and skipped.
	                currentToFcpe.setToFcpe_maxperc(Double.parseDouble(buffer.replace(",", ".")));
	            } catch (Exception e) {
	                DebugLog.error();
	            }
	        }
		}
		
	}
	
}
