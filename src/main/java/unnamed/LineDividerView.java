/*
 * Draws a fixed divider line from common_listitem_linedivider. Binding has nothing to show, so
 * every bound object is ignored.
 */
package unnamed;

import android.content.Context;

import com.gpama_prod.epasal.R;

public final class LineDividerView extends BaseCellView {
	
	public LineDividerView(Context context) {
		super(context);
		setContentView(R.layout.common_listitem_linedivider);
	}
	
	@Override
	public final void bindObject(Object obj) {
		// nothing here...		
	}

}
