package unnamed;

import android.content.Context;

import com.gpama_prod.epasal.R;

/**
 * LoadingItem est un {@link BaseCellView} affichant
 * un message de chargement en cours
 */
public final class LoadingItem extends BaseCellView {
    /**
     * Unique constructeur
     *
     * @param context de l'activité
     */
    public LoadingItem(Context context) {
        super(context, R.layout.lisa_listitem_loading);

        // Text is set once here, since bindObject ignores its argument.
        getTopLeftTV().setText(R.string.commun_message_chargement);
    }

    /**
     * Rien à faire ici
     */
    @Override
    public final void bindObject(Object object) {
    }
}
