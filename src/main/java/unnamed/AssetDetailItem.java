/*
 * List cell that shows one availability period of an asset: its date, estimation, capital, rate,
 * and capitalized and running interests, with a collapsible details group. bindObject fills the
 * text views from a DisponibilityPeriod and resets the cell to collapsed. setExpanded swaps the
 * arrow drawable and shows or hides the details group. The arrow and details views are only looked
 * up in bindObject, so setExpanded changes nothing on screen before the first bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

/**
 * Nombre : AssetDetailItem
 * Description : Item de liste pour l'affichage du detail d'un Actif
 */
public final class AssetDetailItem extends BaseCellView {
    // Fleche en fond indiquant l'Itemlist est selectionnable
    private ImageView arrowView = null;
    // Layout d'un Actif
    private View flipFlopView = null;
    // Indique si Itemlist identifie comme etant celui d'un Actif
    // dont les details sont actuellement affiches
    public boolean expanded = false;
    // Codes des resources de la fleche en fond
    private final int collapsedArrowRes = R.drawable.picto_puce_fleche_bleu1;
    /**
     * The two arrow drawables alternate with the expanded state: bleu1 when collapsed, bleu2 when
     * expanded.
     */
    private final int expandedArrowRes = R.drawable.picto_puce_fleche_bleu2;

    public AssetDetailItem(Context context) {
        super(context, R.layout.asset_ccb_detailitem_layout);
    }

    // Peuple l'Itemlist d'un Actif dont les details seront affiches
    @Override
    public final void bindObject(Object object) {
        // Objects of any other type are ignored, and the cell keeps whatever it showed before.
        if (object instanceof DisponibilityPeriod) {
            final DisponibilityPeriod taxEstimation = (DisponibilityPeriod) object;

            // These views are cached in fields so that setExpanded can reach them later.
            arrowView = (ImageView) findViewById(R.id.right_iv);
            flipFlopView = findViewById(R.id.asset_ccb_flipflop_VG);
            // Binding always collapses, so a cell bound again loses any earlier expanded state.
            setExpanded(false);

            final TextView availableOnTxv = (TextView) findViewById(R.id.asset_disponible_le_value);
            // Each field is set only when its view exists and its value is non-null; otherwise the
            // view keeps its previous text.
            if (availableOnTxv != null && taxEstimation.getDate() != null)
                availableOnTxv.setText((new DateValue(taxEstimation.getDate().getTimeInMillis())).
                        format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER));
            final TextView taxEstimationtxv = (TextView) findViewById(R.id.commun_total_maj_value);
            // Amounts are formatted unsigned, then Money.replaceCurrencyWithSign swaps the
            // currency for its sign.
            if (taxEstimationtxv != null && taxEstimation.getEstimation() != null)
                taxEstimationtxv.setText(Money.replaceCurrencyWithSign(taxEstimation.getEstimation().
                        format(Money.UNSIGNED_AMOUNT_FORMATTER)));
            final TextView capitalTxv = (TextView) findViewById(R.id.asset_capital_value);
            if (capitalTxv != null && taxEstimation.getCapital() != null)
                capitalTxv.setText(Money.replaceCurrencyWithSign(taxEstimation.getCapital().
                        format(Money.UNSIGNED_AMOUNT_FORMATTER)));
            final TextView rateTxv = (TextView) findViewById(R.id.asset_taux_value);
            // The rate has no null check on its value; it is wrapped in a RateValue and formatted
            // with an explicit plus sign.
            if (rateTxv != null)
                rateTxv.setText((new RateValue(taxEstimation.getRate())).format(RateValue.WITH_PLUS_SIGN_FORMATTER));
            final TextView interestsTxv = (TextView) findViewById(R.id.asset_interets_capitalises_value);
            if (interestsTxv != null && taxEstimation.getInt_capitalized() != null)
                interestsTxv.setText(Money.replaceCurrencyWithSign(taxEstimation.getInt_capitalized().
                        format(Money.UNSIGNED_AMOUNT_FORMATTER)));
            final TextView runningIntereststxv = (TextView) findViewById(R.id.asset_interets_courus_value);
            if (runningIntereststxv != null && taxEstimation.getInt_awaiting() != null)
                runningIntereststxv.setText(Money.replaceCurrencyWithSign(taxEstimation.getInt_awaiting().
                        format(Money.UNSIGNED_AMOUNT_FORMATTER)));
        }
    }

    // Definit si ce type d'ItemList identifie
    // comme etant celui dont les details d'actif sont affiches
    public final void setExpanded(boolean expanded) {
        // The flag is stored even while the views are still null, so it holds the requested state
        // before any bind.
        this.expanded = expanded;

        // Collapsing uses GONE rather than INVISIBLE, so the hidden details take no room in the
        // row.
        if (this.expanded) {
            if (arrowView != null) {
                arrowView.setImageResource(expandedArrowRes);
            }
            if (flipFlopView != null)
                flipFlopView.setVisibility(View.VISIBLE);
        } else {
            if (arrowView != null) {
                arrowView.setImageResource(collapsedArrowRes);
            }
            if (flipFlopView != null)
                flipFlopView.setVisibility(View.GONE);
        }
    }

}
