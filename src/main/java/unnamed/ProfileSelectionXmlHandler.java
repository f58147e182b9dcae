package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Gère les événements SAX pendant l'analyse de la réponse de sélection de profil
 */
public final class ProfileSelectionXmlHandler extends BaseXmlHandler {
    /**
     * Constructeur.
     */
    public ProfileSelectionXmlHandler() {
        DebugLog.trace();
    }

    /**
     * Replaced at startDocument and again when PercoSubmit opens, so fields read before that tag
     * are lost.
     */
    public  ProfileSelection profileSelection;
    private ArrayList<ProfileEntry> profiles;
    private ProfileEntry profileItem;

    static String percoSubmit = "PercoSubmit";
    static String selectionText = "SelectionText";
    static String selectionChoiceText = "SelectionChoiceText";
    static String choice1Text = "Choice1Text";
    static String choice2Text = "Choice2Text";
    static String profileSelText = "ProfileSelText";
    static String profilesList = "Profiles_list";
    static String profile = "Profile";
    static String nint = "Nint";
    static String code = "Code";
    static String lib = "Lib";
    static String mandatCheckText = "MandatCheckText";

    /**
     * Appelé au début de l'analyse du document XML. Initialise la structure de données pour stocker les informations de réponse.
     * @throws SAXException Si une erreur s'est produite lors de l'analyse du fichier.
     */
    @Override
    public final void startDocument() throws SAXException {
        // A failure here is only logged. profileSelection then keeps whatever it held before.
        try {
            profileSelection = new ProfileSelection();
        } catch (Exception ex) {
            DebugLog.logError();
        }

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

        try{
            if (localName.equals(percoSubmit)) {
                profileSelection = new ProfileSelection();
            } else if (localName.equals(profilesList)){
                // Profile must sit inside Profiles_list, and Nint, Code and Lib must sit inside
                // Profile. Otherwise the list or entry they write to is still null.
                profiles = new ArrayList<>();
            } else if (localName.equals(profile)){
                profileItem = new ProfileEntry();
            }
        } catch (Exception ex) {
            DebugLog.logError();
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

        // Apart from a bad return code, any exception in the branches below is caught and logged,
        // and the parse goes on with the next element.
        try {
            if (localName.equals("code_retour")) {
                try {
                    // Empty, missing or non-numeric text throws NumberFormatException here.
                    returnCode = Integer.parseInt(buffer);
                } catch (NumberFormatException ex) {
                    DebugLog.logError();
                    throw new SAXException("Error while parsing return code " + buffer);
                }

            } else if (localName.equals("msg_retour")) {
                returnMessage = buffer;

            } else if(localName.equals(selectionText)){
                profileSelection.setSelectionText(buffer);

            } else if(localName.equals(selectionChoiceText)){
                profileSelection.setSelectionChoiceText(buffer);

            } else if(localName.equals(choice1Text)){
                profileSelection.setChoice1Text(buffer);

            } else if(localName.equals(choice2Text)){
                profileSelection.setChoice2Text(buffer);

            } else if(localName.equals(profileSelText)){
                profileSelection.setProfileSelText(buffer);

            } else if(localName.equals(profilesList)){
                // Profiles_list has no text of its own. At its end tag the collected entries are
                // attached to the selection.
                profileSelection.setProfiles_list(profiles);

            } else if(localName.equals(profile)){
                // The entry is added after its Nint, Code and Lib children have been set.
                profiles.add(profileItem);

            } else if(localName.equals(nint)){
                profileItem.setNint(buffer);

            } else if(localName.equals(code)){
                profileItem.setCode(buffer);

            } else if(localName.equals(lib)){
                profileItem.setLib(buffer);

            } else if(localName.equals(mandatCheckText)){
                profileSelection.setMandatCheckText(buffer);
            }
        } catch (SAXException ex) {
            throw ex;
        } catch (Exception ex) {
            DebugLog.logError();
        }
    }
}
