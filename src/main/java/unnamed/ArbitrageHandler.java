/*
 * SAX handler that reads an arbitrage answer into the public arbitrageRequest ContactInfo. The
 * DateVL text becomes its date via DateValue.parse and the UserMail text becomes its mail, while
 * code_retour and msg_retour go to the inherited return fields.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ArbitrageHandler extends BaseXmlHandler {

    public ContactInfo arbitrageRequest;

    static String TAG_DO_ARBITRAGE = "DoArbitrage";
    static String TAG_DATE_VL = "DateVL";

    static String TAG_USER_MAIL = "UserMail";

    // basic constructor
    public ArbitrageHandler() {
        DebugLog.debug();
    }

    @Override
    public void startDocument() throws SAXException {
        arbitrageRequest = new ContactInfo();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        DebugLog.debug();
        resetBuffer();
        if (localName.equals(TAG_DO_ARBITRAGE)) {
            // A DoArbitrage start tag replaces the object made in startDocument, discarding any
            // date or mail stored before it.
            arbitrageRequest = new ContactInfo();
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        String buffer = getBuffer();

        DebugLog.debug();

        if (localName.equals("code_retour")) {
            try {
                // A return code that is missing or not an integer stops the parse with a
                // SAXException.
                returnCode = Integer.valueOf(buffer);
            } catch (NumberFormatException nfe) {
                DebugLog.error();
                throw new SAXException("Error while parsing return code "
                        + buffer);
            }
        } else if (localName.equals("msg_retour")) {
            returnMessage = buffer;
        } else if (localName.equals(TAG_DATE_VL)) {
            arbitrageRequest.setDate(DateValue.parse(buffer));
        } else if (localName.equals(TAG_USER_MAIL)) {
            arbitrageRequest.setMail(buffer);
        }
    }
}
