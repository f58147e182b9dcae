/*
 * Makes sure the shared account configuration is loaded before the account tabs are shown. On
 * creation it either uses the config already held in AppState or sends a request for it. When the
 * reply reaches onDataLoaded, it is stored in AppState and a UserAccountActivity parent is asked
 * to refresh its tabs. onRetry sends the same request again.
 */
package unnamed;

import android.os.Bundle;

import com.e_i.epasal.controls.activities.useraccount.UserAccountActivity;
import com.gpama_prod.epasal.R;

public class AccountLoaderFragment extends PagedListFragment implements DataListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TabsConfig account = AppState.getInstance().tabsConfig;
        if (account == null) {
            loadAccounts();
        } else {
            openAccountActivity();
        }
    }

    @Override
    public final void handleSelection(Object item) {
    }

    @Override
    public final void onRetry() {
        loadAccounts();
        super.onRetry();
    }

    private void loadAccounts() {
        try {
            String urlString = getString(R.string.userAccount_webservice_url);
            // Demo mode switches to the demo service address; both addresses come from string
            // resources.
            if (getAppContext().demoMode) {
                urlString = getString(R.string.userAccount_webservice_url_demo);
            }
            final OngRequest request = new OngRequest(urlString, "", this);
            startRequest(request, 2);
        } catch (ServiceException e) {
            DebugLog.logError();
        }
    }

    @Override
    public final void onDataLoaded(TabsConfig account) {
        if (account == null) {
            hideMessage(getStringById(R.string.commun_message_objet_vide));
        } else {
            // A reply that arrives after the fragment has lost its activity is dropped and not
            // cached, so the next creation requests it again.
            if (getParentActivity() != null) {
                AppState.getInstance().tabsConfig = account;
                openAccountActivity();
            }
        }
    }

    private void openAccountActivity() {
        final BaseActivity2 parentActivity = getParentActivity();
        // Only a UserAccountActivity parent gets the refresh call; any other parent is left as it
        // is.
        if (parentActivity instanceof UserAccountActivity) {
            final UserAccountActivity activity = (UserAccountActivity) parentActivity;
            activity.refreshTabs();
        }
    }
}
