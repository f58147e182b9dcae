package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Gère les événements SAX pour la lecture du message récapitulatif des méthodes d'envoi.
 * SAX permet de lire le message à mesure qu'il est téléchargé, plutôt que d'avoir à attendre la réception complète du message
 */
public final class UserSendModeXmlHandler extends BaseXmlHandler {
    /**
     * Constructeur.
     */
    public UserSendModeXmlHandler() {
        DebugLog.trace();
    }

    /**
     * Filled in two parts, user identification and send mode. Each is built separately and
     * attached when its own element closes.
     */
    public UserRequestInfo userSend;
    /**
     * Created when UserIdentification or SendMode opens. Their child tags must appear inside them,
     * or the target is still null.
     */
    private UserIdentification userIdentification;
    private NotificationSendMode sendMode;

    static String userSendmode = "UserSendmode";
    static String userIdentificationTag = "UserIdentification";
    static String userIdInternet = "User_idinternet";
    static String userIdCompany = "User_idcompany";
    static String userInternalNum = "User_internalnum";
    static String userCivility = "User_civility";
    static String userTccp = "User_tccp";
    static String userLibCompany = "User_libcompany";
    static String sendModeTag = "SendMode";
    static String modeIsMobile = "Mode_is_mobile";
    static String modeMobileNum = "Mode_mobile_num";
    static String modeMobileNumCrypt = "Mode_mobile_numcrypt";
    static String modeIsMail = "Mode_is_mail";
    static String modeMail = "Mode_mail";
    static String modeMailCrypt = "Mode_mailcrypt";
    static String modeIsAdr = "Mode_is_adr";
    static String modeAdrNumCat = "Mode_adr_numcat";
    static String modeAdrFraisCat = "Mode_adr_fraiscat";

    /**
     * Appelé au début de l'analyse du fichier XML. Initialise la structure de données pour stocker les informations de réponse.
     * @throws SAXException Si une erreur s'est produite lors de l'analyse du fichier.
     */
    @Override
    public final void startDocument() throws SAXException {
        userSend = new UserRequestInfo();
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
        // Opening UserSendmode discards any parts attached before it.
        if (localName.equals(userSendmode)) {
            userSend = new UserRequestInfo();
        } else if (localName.equals(userIdentificationTag)) {
            userIdentification = new UserIdentification();
        } else if (localName.equals(sendModeTag)) {
            sendMode = new NotificationSendMode();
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
                // Empty, missing or non-numeric text throws NumberFormatException, which ends the
                // parse as a SAXException.
                returnCode = Integer.valueOf(buffer);
            } catch (NumberFormatException ex) {
                DebugLog.logError();
                throw new SAXException("Error while parsing return code " + buffer);
            }
        } else if (localName.equals("msg_retour")) {
            returnMessage = buffer;
        } else if (localName.equals(userIdentificationTag)) {
            // Attached at the end tag, after all child fields are set. A second UserIdentification
            // replaces the first.
            userSend.setUserIdentification(userIdentification);
        } else if (localName.equals(userIdInternet)) {
            userIdentification.setUser_idinternet(buffer);
        } else if (localName.equals(userIdCompany)) {
            userIdentification.setUser_idcompany(buffer);
        } else if (localName.equals(userInternalNum)) {
            userIdentification.setUser_internalnum(buffer);
        } else if (localName.equals(userCivility)) {
            userIdentification.setUser_civility(buffer);
        } else if (localName.equals(userTccp)) {
            userIdentification.setUser_tccp(buffer);
        } else if (localName.equals(userLibCompany)) {
            userIdentification.setUser_libcompany(buffer);
        } else if (localName.equals(sendModeTag)) {
            userSend.setSendMode(sendMode);
        } else if (localName.equals(modeIsMobile)) {
            // Only the exact text "1" gives true. This applies to all three Mode_is_ flags.
            sendMode.setMode_is_mobile("1".equals(buffer));
        } else if (localName.equals(modeMobileNum)) {
            sendMode.setMode_mobile_num(buffer);
        } else if (localName.equals(modeMobileNumCrypt)) {
            // The encrypted variants are stored exactly as received. Nothing is decoded here.
            sendMode.setMode_mobile_numcrypt(buffer);
        } else if (localName.equals(modeIsMail)) {
            sendMode.setMode_is_mail("1".equals(buffer));
        } else if (localName.equals(modeMail)) {
            sendMode.setMode_mail(buffer);
        } else if (localName.equals(modeMailCrypt)) {
            sendMode.setMode_mailcrypt(buffer);
        } else if (localName.equals(modeIsAdr)) {
            sendMode.setMode_is_adr("1".equals(buffer));
        } else if (localName.equals(modeAdrNumCat)) {
            sendMode.setMode_adr_numcat(buffer);
        } else if (localName.equals(modeAdrFraisCat)) {
            sendMode.setMode_adr_fraiscat(buffer);
        }

    }
}
