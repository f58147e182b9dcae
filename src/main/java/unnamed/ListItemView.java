/*
 * Abstract list row that picks its content layout from a LayoutType in its constructor. It offers
 * typed getters for the shared view ids: two top texts, a center text, a check box and a seek bar.
 * Subclasses bind their data through these getters once the layout is set.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

/**
 * ListItemView est un {@link BaseListItemView} abstrait chargeant les layout
 * specifiques selon un {@link LayoutType}
 */
public abstract class ListItemView extends BaseListItemView {

    /**
     * enum LayoutType contient les types de layout disponibles
     * pour les ListItemView
     */
    public enum LayoutType {
        List12,
        List1,
        List2,
        Preferences,
        Section
    }

    /**
     * Unique constructeur
     *
     * @param context
     * @param layoutType  type de layout
     */
    public ListItemView(Context context, LayoutType layoutType) {
        super(context);

        // Each LayoutType maps to one common_listitem layout, and the default branch falls back to
        // the one-line layout. A null layoutType throws a NullPointerException when switched on.
        switch (layoutType) {
            case List12:
                setContentView(R.layout.common_listitem_12);
                break;
            case List1:
                setContentView(R.layout.common_listitem_1);
                break;
            case List2:
                setContentView(R.layout.common_listitem_2);
                break;
            case Preferences:
                setContentView(R.layout.common_listitem_preferences);
                break;
            case Section:
                setContentView(R.layout.common_listitem_section);
                break;
            default:
                setContentView(R.layout.common_listitem_1);
                break;
        }
    }

    /**
     * Each getter looks the view up on every call. It returns null when the chosen layout has no
     * view with that id, so callers on other layouts must check for null.
     */
    public TextView getTopLeftTV() {
        return (TextView) findViewById(R.id.top_TV_left);
    }

    public TextView getTopRightTV() {
        return (TextView) findViewById(R.id.top_TV_right);
    }

    public TextView getCenterLeftTV() {
        return (TextView) findViewById(R.id.center_TV_left);
    }

    public CompoundButton getCheckBox() {
        return (CompoundButton) findViewById(R.id.main_CB);
    }

    public SeekBar getSeekBar() {
        return (SeekBar) findViewById(R.id.main_SB);
    }
}
