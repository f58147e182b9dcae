package unnamed;

import android.os.Debug;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a list of categories. Each category holds its items and its list of nofd values.
 */
public final class CategoryXmlHandler extends BaseXmlHandler {
    static String root = "root";
    static String categorieTag = "categorie";
    static String title = "title";
    static String isHtml = "ishtml";
    static String contentHtml = "content_html";
    static String items = "items";
    static String item = "item";
    static String label = "label";
    static String countTag = "nb";
    static String fd = "fd";
    static String subtitle = "subtitle";
    static String noFds = "nofds";
    static String noFd = "nofd";
    static String icon = "icon";

    private ServerReply currentCategory;
    private ArrayList<ReplyOption> currentItems;
    private ReplyOption currentItem;

    public ArrayList<String> noFdValues;

    public ArrayList<ServerReply> categories;

    /**
     * Constructeur. Appelle le journal si un débogueur est connecté.
     */
    public CategoryXmlHandler() {
        // Logs only when a debugger is attached. Otherwise the constructor does nothing.
        if (Debug.isDebuggerConnected()){
            DebugLog.logDebugger();
        }
    }

    /**
     * Appelé au début de l'analyse du fichier XML. Initialise la structure de données pour stocker les informations de réponse.
     * @throws SAXException Si une erreur s'est produite lors de l'analyse du fichier.
     */
    @Override
    public final void startDocument() throws SAXException {
        categories = new ArrayList<ServerReply>();
        // Reset so that a reused handler does not report the previous document's code when
        // code_retour is absent.
        returnCode = 0;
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
        if (Debug.isDebuggerConnected()){
            DebugLog.logDebugger();
        }
        resetBuffer();

        // Opening root discards any categories collected before it.
        if (localName.equals(root)) {
            categories = new ArrayList<ServerReply>();
        } else if (localName.equals(categorieTag)) {
            // item must sit inside items, and items and nofds inside categorie. Otherwise the
            // object they write to is null or belongs to an earlier category.
            currentCategory = new ServerReply();
        } else if (localName.equals(items)) {
            currentItems = new ArrayList<ReplyOption>();
        } else if (localName.equals(item)) {
            currentItem = new ReplyOption();
        } else if (localName.equals(noFds)){
            // A new list for each nofds element. Its nofd values are attached to the current
            // category when nofds closes.
            noFdValues = new ArrayList<String>();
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
        if (Debug.isDebuggerConnected()){
            DebugLog.logDebugger();
        }
        if ("code_retour".equals(localName)) {
            try {
                returnCode = Integer.valueOf(buffer);
            }
            catch (NumberFormatException ex) {
                DebugLog.logError();
                throw new SAXException("Error while parsing return code " + buffer);
            }
        } else if ("msg_retour".equals(localName)) {
            returnMessage = buffer;
        } else if (localName.equals(categorieTag)) {
            // The category is added at its end tag, after its children have been set.
            categories.add(currentCategory);
        } else if (localName.equals(title)) {
            currentCategory.title = buffer;
        } else if (localName.equals(isHtml)) {
            // Only the exact lowercase text "true" gives true. "1" or "TRUE" give false.
            currentCategory.success = ("true").equals(buffer);
        } else if (localName.equals(contentHtml)) {
            currentCategory.description = buffer;
        } else if (localName.equals(items)) {
            currentCategory.options = currentItems;
        } else if (localName.equals(item)) {
            currentItems.add(currentItem);
        } else if (localName.equals(label)) {
            currentItem.label = buffer;
        } else if (localName.equals(icon)) {
            // L'icône est stockée dans le champ errorMessage.
            currentCategory.errorMessage = buffer;
        } else if (localName.equals(countTag)) {
            // The tags nb, fd and subtitle fill the item's value, key and unit.
            currentItem.value = buffer;
        } else if (localName.equals(fd)) {
            currentItem.key = buffer;
        } else if (localName.equals(subtitle)) {
            currentItem.unit = buffer;
        } else if(localName.equals(noFd)){
            noFdValues.add(buffer);
        } else if (localName.equals(noFds)){
            currentCategory.labels = noFdValues;
        }
    }

}
