/*
 * Shows a String item as the e-mail text at bottom right of the mail row; any other item leaves
 * the row unchanged.
 */
package unnamed;

import android.content.Context;

import com.gpama_prod.epasal.R;

/**
 * A view to present the e-mail.
 */
public final class MailItemView extends BaseCellView
{

	public MailItemView(Context context)
	{
		super(context, R.layout.payment_listitem_mail);
	}

	@Override
	public final void bindObject(final Object item)
	{
		if((item instanceof String))
		{
			String email = (String) item;
			getBottomRightTV().setText(email);
		}
	}
}
