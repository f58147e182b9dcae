/*
 * Shows a single contact record passed in through the fragment arguments. newInstance stores the
 * record as a Serializable under ARG_CONTACT_KEY, and getContact reads it back lazily into the
 * contact field. isLayoutEnabled reports whether a record is available. onRestoreState adds a
 * message view, then either a phone cost item whose layout depends on the phone type, or a generic
 * contact info view.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gpama_prod.epasal.R;

public class ContactInfoFragment extends BaseDetailFragment {


    public static String ARG_CONTACT_KEY = "CONTACT DETAILS";
    UserCostInfo contact = null;

    /**
     * Fragment.instantiate creates the fragment by class name with these arguments attached, so
     * the record travels with the fragment's argument Bundle.
     */
    public static ContactInfoFragment newInstance(Context context, UserCostInfo pContact) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_CONTACT_KEY, pContact);
        return (ContactInfoFragment) Fragment.instantiate(context, ContactInfoFragment.class.getName(), arguments);
    }

    /**
     * Once the field is set it is never read again from the arguments; while the argument is
     * missing, the field stays null and each call checks again.
     */
    private UserCostInfo getContact() {
        if (contact == null && getArguments() != null && getArguments().getSerializable(ARG_CONTACT_KEY) != null) {
            contact = (UserCostInfo) getArguments().getSerializable(ARG_CONTACT_KEY);
        }
        return contact;
    }

    @Override
    public final boolean isLayoutEnabled() {
        return getContact() != null;
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        addItem(new ContactDetailMessageView());
        // A non-null phone type selects the cost display; otherwise the whole record goes to
        // ContactInfoItemView.
        if (getContact().getPhoneType() != null) {
            // Copies the phone and cost fields from the record into a separate PhoneCostInfo for
            // PhoneNumberItem.
            PhoneCostInfo phoneCostInfo = new PhoneCostInfo();
            phoneCostInfo.setPhoneNumber(getContact().getPhoneNumber());
            phoneCostInfo.setCostPerMinute(getContact().getCostPerMinute());
            phoneCostInfo.setCostPerCall(getContact().getCostPerCall());
            phoneCostInfo.setPhoneType(getContact().getPhoneType());
            // The two cost label lines are joined with a newline into one label.
            phoneCostInfo.setCostLabel(getContact().getCostLabelFirstLine() + "\n" + getContact().getCostLabelSecondLine());
            PhoneNumberItem phoneItem;
            BaseActivity2 activity = getBaseActivity();

            // Example: Free_Service_Paid_Call selects free_service_paid_call_layout. Any other
            // constant not listed falls back to free_service_free_call_layout.
            switch (phoneCostInfo.getPhoneType()) {
                case Free_Service_Free_Call:
                    phoneItem = new PhoneNumberItem(activity, phoneCostInfo, R.layout.free_service_free_call_layout);
                    break;
                case Free_Service_Paid_Call:
                    phoneItem = new PhoneNumberItem(activity, phoneCostInfo, R.layout.free_service_paid_call_layout);
                    break;
                case Paid_Service_Paid_Call:
                    phoneItem = new PhoneNumberItem(activity, phoneCostInfo, R.layout.paid_service_paid_call_layout);
                    break;
                default:
                    phoneItem = new PhoneNumberItem(activity, phoneCostInfo, R.layout.free_service_free_call_layout);
                    break;
            }
            addItem(phoneItem);
        } else {
            addItem(new ContactInfoItemView(getBaseActivity(), getContact()));
        }
    }

    @Override
    public final int getDetailLayoutRes() {
        return R.layout.contact_detail_info_layout;
    }


}
