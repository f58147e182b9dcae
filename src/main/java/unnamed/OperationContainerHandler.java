package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *
 * The XML handler which parses the XML content.
 *
 */
public final class OperationContainerHandler extends BaseXmlHandler {
	
	/**
	 * The XML tag names
	 */
	static String ilineTag = "Iline";
	static String isLimitValueTag = "Is_limit_value";
	static String limitValueTag = "Limit_value";
	static String detailTag = "Detail";
	static String detailsListTag = "Details_list";
	static String operationContainerTag = "OperationContainer";
	static String nbAwaitingOperationsTag = "NbAwaitingOperations";
	static String nbTreatedOperationsTag = "NbTreatedOperations";
	static String operationsListTag = "Operations_list";
	static String operationTag = "Operation";
	static String referenceTag = "Reference";
	static String dateTag = "Date";
	static String stateTag = "State";
	static String stateGedTag = "State_ged";
	static String typeTag = "Type";
	static String askedAmountTag = "Asked_amount";
	static String csgAmountTag = "Csg_amount";
	static String chargesAmountTag = "Charges_amount";
	static String netAmountTag = "Net_amount";
	static String shareValueTag = "Share_value";
	static String shareNumberTag = "Share_number";
	static String isDeletableTag = "Is_deletable";
	static String deleteTypeTag = "Delete_type";
	static String productTypeTag = "Product_type";
	static String fcpeCcbCodeTag = "FcpeCcb_code";
	static String fcpeCcbLibTag = "FcpeCcb_lib";
	static String stateCodeTag = "State_code";
	static String typeCodeTag = "Type_code";
	static String dateEffectTag = "Date_effect";
	static String libTotalTag = "Lib_total";
	static String showTotalTag = "Show_total";
	
	public OperationList result;
	
	private ArrayList<Operation> operations;
	private ArrayList<Operation> details;
	private Operation operation;
	private Operation detail;
	/**
	 * True between a Detail start and its end. Shared child tags such as Date, Type and the
	 * amounts use it to choose between the current detail and the current operation.
	 */
	private boolean inDetail = false;
	
	/**
	 * Default constructor
	 */
	public OperationContainerHandler() {
		DebugLog.init();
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
		result = new OperationList();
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
		clearBuffer();
		
		// Operation and Detail each start a fresh object, and Details_list starts a fresh list, so
		// each operation gets its own details.
		if (localName.equals(operationContainerTag)) {
			result = new OperationList();
		} else if (localName.equals(operationsListTag)) {
			operations = new ArrayList<Operation>();
		} else if (localName.equals(operationTag)) {
			operation = new Operation();
		} else if (localName.equals(detailsListTag)) {
			details = new ArrayList<Operation>();
		} else if (localName.equals(detailTag)) {
			inDetail = true;
			detail = new Operation();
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
		
		if (localName.equals("code_retour")) {
			try {
				returnCode = Integer.valueOf(buffer);
			} catch (NumberFormatException e) {
				DebugLog.error();
				throw new SAXException("Error while parsing return code " + buffer);
			}
		} else if (localName.equals("msg_retour")) {
			returnMessage = buffer;
		} else if (localName.equals(nbAwaitingOperationsTag)) {
			if (buffer != null) {
				// Counts have no catch: "12" gives 12, while non-numeric text throws out of
				// endElement.
				result.setNbAwaitingOperations(Integer.parseInt(buffer));
			}
		} else if (localName.equals(nbTreatedOperationsTag)) {
			if (buffer != null) {
				result.setNbTreatedOperations(Integer.parseInt(buffer));
			}
		} else if (localName.equals(stateCodeTag)) {
			if (buffer != null) {
				// State_code, Type_code, Reference, State and the other operation-only tags always
				// write to the current operation, even when they appear inside a Detail.
				operation.setState_code(buffer);
			}
		} else if (localName.equals(typeCodeTag)) {
			if (buffer != null) {
				operation.setType_code(buffer);
			}
		} else if (localName.equals(operationsListTag)) {
			result.setOperations_list(operations);
		} else if (localName.equals(operationTag)) {
			operations.add(operation);
		} else if (localName.equals(referenceTag)) {
			operation.setReference(buffer);
		} else if (localName.equals(dateTag)) {
			if (buffer != null) {
				try {
					// A date that fails to parse is dropped without logging and the field stays
					// unset.
					if (inDetail) { detail.setDate(DateValue.parse(buffer)); }
					else { operation.setDate(DateValue.parse(buffer)); }
				} catch (Exception e) { }
			}
		} else if (localName.equals(dateEffectTag)) {
			try {
				if (buffer != null) {
					// Date_effect and Limit_value are stored only inside a Detail; outside one
					// they are read and discarded.
					if (inDetail) { detail.setDate_effect(buffer); }
				}
			} catch (Exception e) { }
		} else if (localName.equals(stateTag)) {
			operation.setState(buffer);
		} else if (localName.equals(showTotalTag)) {
			operation.setShow_total("1".equals(buffer));
		} else if (localName.equals(libTotalTag)) {
			operation.setLib_total(buffer);
		} else if (localName.equals(stateGedTag)) {
			operation.setState_ged(buffer);
		} else if (localName.equals(typeTag)) {
			if (buffer != null) {
				if (inDetail) { detail.setType(buffer); }
				else { operation.setType(buffer); }
			}
		} else if (localName.equals(limitValueTag)) {
			try {
				if (buffer != null) {
					if (inDetail) { detail.setLimited_value(Money.parse(buffer)); }
				}
			} catch (Exception e) { }
		} else if (localName.equals(askedAmountTag)) {
			if (buffer != null) {
				try {
	                if (inDetail) { detail.setAsked_amount(Money.parse(buffer)); }
	                else { 
	                    // Money.parse runs first, so if it throws, setSuppAmount does not keep the
	                    // raw text either.
	                    operation.setAsked_amount(Money.parse(buffer)); 
	                    operation.setSuppAmount(buffer);
	                }
				} catch (Exception e){ }
			}
		} else if (localName.equals(csgAmountTag)) {
			if (buffer != null) {
				try {
	                if (inDetail) { detail.setCsg_amount(Money.parse(buffer)); }
	                else { operation.setCsg_amount(Money.parse(buffer)); }
	            } catch (Exception e){ }
			}
		} else if (localName.equals(chargesAmountTag)) {
			if (buffer != null) {
				try {
		            if (inDetail) { detail.setCharges_amount(Money.parse(buffer)); }
		            else { operation.setCharges_amount(Money.parse(buffer)); }
	            } catch (Exception e){ }
			}
		} else if (localName.equals(netAmountTag)) {
			if (buffer != null) {
				try {
					if (inDetail) { detail.setNet_amount(Money.parse(buffer)); }
		            else { operation.setNet_amount(Money.parse(buffer)); }
				} catch (Exception e){ }
			}
		} else if (localName.equals(shareValueTag)) {
			if (buffer != null) {
				try {
					if (inDetail) { detail.setShare_value(Money.parse(buffer)); }
		            else { operation.setShare_value(Money.parse(buffer)); }
				} catch (Exception e){ }
			}
		} else if (localName.equals(shareNumberTag)) {
			if (buffer != null) {
				try {
					// A share number that fails to parse is dropped and the field stays unset.
					if (inDetail) { detail.setShare_number(ShareNumber.parse(buffer)); }
					else { operation.setShare_number(ShareNumber.parse(buffer)); }
				} catch (Exception e){ }
	        }
		} else if (localName.equals(isDeletableTag)) {
			operation.setIs_deletable("1".equals(buffer));
		} else if (localName.equals(deleteTypeTag)) {
			operation.setDelete_type(buffer);
		} else if (localName.equals(productTypeTag)) {
			// Product_type, Iline and Is_limit_value always write to the current detail, so they
			// need a Detail opened earlier in the document.
			detail.setProduct_type(buffer);
		} else if (localName.equals(fcpeCcbCodeTag)) {
			if (buffer != null) {
				try {
		            if (inDetail) { detail.setFcpeCcb_code(Integer.parseInt(buffer)); }
			        else { operation.setFcpeCcb_code(Integer.parseInt(buffer)); }
				} catch (Exception e){ }
	        }
		} else if (localName.equals(fcpeCcbLibTag)) {
			if (buffer != null) {
		        if (inDetail) { detail.setFcpeCcb_lib(buffer); }
		        else { operation.setFcpeCcb_lib(buffer); }
			}
		} else if (localName.equals(detailsListTag)) {
			// Attaches the details list to the operation still open, so Details_list must close
			// before its Operation does.
			operation.setDetails_operations(details);
		} else if (localName.equals(detailTag)) {
	        details.add(detail);
	        // Cleared after the add, so tags between here and the next Detail start go to the
	        // operation.
	        inDetail = false;
		} else if (localName.equals(ilineTag)) {
	    	detail.setiLine(buffer);
		} else if (localName.equals(isLimitValueTag)) {
	    	detail.setIs_limited_value("1".equals(buffer));
	    }
	}
}
