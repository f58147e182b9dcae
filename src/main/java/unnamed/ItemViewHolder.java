/*
 * Holds a list item view as the RecyclerView item and in a typed public field.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public BaseListItemView listItem;

    public ItemViewHolder(final BaseListItemView listItem) {
        super(listItem);
        this.listItem = listItem;
    }
}
