/*
 * Inflates a message item whose text comes from the shared AppState contact details. The
 * modification message is shown only when both contactDetails and its message are non-null.
 * Otherwise the text view is set to GONE so it takes no space in the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

public final class ContactDetailMessageView extends LayoutItem {
	
	public ContactDetailMessageView() {
		super(R.layout.contact_detail_info_message);
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		itemView = inflater.inflate(getLayoutResId(), container, false);
		TextView txt = (TextView) itemView.findViewById(R.id.modif);
		if (AppState.getInstance().contactDetails != null
				&& AppState.getInstance().contactDetails
						.getMsgInfosModification() != null) {
			txt.setText(AppState.getInstance().contactDetails
					.getMsgInfosModification());
		} else {
			txt.setVisibility(View.GONE);
		}
		return itemView;
	}

}
