/*
 * Shows one plan option from a PlanInfo. bindObject picks the label text from the plan kind and
 * passes it to OptionItemView.bindObject. It then reveals the optional description, rib and amount
 * views when their values are present. The bound PlanInfo is kept so that getPlanType returns the
 * option the row shows, and any non-PlanInfo object falls back to OptionItemView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

public final class PlanTypeView extends OptionItemView {

	public static final class PlanInfo {
		
		// plan kinds, numbered from 1
		public static final class PlanKind {
			private PlanKind() {}
			public static final int IMMEDIATE = 1; 
			public static final int PE = 2; 
			public static final int PERCOP = 3; 
			public static final int PERCOL = 4;
		};

		/**
		 * Matched against the PlanKind constants; a value outside 1 to 4 matches no case and
		 * leaves the label unchanged.
		 */
		final int type;
	    final Money amount;
	    /**
	     * Only the four-argument constructor sets ribDescription and rib, and only the
	     * three-argument one sets pilotDescription.
	     */
	    String ribDescription = null;
		String pilotDescription;
		String rib;
		
		public PlanInfo(int type, String pilotDescription, Money amount) {
			super();
			this.type = type;
			this.amount = amount;
			this.pilotDescription = pilotDescription;
		}

		public PlanInfo(int type, Money amount, String ribDescription, String rib) {
			super();
			this.type = type;
			this.amount = amount;
			this.rib = rib;
			this.ribDescription = ribDescription;
		}

		public PlanInfo(int type, Money amount) {
			super();
			this.type = type;
			this.amount = amount;
		}
	 }

	private PlanInfo planType;
	
	public PlanTypeView(Context context) {
		super(context);
	}

	public final PlanInfo getPlanType() {
		return planType;
	}

	@Override
	public final void bindObject(Object obj) {
		if (obj instanceof PlanInfo) {
			planType = (PlanInfo) obj;

			// PERCOP shows pilotDescription and IMMEDIATE shows ribDescription, both in
			// rib_desc_TV; only IMMEDIATE fills rib_TV.
			switch (planType.type) {
			case PlanInfo.PlanKind.PE:
				super.bindObject(getContext().getString(
						R.string.answeroption_placements_pe));
				break;
			case PlanInfo.PlanKind.PERCOP:
				super.bindObject(getContext().getString(
						R.string.answeroption_placements_per_pilote));
				if (planType.pilotDescription != null) {
					TextView description = ((TextView)findViewById(R.id.rib_desc_TV));
					if (description != null){
						description.setText(planType.pilotDescription);
						description.setVisibility(View.VISIBLE);
					}
				}
				break;
			case PlanInfo.PlanKind.PERCOL:
				super.bindObject(getContext().getString(
						R.string.answeroption_placements_per_libre));
				break;
			case PlanInfo.PlanKind.IMMEDIATE:
				super.bindObject(getContext().getString(
						R.string.answeroption_placements_paiement_comptant));
				if (planType.ribDescription != null) {
					TextView description = (TextView)findViewById(R.id.rib_desc_TV);
					if (description != null){
						description.setText(planType.ribDescription);
						description.setVisibility(View.VISIBLE);
					}
				}
				if (planType.rib != null) {
					TextView ribV = (TextView)findViewById(R.id.rib_TV);
					if (ribV != null){
						ribV.setText(planType.rib);
						ribV.setVisibility(View.VISIBLE);
					}
				}
				break;
			}
			// The amount is shown only when the Money is non-null and isNull is false.
			if (planType.amount != null) {
				TextView amount = (TextView)findViewById(R.id.amount_TV);
				if (amount != null) {
					if (!planType.amount.isNull()) {
						amount.setText(Money.replaceCurrencyWithSign(planType.amount.format(
								Money.UNSIGNED_AMOUNT_FORMATTER)));
						amount.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			super.bindObject(obj);
		}
	}
}
