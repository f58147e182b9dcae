/*
 * Shows a total at center right of the wish layout: a Double as plain text, and a Money formatted
 * unsigned with its currency sign. Any other item is ignored.
 */
package unnamed;

import android.content.Context;

import com.gpama_prod.epasal.R;

/**
 * A view to display a total in the wish layout.
 */
public final class WishMakeTotalItemView extends BaseCellView
{

	public WishMakeTotalItemView(Context context)
	{
		super(context, R.layout.payment_listitem_wish_make);
	}

	@Override
	public final void bindObject(final Object item)
	{
		if((item instanceof Double))
		{
			Double total = (Double) item;
			
			// A Double is shown unformatted, so 12.0 shows as "12.0", with no currency sign.
			getCenterRightTV().setText(String.valueOf(total));
		}
		
		if((item instanceof Money))
		{
			Money money = (Money) item;
			getCenterRightTV().setText(Money.replaceCurrencyWithSign(money.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
		}
		
	}
}
