/*
 * Builds a PaymentRequest from a SAX stream of a withdrawal response. startDocument and each
 * WithdrawAsset start create the request, while Fcpe_list and Fcpe starts create the fund list and
 * the current FcpeOperation. endElement copies the text of each closed element into these objects.
 * No try/catch surrounds the branches, so a malformed NbFcpe, Share_value or Share_number raises
 * NumberFormatException out of endElement; only the return code is turned into a SAXException.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler that builds a PaymentRequest. It keeps no nesting flags, so Code, Lib, Type and the
 * share tags always go to the current Fcpe.
 */
public final class WithdrawalParser extends BaseXmlHandler {


	@Override
	public void startDocument() throws SAXException { 
		// The request exists from the start, so top-level flags can be stored even if no
		// WithdrawAsset element opens.
		this.withdrawal = new PaymentRequest();
	}

	/** Tags. */
	static String withdrawAssetTag = "WithdrawAsset";
	static String nbFcpeTag = "NbFcpe";
	static String isPaymentErrorTag = "Is_payment_error";
	static String isLstcptPossibleTag = "Is_lstcpt_possible";
	static String isIbanPossibleTag = "Is_iban_possible";
	static String isChequePossibleTag = "Is_cheque_possible";
	static String displayAdressTag = "Display_adress";
	static String receiverIbanTag = "Receiver_iban";
	static String receiverAdressTag = "Receiver_adress";
	static String fcpeListTag = "Fcpe_list";
	static String fcpeTag = "Fcpe";
	static String codeTag = "Code";
	static String libTag = "Lib";
	static String typeTag = "Type";
	static String periodicityTag = "Periodicity";
	static String evaluatedAmountTag = "Evaluated_amount";
	static String shareValueTag = "Share_value";
	static String shareNumberTag = "Share_number";
	static String isExistingOperationTag = "Is_existing_operation";
	static String isDispoVplancherTag = "Is_dispo_vplancher";
	static String isTotalAllowedTag = "Is_total_allowed";
	static String userMailTag = "UserMail";


	/**
	 * Public data.
	 */
	public PaymentRequest withdrawal;
	
	/**
	 * Parse internal data.
	 */
	private ArrayList<FcpeOperation> fcpeList;
	/**
	 * Target of every Code, Lib, Type, Periodicity, amount and share tag; it stays null until the
	 * first Fcpe opens, so an Fcpe must open before those tags or they fail with
	 * NullPointerException.
	 */
	private FcpeOperation currentFcpe;

	public WithdrawalParser() {
		DebugLog.d();
	}

	/**
	 @see org.xml.sax.ContentHandler#startElement(String, String, String, Attributes)
	*/
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		DebugLog.d();
		// Resets the inherited buffer so endElement sees only the text of the closed element.
		super.resetBuffer();
		if (localName.equals(withdrawAssetTag)) {
				// Replaces the request from startDocument, dropping anything stored before.
				this.withdrawal = new PaymentRequest();
		} else if (localName.equals(fcpeListTag)) {
			this.fcpeList = new ArrayList<FcpeOperation>();
		} else if (localName.equals(fcpeTag)) {
			this.currentFcpe = new FcpeOperation();
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		String buffer = super.getBuffer();
		
		DebugLog.d();
		
		if (localName.equals("code_retour")) {
			try {
				// A missing or non-integer code is turned into a SAXException for the caller.
				returnCode = Integer.valueOf(buffer);
			} catch (NumberFormatException e) {
				DebugLog.e();
				throw new SAXException("Error while parsing return code " + String.valueOf(buffer));
			}
		} else if (localName.equals("msg_retour")) {
			returnMessage = buffer;
		} else if (localName.equals(nbFcpeTag)) {
			// A null buffer skips the setter, but non-integer text throws NumberFormatException,
			// which is not caught here.
			if (buffer != null)  this.withdrawal.setNbFcpe(Integer.parseInt(buffer));
		} else if (localName.equals(isPaymentErrorTag)) {
			// "1" means true; any other text, or null, means false.
			this.withdrawal.setIs_payment_error("1".equals(buffer));
		} else if (localName.equals(isLstcptPossibleTag)) {
			this.withdrawal.setIs_lstcpt_possible("1".equals(buffer));
		} else if (localName.equals(isIbanPossibleTag)) {
			this.withdrawal.setIs_iban_possible("1".equals(buffer));
		} else if (localName.equals(isChequePossibleTag)) {
			this.withdrawal.setIs_cheque_possible("1".equals(buffer));
		} else if (localName.equals(displayAdressTag)) {
			this.withdrawal.setDisplay_adress("1".equals(buffer));
		} else if (localName.equals(receiverIbanTag)) {
			this.withdrawal.setReceiver_iban(buffer);
		} else if (localName.equals(isTotalAllowedTag)) {
			this.withdrawal.setTotalAllowed("1".equals(buffer));
		} else if (localName.equals(receiverAdressTag)) {
			this.withdrawal.setReceiver_adress(buffer);
		} else if (localName.equals(fcpeListTag)) {
			this.withdrawal.setFcpe_list(this.fcpeList);
		} else if (localName.equals(userMailTag)) {
			this.withdrawal.setMail(buffer);
		} else if (localName.equals(fcpeTag)) {
			// Requires Fcpe_list to have opened first; the current Fcpe is added each time one
			// closes, so duplicates in the stream give duplicate entries.
			this.fcpeList.add(this.currentFcpe);
		} else if (localName.equals(codeTag)) {
			this.currentFcpe.setCode(buffer);
		} else if (localName.equals(libTag)) {
			this.currentFcpe.setLib(buffer);
		} else if (localName.equals(typeTag)) {
			this.currentFcpe.setType(buffer);
		} else if (localName.equals(periodicityTag)) {
			this.currentFcpe.setPeriodicity(buffer);
		} else if (localName.equals(evaluatedAmountTag)) { 
			try{
				// "152,30" becomes 152.30 EUR; null or bad text is dropped silently by the empty
				// catch.
				this.currentFcpe.setEvaluated_amount(new Money(Double.parseDouble(buffer.replace(",", ".")), "EUR"));
			} catch (Exception e) {
			}
		} else if (localName.equals(shareValueTag)) { 
			// Unlike Evaluated_amount, a malformed share value is not caught and leaves endElement
			// as a NumberFormatException.
			if (buffer != null)  this.currentFcpe.setShare_value(new Money(Double.parseDouble(buffer.replace(",", ".")), "EUR"));
		} else	if (localName.equals(shareNumberTag)) {
			if (buffer != null)  this.currentFcpe.setShare_number(Double.parseDouble(buffer.replace(",", ".")));
		} else if (localName.equals(isExistingOperationTag)) { 
			this.currentFcpe.setIs_existing_operation("1".equals(buffer));
		} else if (localName.equals(isDispoVplancherTag)) { 
			this.currentFcpe.setIs_dispo_vplancher("1".equals(buffer));
		}
	}

}
