package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

/**
 * An item of a detail screen (DynamicFragment): a layout whose views with the ids title,
 * description and icon, where it has them, show the item's title, description and icon.
 * Subclasses with other views override createView.
 */
public class LayoutItem {

    /**
     * Items added under this one. DynamicFragment shows the children of its root item.
     */
    public final ArrayList<LayoutItem> children = new ArrayList<LayoutItem>();
    /**
     * When set, or once a listener is given to setOnClickListener, the built view takes clicks
     * and passes them to that listener.
     */
    public boolean clickable = false;
    /**
     * The view of the last buildView, null before.
     */
    protected View itemView;

    private final String title;
    private final String description;
    private final int layoutResId;
    private final Drawable icon;
    private View.OnClickListener onClickListener;

    public LayoutItem(String title, int layoutResId) {
        this(title, null, layoutResId, null);
    }

    public LayoutItem(String title, int layoutResId, Drawable icon) {
        this(title, null, layoutResId, icon);
    }

    /**
     * A menu row with a description line under its title.
     */
    public LayoutItem(String title, String description, Drawable icon) {
        this(title, description, R.layout.detail_menu_item, icon);
    }

    public LayoutItem(int layoutResId) {
        this(null, null, layoutResId, null);
    }

    private LayoutItem(String title, String description, int layoutResId, Drawable icon) {
        this.title = title;
        this.description = description;
        this.layoutResId = layoutResId;
        this.icon = icon;
    }

    public final int getLayoutResId() {
        return layoutResId;
    }

    public final View getView() {
        return itemView;
    }

    public final void addChild(LayoutItem child) {
        children.add(child);
    }

    public final void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    /**
     * Builds the item's view under parent (which only gives the layout params) and keeps it as
     * the item's view.
     */
    public final View buildView(LayoutInflater inflater, ViewGroup parent) {
        itemView = createView(inflater, parent);
        if (clickable || onClickListener != null) {
            itemView.setOnClickListener(onClickListener);
        }
        return itemView;
    }

    /**
     * Inflates the layout and shows the title, description (hidden when there is none) and icon.
     */
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        itemView = inflater.inflate(layoutResId, parent, false);
        final TextView titleView = (TextView) itemView.findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        }
        final TextView descriptionView = (TextView) itemView.findViewById(R.id.description);
        if (descriptionView != null) {
            descriptionView.setText(description);
            descriptionView.setVisibility(description != null ? View.VISIBLE : View.GONE);
        }
        final ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
        return itemView;
    }
}
