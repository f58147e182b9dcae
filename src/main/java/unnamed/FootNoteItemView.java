/*
 * Shows a String as a foot note: bindObject casts the object to String and puts it in the top-left
 * text view of foot_note_item_layout.
 */
package unnamed;

import com.gpama_prod.epasal.R;

public final class FootNoteItemView extends BaseCellView {
	
	public FootNoteItemView(BaseActivity2 activity) {
		super(activity);
		setContentView(R.layout.foot_note_item_layout);
	}

	@Override
	public final void bindObject(Object obj) {
		getTopLeftTV().setText((String) obj);
	}
	
}
