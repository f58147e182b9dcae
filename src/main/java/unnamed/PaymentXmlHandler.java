package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Gestionnaire d'événements SAX pour la lecture de la réponse sur un versement
 * SAX permet de lire le message à mesure qu'il est téléchargé, plutôt que d'avoir à attendre la réception complète du message
 */
public final class PaymentXmlHandler extends BaseXmlHandler {	
	/**
	 * Constructeur.
	 */
	public PaymentXmlHandler() {
		DebugLog.trace();
	}

	/**
	 * Replaced at startDocument and again when a DoPayment tag opens, so anything set before
	 * DoPayment opens is dropped.
	 */
	public PercoPTransfer paymentResponse;
	private ArrayList<FcpeOperation> fcpeItems;
	private FcpeOperation fcpeItem;

	/**
	 * Tags are matched on localName, case-sensitively. A SAX parser fills localName only when
	 * namespace processing is on.
	 */
	static String userMail = "UserMail";
	static String doPayment = "DoPayment";
	static String isPercoJoined = "IsPercoJoined";
	static String percoMode = "PercoMode";
	static String existsPercoP = "ExistsPercoP";
	static String percoPProfile = "PercoPProfile";
	static String nbFcpe = "NbFcpe";
	static String totalMiniAmount = "TotalMiniAmount";
	static String totalMaxiAmount = "TotalMaxiAmount";
	static String isPaymentError = "Is_payment_error";
	static String isCbPossible = "Is_cb_possible";
	static String isChequePossible = "Is_cheque_possible";
	static String isPrelevPossible = "Is_prelev_possible";
	static String filbNbCpt = "Filb_nb_cpt";
	static String filbRibUnique = "Filb_rib_unique";
	static String filbLstCpt = "Filb_lst_cpt";
	static String filbMainCpt = "Filb_main_cpt";
    static String chequeOrder = "Cheque_order";
    static String ribPrelev = "Rib_prelev";
    static String fcpeList = "Fcpe_list";
    static String fcpe = "Fcpe";
    static String code = "Code";
    static String lib = "Lib";
    static String type = "Type";
    static String periodicity = "Periodicity";
    static String maxiAmount = "Maxi_amount";
    static String miniAmount = "Mini_amount";



    /**
     * Traite le début du document, ce qui implique l'allocation d'une nouvelle réponse.
     * @throws SAXException Si une erreur se produit pendant l'analyse.
     */
	@Override
	public final void startDocument() throws SAXException {
		paymentResponse = new PercoPTransfer();
	}

    /**
     * Traite le début d'un élément. Cette méthode est appelée lorsqu'une nouvelle balise XML est rencontrée.
     * @param uri L'URI.
     * @param localName Le nom local de l'élément.
     * @param qName Le nom complet de l'élément.
     * @param attributes Les attributs de l'élément.
     * @throws SAXException En cas d’erreur pendant le processus d’analyse.
     */
	@Override
	public final void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		DebugLog.trace();
		// Clearing on every opening tag means an end tag reads only the text since the latest
		// opening tag, so a parent's text never includes its children's text.
		resetBuffer();
        if (localName.equals(doPayment)) {
            paymentResponse = new PercoPTransfer();
        } else if (localName.equals(fcpeList)){
            // Fcpe must sit inside Fcpe_list. Otherwise fcpeItems is still null when the Fcpe end
            // tag adds to it.
            fcpeItems = new ArrayList<>();
        } else if (localName.equals(fcpe)){
            fcpeItem = new FcpeOperation();
        }
	}

    /**
     * Traite la fin d'un élément. Gère la fin des balises XML pour capturer les données analysées.
     * @param uri L'URI.
     * @param localName Le nom local de l'élément.
     * @param qName Le nom complet de l'élément.
     * @throws SAXException En cas d’erreur pendant l’analyse.
     */
	@Override
	public final void endElement(String uri, String localName, String qName)
			throws SAXException {
		String buffer = readBuffer();
		DebugLog.trace();
		if (localName.equals("code_retour")) {
			try {
				// An empty, missing or non-numeric code_retour throws NumberFormatException, which
				// becomes a SAXException and stops the parse.
				returnCode = Integer.valueOf(buffer);
			} 
			catch (NumberFormatException ex) {
				DebugLog.logError();
				throw new SAXException("Error while parsing return code " + buffer);
			}

		} else if (localName.equals("msg_retour")) {
			returnMessage = buffer;
		} else if(localName.equals(isPercoJoined)){
			// Only the exact text "1" gives true. "true", " 1" or an empty element give false.
			paymentResponse.setIsPercoJoined("1".equals(buffer));
		} else if(localName.equals(percoMode)){
			paymentResponse.setPercoMode(buffer);
		} else if(localName.equals(existsPercoP)){
		    paymentResponse.setExistsPercoP("1".equals(buffer));
		} else if(localName.equals(percoPProfile)){
			paymentResponse.setPercoPProfile(buffer);
		} else if(localName.equals(nbFcpe)) {
            if(buffer != null){
	            // NbFcpe text that is not an integer throws NumberFormatException out of
	            // endElement. An absent value leaves the default.
	            paymentResponse.setNbFcpe(Integer.parseInt(buffer));
            }
        } else if(localName.equals(totalMiniAmount)) {
            if(buffer != null){
            	// A decimal comma is accepted: "12,50" becomes "12.50", which is 12.5. A thousands
            	// separator is not: "1.234,5" becomes "1.234.5" and fails.
            	paymentResponse.setTotalMiniAmount(Double.parseDouble(buffer.replace(",", ".")));
            }
        } else if(localName.equals(totalMaxiAmount)) {
        	if(buffer != null){
        		paymentResponse.setTotalMaxiAmount(Double.parseDouble(buffer.replace(",", ".")));
        	}
        } else if(localName.equals(isPaymentError)){
			paymentResponse.setIs_payment_error("1".equals(buffer));
		} else if(localName.equals(isCbPossible)){
			paymentResponse.setIs_cb_possible("1".equals(buffer));
		} else if(localName.equals(isChequePossible)){
			paymentResponse.setIs_cheque_possible("1".equals(buffer));
		} else if(localName.equals(isPrelevPossible)){
            paymentResponse.setIs_prelev_possible("1".equals(buffer));
		} else if(localName.equals(filbNbCpt)) {
			if(buffer != null){
			    paymentResponse.setFilb_nb_cpt(Integer.parseInt(buffer));
			}
        } else if(localName.equals(userMail)){
			paymentResponse.setMail(buffer);
		} else if(localName.equals(filbRibUnique)){
			paymentResponse.setFilb_rib_unique(buffer);
		} else if(localName.equals(filbLstCpt)){
			paymentResponse.setFilb_lst_cpt(buffer);
		} else if(localName.equals(filbMainCpt)){
			paymentResponse.setFilb_main_cpt(buffer);
		} else if(localName.equals(chequeOrder)){
			paymentResponse.setCheque_order(buffer);
		} else if(localName.equals(ribPrelev)){
			paymentResponse.setRib_prelev(buffer);
		} else if(localName.equals(fcpeList)){
			paymentResponse.setFcpe_list(fcpeItems);
		} else if(localName.equals(fcpe)){
			// The item is added at its end tag, after its child fields have been set.
			fcpeItems.add(fcpeItem);
		} else if(localName.equals(code)){
			fcpeItem.setCode(buffer);
		} else if(localName.equals(lib)){
			fcpeItem.setLib(buffer);
		} else if(localName.equals(type)){
			fcpeItem.setType(buffer);
		} else if(localName.equals(periodicity)){
			fcpeItem.setPeriodicity(buffer);
		} else if(localName.equals(maxiAmount)) {
			if(buffer != null){
				fcpeItem.setMaxi_amount(Double.parseDouble(buffer.replace(",", ".")));
			}
		} else if(localName.equals(miniAmount)) {
			if(buffer != null){
				fcpeItem.setMini_amount(Double.parseDouble(buffer.replace(",", ".")));
			}
		}
	}
}
