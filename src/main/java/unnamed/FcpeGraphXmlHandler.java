package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Gère les événements SAX pour la lecture de la réponse sur le graphique d'un FCPE
 * SAX permet de lire le message à mesure qu'il est téléchargé, plutôt que d'avoir à attendre la réception complète du message
 */
public final class FcpeGraphXmlHandler extends BaseXmlHandler {	
	/**
	 * Constructeur.
	 */
	public FcpeGraphXmlHandler() {
		DebugLog.trace();
	}

	/**
	 * Replaced at startDocument and again when FcpeGraph opens.
	 */
	public FcpeVariationReport graph;
	private ArrayList<HistoricalValue> dataPoints;
	private HistoricalValue currentPoint;

	static String fcpeGraphTag = "FcpeGraph";
	static String fcpeCode = "FcpeCode";
	static String dateBegin = "DateBegin";
	static String dateEnd = "DateEnd";
	static String vlBegin = "VLBegin";
	static String vlEnd = "VLEnd";
	static String variation = "Variation";
	static String nbMois = "NbMois";
	static String nbVl = "NbVL";
	static String datasList = "Datas_list";
	static String dataTag = "Data";
	static String dateVl = "Date_vl";
	static String value = "Value";
	static String benchmark = "Benchmark";


    /**
     * Traite le début du document, ce qui implique l'allocation d'un nouveau graphique.
     * @throws SAXException Si une erreur se produit pendant l'analyse.
     */
	@Override
	public final void startDocument() throws SAXException {
		try {
			graph = new FcpeVariationReport();
		} catch (Exception ex) {
			DebugLog.logError();
		}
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
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes) throws SAXException {
		resetBuffer();
		try{
			if (localName.equals(fcpeGraphTag)) {
				graph = new FcpeVariationReport();

			}  else if (localName.equals(datasList)){
				// Each Datas_list gets a new list. Data must sit inside it, and Date_vl, Value and
				// Benchmark inside Data.
				dataPoints = new ArrayList<HistoricalValue>();

			} else if (localName.equals(dataTag)){
				currentPoint = new HistoricalValue();
			}
		} catch (Exception ex) {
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
	public final void endElement(final String uri, final String localName,
			final String qName) throws SAXException {
		String buffer = readBuffer();

		// Exceptions from any branch, except an invalid return code, are caught and logged, and
		// parsing continues with the next element.
		try {
			if (localName.equals("code_retour")) {
				try {
					returnCode = Integer.valueOf(buffer);
				} 
				catch (NumberFormatException ex) {
					throw new SAXException("Error while parsing return code " + buffer);
				}

			} else if (localName.equals("msg_retour")) {
				returnMessage = buffer;

			} else if(localName.equals(fcpeCode)) {
				graph.setFcpeCode(buffer);

			} else if(localName.equals(dateBegin)) {
				if(buffer != null){
					// An absent date leaves the field unset.
					graph.setDateBegin(DateValue.parse(buffer));
				}
			} else if(localName.equals(dateEnd)) {
				if(buffer != null){
					graph.setDateEnd(DateValue.parse(buffer));
				}
			} else if(localName.equals(vlBegin)) {
				if(buffer != null){
					// A decimal comma is accepted: "1,5" becomes 1.5. Text that cannot be parsed
					// leaves the field unchanged and parsing continues.
					try { graph.setVLBegin(Double.parseDouble(buffer.replace(",", "."))); }
					catch (Exception ex) { /* Valeur invalide ignorée. */ }
				}
			} else if(localName.equals(vlEnd)) {
				if(buffer != null){
					try { graph.setVLEnd(Double.parseDouble(buffer.replace(",", "."))); }
					catch (Exception ex) { /* Valeur invalide ignorée. */ }
				}
			} else if(localName.equals(variation)) {
				if(buffer != null){
					try { graph.setVariation(Double.parseDouble(buffer.replace(",", "."))); }
					catch (Exception ex) { /* Valeur invalide ignorée. */ }
				}
			} else if(localName.equals(nbMois)) {
				if(buffer != null){
					// Integer fields reject decimals: "12.0" fails parseInt and the field keeps
					// its previous value.
					try { graph.setNbMois(Integer.parseInt(buffer)); }
					catch (Exception ex) { /* Valeur invalide ignorée. */ }
				}
			} else if(localName.equals(nbVl)) {
				if(buffer != null){
					try { graph.setNbVL(Integer.parseInt(buffer)); }
					catch (Exception ex) { /* Valeur invalide ignorée. */ }
				}
			} else if(localName.equals(datasList)) {
				// Datas_list has no text of its own. At its end tag the collected points are
				// attached to the graph.
				graph.setDatas_list(dataPoints);

			} else if(localName.equals(dataTag)) {
				// The point is added after its own children have been set.
				dataPoints.add(currentPoint);
			} else if(localName.equals(dateVl)) {
				if(buffer != null){
					currentPoint.setDate_vl(DateValue.parse(buffer));
				}
			} else if(localName.equals(value)) {
				if(buffer != null){
					try {
						currentPoint.setValue(Double.parseDouble(buffer.replace(",", ".")));

						if(currentPoint.getDate_vl().getTimeInMillis() < DateValue.parse("20121228").getTimeInMillis()){
							long tst1 = currentPoint.getDate_vl().getTimeInMillis();
							long tst2 = DateValue.parse("20121220").getTimeInMillis();
						}
					}
					catch (Exception ex) { /* Valeur invalide ignorée. */ }
				}
			} else if(localName.equals(benchmark)) {
				if(buffer != null){
					// Stored on the current point. Invalid text leaves the benchmark unset.
					try { currentPoint.setBenchmark(Double.parseDouble(buffer.replace(",", "."))); }
					catch (Exception ex) { /* Valeur invalide ignorée. */ }
				}
			}
		} catch (SAXException ex) {
			throw ex;
		} catch (Exception ex) {
			DebugLog.logError();
		}
	}

}
