package unnamed;

/**
 * Nom : TextItem
 * Description : ListItem affichant un texte quelconque
 */
public final class TextItem extends MenuList {

    /**
     * Only forwards the title; display comes from MenuList.
     */
    public TextItem(String title) {
        super(title);
    }

}
