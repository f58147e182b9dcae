/*
 * Menu list item on top of LayoutItem that can hide its right arrow when the item has no action.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gpama_prod.epasal.R;

/**
 * Nom : DetailMenuItem
 * Description : ListItem de menu avec icone de flèche optionnelle
 */
public final class DetailMenuItem extends LayoutItem {

    protected boolean hideArrow = false;

    // Constructeurs du DetailMenuItem
    public DetailMenuItem() {
        // The no-argument form uses the empty menu layout, with a blank title and no drawable.
        super("", R.layout.menu_listitem_vide, null);
    }

    public DetailMenuItem(String title, Drawable identificateur) {
        super(title, R.layout.detail_menu_item, identificateur);
    }

    public DetailMenuItem(String title, String description, Drawable identificateur) {
        super(title, description, identificateur);
    }

    public DetailMenuItem(String title, Drawable identificateur, boolean action) {
        super(title, R.layout.detail_menu_item, identificateur);
        // hideArrow is the inverse of action, so action false hides the arrow; the other
        // constructors leave the arrow visible.
        hideArrow = !action;
    }

    // Masque la fleche de droite lorsque l'item n'a pas d'action
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup group) {
        // The parent inflates itemView first. The arrow is made INVISIBLE rather than GONE, so it
        // keeps its space in the row.
        super.createView(inflater, group);
        if (hideArrow) {
            final ImageView rightArrowImg = (ImageView) itemView.findViewById(R.id.right_iv);
            if (rightArrowImg != null)
                rightArrowImg.setVisibility(View.INVISIBLE);
        }
        return itemView;
    }
}
