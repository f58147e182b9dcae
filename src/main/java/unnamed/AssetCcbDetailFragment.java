/*
 * Builds a detail view for one fund summary: a title and formatted total at the top, then one
 * expandable row per disponibility period. Each row's click comes back to onClick, which works as
 * an accordion: the tapped row toggles and every other row collapses. The asset field must be
 * assigned before createView runs, because its name, total and period list are read there without
 * a null check on asset itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

/**
 * Displays the asset CCB detail.
 */
public class AssetCcbDetailFragment extends BaseViewFragment implements View.OnClickListener {

	/**
	 * The information object.
	 */
	FundSummary asset;

	/**
	 * The detail item views.
	 */
	private ArrayList<AssetDetailItem> detailViews = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.asset_ccb_detail_layout, null);

		// Title.
		ViewGroup totalLayout = (ViewGroup) view.findViewById(R.id.total_VG);
		TextView ccbTV = (TextView) totalLayout.findViewById(R.id.ccb_TV);
		if (ccbTV != null && asset.getName() != null) {
			ccbTV.setText(asset.getName());
		}
		// Total.
		if (totalLayout != null) {
			TextView totalTV = (TextView) totalLayout.findViewById(R.id.total_value_TV);
			if (totalTV != null && asset.getTotalEstimation() != null) {
				totalTV.setText(Money.replaceCurrencyWithSign(asset.getTotalEstimation().format(
						Money.UNSIGNED_AMOUNT_FORMATTER)));
			}
		}

		// Details.
		ViewGroup ccbLayout = (ViewGroup) view.findViewById(R.id.ccb_detail_LL);
		// The row list is rebuilt on each createView, so onClick only walks the rows of the
		// current view.
		detailViews = new ArrayList<AssetDetailItem>();
		for (DisponibilityPeriod detail : asset.getDisponibilities_list()) {
			AssetDetailItem detailView = new AssetDetailItem(getHostActivity());
			detailView.bindObject(detail);
			detailView.setClickable(true);
			detailView.setOnClickListener(this);
			detailViews.add(detailView);
			ccbLayout.addView(detailView);
		}

		return view;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		if (v instanceof AssetDetailItem) {
			AssetDetailItem clicked = (AssetDetailItem) v;
			for (AssetDetailItem detailView : detailViews) {
				// Each row ends up expanded only if it is the clicked one and was collapsed.
				// Example with rows A and B, A expanded: a tap on B gives A collapsed and B
				// expanded; a second tap on B collapses it too.
				detailView.setExpanded(!detailView.expanded && detailView == clicked);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getLayoutRes() {
		return R.layout.common_error_reload_layout;
	}
}
