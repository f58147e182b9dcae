/*
 * Shows a String item as a withdrawal RIB at center left, parsed into a RibValue and printed in
 * the classic RIB format; any other item is ignored.
 */
package unnamed;

import android.content.Context;

import com.gpama_prod.epasal.R;

/**
 * A view for displaying the RIB of withdrawal.
 */
public final class WithdrawalAccountItemView extends BaseCellView
{

	public WithdrawalAccountItemView(Context context)
	{
		super(context, R.layout.payment_listitem_withdrawal_account);
	}

	@Override
	public final void bindObject(final Object item)
	{
		if((item instanceof String))
		{
			String rib = (String) item;
			// Parsing and layout are left to RibValue, so the raw string is never shown directly.
			RibValue ribValue = new RibValue(rib);

			getCenterLeftTV().setText(ribValue.format(RibValue.CLASSIC_RIB_FORMATTER));
		}
	}
}
