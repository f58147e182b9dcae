/*
 * Shows a full-screen menu of the accounts passed in at creation, leaving out the current one, and
 * switches to the account the user taps. newInstance stores the list in the arguments bundle, and
 * getAccounts reads it back lazily and caches it; isLayoutEnabled depends on it being there. A tap
 * starts a NotificationsRequest for that account with this fragment as listener.
 * onNotificationsLoaded then resets AppState, stores the loaded overview and restarts the main
 * activity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.e_i.epasal.controls.activities.EpargneSalarialeActivity;
import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public class AccountsMenuFragment extends BaseDetailFragment implements NotificationsListener {

    private MenuList adapter;
    private ArrayList<AccountSelection> accounts = null;

    public static AccountsMenuFragment newInstance(Context context, ArrayList<AccountSelection> accounts) {
        Bundle args = new Bundle();
        // The list travels as a Serializable under ACCOUNTS_LIST, the key getAccounts reads, so
        // both places must use the same key.
        args.putSerializable("ACCOUNTS_LIST", accounts);

        return (AccountsMenuFragment) Fragment.instantiate(context, AccountsMenuFragment.class.getName(), args);
    }

    private ArrayList<AccountSelection> getAccounts() {
        // The list is read from the arguments once and cached, so later calls return the cached
        // field.
        if (accounts == null)
            accounts = (ArrayList<AccountSelection>) getArguments().getSerializable("ACCOUNTS_LIST");

        return accounts;
    }

    @Override
    public final boolean isLayoutEnabled() {
        // getArguments is checked first, so getAccounts is never reached without an arguments
        // bundle.
        return getArguments() != null && getAccounts() != null;
    }

    @Override
    public final void onViewReady(View layout, Bundle savedInstanceState) {
        super.onViewReady(layout, savedInstanceState);
        getHostActivity().getSupportActionBar().hide();
        adapter = new TextItem(getStringById(R.string.menu_other_accounts));


        for (final AccountSelection accountSelection : getAccounts()) {

            // The current account is skipped, so with a single account the menu holds only the
            // item built from menu_other_accounts.
            if (!accountSelection.isCurrent()) {
                LayoutItem accountItem = new DetailMenuItem(accountSelection.getCodeEntr() + " - " + accountSelection.getLibeEntr(), getDrawableById(R.drawable.icone_listecompte));
                accountItem.clickable = true;
                accountItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selectedAccountId = accountSelection.getSelectCpte();
                        try {
                            String url = getString(R.string.get_application_menu_webservice_url);
                            // Demo mode replaces the URL before the request is built.
                            if (getParentActivity().demoMode) url = getString(R.string.get_application_menu_webservice_url_demo);
                            startRequest(new NotificationsRequest(url, selectedAccountId, AccountsMenuFragment.this), 3);
                        } catch (ServiceException e) {
                            DebugLog.debug();
                        }
                    }
                });
                adapter.addItem(accountItem);
            }
        }
        showMenu(adapter);

    }

    @Override
    public final void onNotificationsLoaded(AssetOverview overview) {

        AppState.getInstance();
        // The static instance is set to null before the next getInstance call, so the previous
        // state object is dropped and only the new overview is written afterwards.
        AppState.instance = null;
        AppState.getInstance().assetOverview = overview;
        Intent menuIntent = new Intent(getHostActivity(), EpargneSalarialeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance of the main
        // activity in the task, so the user returns to it rather than stacking a new screen above
        // this menu.
        menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(menuIntent);
    }

    @Override
    public final int getDetailLayoutRes() {
        return R.layout.common_detail_layout_fullscreen;
    }
}
