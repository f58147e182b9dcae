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

/**
 * Row showing the contact's phone number and price. Tapping the number opens a dialer.
 */
public final class ContactInfoItemView extends LayoutItem {
	
	Context context;
	UserCostInfo contact;
	
	public ContactInfoItemView(Context context, UserCostInfo contact) {
		super(R.layout.contact_info_layout);
		this.context = context;
		this.contact = contact;
	}

	@Override
	public final View inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		TextView txt = (TextView) rootView.findViewById(R.id.call);
		txt.setText(contact.getPhoneNumber());
		txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent phone_call = new Intent(Intent.ACTION_DIAL);
				// The dialled number comes from AppState's contactDetails, not from the contact
				// shown in the label, so contactDetails must be non-null at tap time.
				phone_call.setData(Uri.parse("tel:"
						+ AppState.getInstance().contactDetails
								.getPhoneNumber()));
				final PackageManager manager = context.getPackageManager();
				final List<ResolveInfo> apps_call = manager
						.queryIntentActivities(phone_call, 0);
				// The activity starts only when something resolves ACTION_DIAL, because
				// startActivity with no handler throws. With no handler, the tap does nothing.
				if (apps_call.size() != 0) {
					context.startActivity(phone_call);
				}
			}
		});
		((TextView) rootView.findViewById(R.id.price)).setText(contact.getPrice());
		return rootView;
	}

}
