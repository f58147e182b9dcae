/*
 * Inflates a contact row that shows the given contact's phone number and price, and makes the
 * number tappable to open the dialer.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.gpama_prod.epasal.R;

public final class ContactInfoItemView extends LayoutItem {
	
	/**
	 * Used to query for dial handlers and to start the dial intent when the number is tapped.
	 */
	Context context;
	UserCostInfo contact;
	
	public ContactInfoItemView(Context context, UserCostInfo contact) {
		super(R.layout.contact_info_layout);
		this.context = context;
		this.contact = contact;
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		itemView = inflater.inflate(getLayoutResId(), container, false);
		TextView txt = (TextView) itemView.findViewById(R.id.call);
		txt.setText(contact.getPhoneNumber());
		txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens a dialer with the number filled in; it does not place the
				// call.
				final Intent phone_call = new Intent(Intent.ACTION_DIAL);
				// The dialled number comes from AppState's contactDetails, not from the contact
				// shown in the label; every screen that shows this view has cached it there.
				phone_call.setData(Uri.parse("tel:"
						+ AppState.getInstance().contactDetails
								.getPhoneNumber()));
				// Handlers are looked up first because startActivity throws
				// ActivityNotFoundException when nothing can handle the intent. With no handler,
				// the tap does nothing.
				final PackageManager manager = context.getPackageManager();
				final List<ResolveInfo> apps_call = manager
						.queryIntentActivities(phone_call, 0);
				if (apps_call.size() != 0) {
					context.startActivity(phone_call);
				}
			}
		});
		((TextView) itemView.findViewById(R.id.price)).setText(contact.getPrice());
		return itemView;
	}

}
