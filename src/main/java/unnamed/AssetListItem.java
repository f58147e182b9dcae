/*
 * List row on the two-text layout that shows an asset entry's availability at top left and its
 * amount at top right.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.gpama_prod.epasal.R;

/**
 * Description : Item de liste pour l'affichage du detail d'un Actif
 * avec son montant et sa date de disponibilite
 */
public final class AssetListItem extends ListItemView {
    public AssetListItem(Context context) {
        super(context, LayoutType.List2);
    }

    // Remplir les TextViews de la disponibilite et du montant
    @Override
    @SuppressLint("DefaultLocale")
    public final void bindObject(Object object) {
        if (object instanceof AssetEntry) {
            final AssetEntry asset = (AssetEntry) object;

            String availabilityTxt = asset.getDisponibility();
            if (availabilityTxt != null) {
                // The comparison ignores case. DISPONIBLE and DISPO map to one localized string,
                // RETRAITE maps to another, and any other text is treated as a date and
                // reformatted as day, month, year.
                if ("DISPONIBLE".equals(availabilityTxt.toUpperCase()) || "DISPO".equals(availabilityTxt.toUpperCase())) {
                    availabilityTxt = this.getContext().getString(R.string.asset_disponible);
                } else if ("RETRAITE".equals(availabilityTxt.toUpperCase())) {
                    availabilityTxt = this.getContext().getString(R.string.asset_retraite);
                } else
                    try {
                        availabilityTxt = DateValue.parse(asset.getDisponibility()).
                                format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER);
                    } catch (NullPointerException e) {
                        DebugLog.logError();
                    }
            }

            // A null availability is passed through as null text.
            getTopLeftTV().setText(availabilityTxt);
            // The entry's amount must be set, because it is formatted without a null check.
            getTopRightTV().setText(Money.replaceCurrencyWithSign(asset.getAmount().
                    format(Money.UNSIGNED_AMOUNT_FORMATTER)));
        }
    }
}
