/*
 * Fills an FCPE row from an FcpeOperation, with its type at top left, its label at center right
 * and its input amount, in euros, at bottom right.
 */
package unnamed;

import android.content.Context;

import com.gpama_prod.epasal.R;

/**
 * A view to present FCPE details.
 */
public final class FcpeItemView2 extends BaseCellView
{

	public FcpeItemView2(final Context context)
	{
		super(context, R.layout.payment_listitem_fcpe);
	}

	@Override
	public final void bindObject(final Object item)
	{
		if((item instanceof FcpeOperation))
		{
			final FcpeOperation operation = (FcpeOperation) item;
			
			getTopLeftTV().setText(operation.getType());
			getCenterRightTV().setText(operation.getLib());
			// The input amount is wrapped as a Money in "EUR" so it is formatted unsigned, with
			// the currency replaced by its sign.
			final Money money = new Money(operation.getAmountInput(), "EUR");
			getBottomRightTV().setText(Money.replaceCurrencyWithSign(money.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
		}
	}

}
