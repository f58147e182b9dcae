package unnamed;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

/**
 * A titled menu. DynamicFragment.showMenu shows the title row, then the items in the order they
 * were added.
 */
public class MenuList extends LayoutItem {

    public final ArrayList<LayoutItem> items = new ArrayList<LayoutItem>();

    public MenuList(String title) {
        super(title, R.layout.detail_item_title_with_background);
    }

    public final void addItem(LayoutItem item) {
        items.add(item);
    }
}
