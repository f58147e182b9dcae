/*
 * List cell on the subtitle layout that shows a string in its center-left text view.
 */
package unnamed;

import android.content.Context;

import com.gpama_prod.epasal.R;

/**
 * Nom : SubtitleTextItem
 * Description : ListItem affichant un sous-titre sur une ligne
 */
public final class SubtitleTextItem extends BaseCellView {

    public SubtitleTextItem (Context context) {
        super(context, R.layout.common_listitem_subtitle_text);
    }

    @Override
    public final void bindObject(Object object) {

        // Non-string objects are ignored, leaving the previous text in place.
        if (object instanceof String) {
            final String TXS = (String) object;
            this.getCenterLeftTV().setText(TXS);
        }

    }

}
