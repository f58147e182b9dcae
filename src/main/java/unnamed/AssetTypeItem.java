package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

/**
 * Nom : AssetTypeItem
 * Description :  Item de liste pour l'affichage de la
 * ligne d'informations d'un type d'actif dont les actifs sont affiches
 */
public final class AssetTypeItem extends BaseCellView {

    /**
     * The total reuses the commun_total_maj_value id also used by AssetDetailItem.
     */
    public AssetTypeItem(Context context) {
        super(context, R.layout.asset_type_item_layout);
    }

    // Peuple le conteneur du titre et de la valeur totale d'un type d'Actif
    @Override
    public final void bindObject(Object object) {
        // Only a TypeInfo binds; title and value are shown exactly as given, already formatted by
        // the caller.
        if (object instanceof TypeInfo) {
            final TypeInfo typeInfo = (TypeInfo) object;

            final TextView titleTxv = (TextView) findViewById(R.id.asset_type_title);
            if (titleTxv != null)
                titleTxv.setText(typeInfo.title);
            final TextView totalTxv = (TextView) findViewById(R.id.commun_total_maj_value);
            if (totalTxv != null)
                totalTxv.setText(typeInfo.value);
        }
    }

    /**
     * Nom : TypeInfo
     * Description : titre et valeur d'un TypeInfo
     */
    public final static class TypeInfo {
        // Titre d'un type de dispo
        final String title;
        // Montant total des placements d'un type
        final String value;

        // Tag de l'Adapter correspondant
        public final int id;

        // Tag de l'objet identifie par id
        // Utilise a la detection d'Itemlist doublon
        public final Object tag;

        // Creation de type avec son identifiant dans l'Adapter
        public TypeInfo(int id, Object tag, String title, String value) {
            // id and tag are public for the adapter; title and value stay package-private for
            // binding.
            this.id = id;
            this.title = title;
            this.value = value;
            this.tag = tag;
        }
    }
}
