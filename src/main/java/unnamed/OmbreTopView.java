package unnamed;

import android.content.Context;

import com.gpama_prod.epasal.R;

/**
 * A view showing the top shadow layout.
 */
public final class OmbreTopView extends BaseCellView
{
	public OmbreTopView(final Context context)
	{
		super(context, R.layout.ombre_top_layout);
	}

	/**
	 * Static layout: nothing from the item is shown.
	 */
	@Override
	public final void bindObject(Object item) {}
}
