/*
 * Shows the signed-in user's contact record as a full-screen list of six detail rows, and opens
 * ContactInfoFragment for that record when tapped. The record comes from AppState.contactDetails
 * when it is already set; otherwise a profile request is sent, and onProfileLoaded stores the
 * result in that shared slot before building the list. The fragment listens for clicks on the
 * activity's fragment_holder view only between onResume and onPause. Every row and the holder
 * route to onClick, which navigates only once the shared record exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.gpama_prod.epasal.R;

public class ContactDetailsFragment extends BaseDetailFragment implements View.OnClickListener, ProfileListener {

    /**
     * The record being displayed. It is set from the cache or by onProfileLoaded, and
     * loadContactDetails reads it, so it must be non-null before that method runs.
     */
    private UserCostInfo contact;
    private MenuList detailList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppState.contactDetails is shared with other screens. When one of them has already loaded it,
        // no request is made here.
        if (AppState.getInstance().contactDetails != null) { // lecture momoire
            contact = AppState.getInstance().contactDetails;
            loadContactDetails();
        } else { // chargement webservice
            try {

                String url = getString(R.string.contactDetails_webservice_url);
                // A true demoMode selects the _demo URL. LoginFragment sets it to true only
                // for the demo/demo login.
                if (getParentActivity().demoMode) {
                    url = getString(R.string.contactDetails_webservice_url_demo);
                }

                // The reply comes back to onProfileLoaded through this fragment as the listener.
                startRequest(new ProfileRequest(url, this), 18);
            } catch (ServiceException e) {
                DebugLog.logError();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set here and cleared in onPause, so a paused fragment leaves no listener
        // on the shared holder view.
        getBaseActivity().findViewById(R.id.fragment_holder).setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getBaseActivity().findViewById(R.id.fragment_holder).setOnClickListener(null);
    }

    @Override
    public final void onProfileLoaded(UserCostInfo contact) {
        // A null result shows the empty-object message and leaves both this.contact and the shared
        // cache untouched, so no list is built.
        if (contact == null) {
            showMessage(getStringById(R.string.commun_message_objet_vide));
        } else {
            this.contact = contact;
            // Caching here makes the next onCreate skip the request, and lets onClick navigate.
            AppState.getInstance().contactDetails = this.contact; // chargement memoire
            loadContactDetails();
        }
    }

    /**
     * Builds a new menu on each call, adding the rows in a fixed order: company, identity and
     * address, email, phone, transfer account, standing-order account. Each null field shows the
     * contact_non_renseigne text instead.
     */
    private void loadContactDetails() {
        detailList = new TextItem(getStringById(R.string.contact_titre));

        String defaultValue = getStringById(R.string.contact_non_renseigne);
        DetailMenuItem item = new DetailMenuItem(getStringById(R.string.contact_entreprise),
                contact.getUserCompany() != null ? contact.getUserCompany() : defaultValue,
                getDrawableById(R.drawable.icone_globe));
        item.setOnClickListener(this);
        detailList.addItem(item);

        String userProfileString = "";
        // Example: a name with a null address gives the name, a line break, then the default text.
        // When both are null, only the default text appears, with no line break.
        if (contact.getUserName() != null || contact.getUserAdress() != null) {
            userProfileString += contact.getUserName() != null ? contact.getUserName() : defaultValue;
            userProfileString += "\n";
            userProfileString += contact.getUserAdress() != null ? contact.getUserAdress() : defaultValue;
        } else {
            userProfileString = defaultValue;
        }
        item = new DetailMenuItem(
                getStringById(R.string.contact_adresse),
                userProfileString, getDrawableById(R.drawable.icone_ident));
        item.setOnClickListener(this);
        detailList.addItem(item);

        item = new DetailMenuItem(getStringById(R.string.contact_email),
                contact.getUserMail() != null ? contact.getUserMail() : defaultValue,
                getDrawableById(R.drawable.icone_mail));
        item.setOnClickListener(this);
        detailList.addItem(item);

        item = new DetailMenuItem(getStringById(R.string.contact_telephone),
                contact.getUserMobileNum() != null ? contact.getUserMobileNum() : defaultValue,
                getDrawableById(R.drawable.icone_iphone));
        item.setOnClickListener(this);
        detailList.addItem(item);

        // Only a non-null account goes through RibValue with FULL_RIB_FORMATTER; a null account
        // shows the default text.
        item = new DetailMenuItem(getStringById(R.string.contact_compte_virement), contact.getUserTransferAccount() != null ?
                new RibValue(contact.getUserTransferAccount()).format(RibValue.FULL_RIB_FORMATTER) : defaultValue,
                getDrawableById(R.drawable.icone_rib));
        item.setOnClickListener(this);
        detailList.addItem(item);

        item = new DetailMenuItem(getStringById(R.string.contact_compte_prelevement), contact.getUserStandingOrderAccount() != null ?
                new RibValue(contact.getUserStandingOrderAccount()).format(RibValue.FULL_RIB_FORMATTER) : defaultValue,
                getDrawableById(R.drawable.icone_rib));
        item.setOnClickListener(this);
        detailList.addItem(item);

        showMenu(detailList);
    }

    @Override
    public void onClick(View view) {
        // Reads the shared cache, not this.contact, so clicks do nothing until a load has
        // succeeded.
        if (AppState.getInstance().contactDetails != null) {
            getBaseActivity().showFragment(ContactInfoFragment.newInstance(getActivity(), AppState.getInstance().contactDetails), true);
        }
    }

    @Override
    public final int getDetailLayoutRes() {
        return R.layout.common_detail_layout_fullscreen;
    }
}
