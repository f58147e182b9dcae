/*
 * Shows a pilot amount, given as a Double, in the FCPE row layout under the fixed fcpe_per_pilote
 * title; any other item is ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.gpama_prod.epasal.R;

/**
 * A view to present the FCPE pilot amount.
 */
public final class FcpePilotItemView extends BaseCellView
{

	public FcpePilotItemView(Context context)
	{
		super(context, R.layout.payment_listitem_fcpe);
	}

	@Override
	public final void bindObject(final Object item)
	{
		if((item instanceof Double))
		{
			Double fcpePilot = (Double) item;
			
			// The FCPE layout is reused here: the title is fixed and the parent of the
			// center-right label is hidden, so only the title and the euro amount show.
			getTopLeftTV().setText(getContext().getString(R.string.fcpe_per_pilote));
			((View)getCenterRightTV().getParent()).setVisibility(View.GONE);
			Money money = new Money(fcpePilot, "EUR");
			getBottomRightTV().setText(Money.replaceCurrencyWithSign(money.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
		}
	}
}
