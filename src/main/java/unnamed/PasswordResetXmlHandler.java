package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Gère les événements SAX pour la lecture de la réponse d'une demande de réinitialisation de mot de passe.
 * SAX permet de lire le message à mesure qu'il est téléchargé, plutôt que d'avoir à attendre la réception complète du message
 */
public final class PasswordResetXmlHandler extends BaseXmlHandler {
    /**
     * Constructeur.
     */
    public PasswordResetXmlHandler() {
        DebugLog.trace();
    }

    /**
     * Une instance de Réinitialiser le mot de passe en cours de création, à mesure que le XML est analysé.
     */
    public ConfirmationMessage passwordReset;

    /**
     * Opening this tag starts a new confirmation message.
     */
    static String reinitPassword = "ReinitPassword";

    /**
     * Appelé au début de l'analyse du fichier XML. Initialise la structure de données pour stocker les informations de réponse.
     * @throws SAXException Si une erreur s'est produite lors de l'analyse du fichier.
     */
    @Override
    public final void startDocument() throws SAXException {
        // A new object per document means a reused handler does not return the previous document's
        // message.
        passwordReset = new ConfirmationMessage();
    }

    /**
     * Appelé au début d'un élément XML.
     * @param uri L'espace de noms de l'élément.
     * @param localName Le nom local de l'élément.
     * @param qName Le nom complet de l'élément.
     * @param attributes Les attributs de l'élément.
     * @throws SAXException Si une erreur s'est produite lors du traitement de l'élément.
     */
    @Override
    public final void startElement(final String uri, final String localName,
                                   final String qName, final Attributes attributes) throws SAXException {
        DebugLog.trace();
        resetBuffer();

        if (localName.equals(reinitPassword)) {
            // A ConfMessage that appears before ReinitPassword opens is discarded.
            passwordReset = new ConfirmationMessage();
        }
    }

    /**
     * Appelé à la fin d'un élément XML. Traite le contenu textuel contenu dans les balises.
     * @param uri L'espace de noms de l'élément.
     * @param localName Le nom local de l'élément.
     * @param qName Le nom complet de l'élément.
     * @throws SAXException Si une erreur s'est produite lors du traitement de l'élément.
     */
    @Override
    public final void endElement(final String uri, final String localName,
                                 final String qName) throws SAXException {
        String buffer = readBuffer();
        DebugLog.trace();
        if (localName.equals("code_retour")) {
            try {
                // Empty, missing or non-numeric text throws NumberFormatException. That becomes a
                // SAXException and ends the parse.
                returnCode = Integer.valueOf(buffer);
            } catch (NumberFormatException ex) {
                DebugLog.logError();
                throw new SAXException("Error while parsing return code " + buffer);
            }
        } else if (localName.equals("msg_retour")) {
            returnMessage = buffer;
        } else if(localName.equals("ConfMessage")){
            passwordReset.setConfMessage(buffer);
        }
    }
}
