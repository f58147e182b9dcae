/*
 * Builds the dashboard list from the visible main-menu entries, giving each entry a row type and
 * filling the user, asset-total and notification-count rows from the shared AppState asset
 * overview. onResume either builds the list at once or, when it was built before, re-fetches the
 * notification count; onNotificationsLoaded then stores the count and posts to refreshHandler,
 * which rebuilds the list through getAdapter. Selecting an entry whose screen needs data not yet
 * cached in AppState starts a request, and the matching listener callback caches the result and
 * opens that screen. Entries with no contentClass toggle selectedEntry and rebuild the list.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.e_i.epasal.controls.activities.contactdetails.GetContactDetailsActivity;
import com.e_i.epasal.controls.activities.operationmenu.Get_operations_menuActivity;
import com.e_i.epasal.controls.activities.otheraccounts.OtherAccountsActivity;
import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public class DashboardActivity extends PagedListFragment implements NotificationsListener, ProfileListener,
        DisplayPermissionsListener, ContactDetailsListener, OtherAccountsListener {
    /**
     * The menu entry definitions.
     */
    ArrayList<TabSpec> entries;

    /**
     * The selection.
     */
    private TabSpec selectedEntry;

    /**
     * Refresh notification message handler
     */
    protected Handler refreshHandler = new Handler() {

        // Runs on the Looper of the thread that created this fragment, since the Handler is built
        // with no Looper argument. Any exception thrown by getAdapter or replaceItems is
        // swallowed, so a failed rebuild leaves the current rows on screen.
        @Override
        public void handleMessage(Message message) {
            try {
                ArrayList<ListItem> result = getAdapter();
                replaceItems(result);
            } catch (Exception e) {
            }
        }
    };

    /*
     * (non-Javadoc) Cycle de vie : création. Défini le contexte applicatif des données produites par l'interface.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No entry starts out selected; handleSelection toggles this field later.
        this.selectedEntry = null;
    }

    /*
     * (non-Javadoc) Cycle de vie : reprise. Adapte le comportement de la classe mère.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Entries are re-read on every resume, and getAdapter iterates over this field, so a
        // rebuild only works after onResume has set it.
        this.entries = MainMenu.getVisibleItems();
        // A non-null items list means the list was built on an earlier pass, so only the
        // notification count is re-fetched and the rebuild waits for onNotificationsLoaded.
        // Otherwise the list is built here with the data already in AppState.
        if (this.items != null) {
            String domain = null;
            try {
                domain = this.getString(R.string.get_application_menu_webservice_url);
                // Demo mode replaces the endpoint with the demo one; the same switch appears
                // before each request in this class.
                if (getConfig().demoMode) {
                    domain = this.getString(R.string.get_application_menu_webservice_url_demo);
                }
                this.startRequest(new NotificationsRequest(domain, this), 32);
            } catch (ServiceException e) {
                DebugLog.logError();
            }
        } else {
            this.replaceItems(getAdapter());
        }
    }

    /*
     * (non-Javadoc) Accesseur sur les données à afficher.
     */
    public final ArrayList<ListItem> getAdapter() {
        // Each call replaces items with a new list and also writes data into the entry objects
        // themselves, so the shared MainMenu entries carry the latest user, totals and count.
        this.items = new ArrayList<ListItem>();
        for (TabSpec entry : this.entries) {
            // Plain entries default to VIEW_TYPE_1. BlankItem and StatusItem both map to
            // VIEW_TYPE_5, BlankHeaderItem to VIEW_TYPE_6, and TodayMessageItem to the header
            // type.
            ViewType type = ViewType.VIEW_TYPE_1;
            if (entry instanceof BlankItem) {
                type = ViewType.VIEW_TYPE_5;
            } else if (entry instanceof BlankHeaderItem) {
                type = ViewType.VIEW_TYPE_6;
            } else if (entry instanceof UserItem) {
                type = ViewType.VIEW_TYPE_2;
                // Entry data is only overwritten when an asset overview is cached; without one the
                // entry keeps whatever it held before.
                if (AppState.getInstance().assetOverview != null){
                    UserCostInfo user = new UserCostInfo();
                    user.setUserName(AppState.getInstance().assetOverview.getUserInfo());
                    user.setUserCompany(AppState.getInstance().assetOverview.getUserCompany());
                    ((UserItem)entry).user = user;
                }
            } else if (entry instanceof AccountSummaryItem) {
                type = ViewType.VIEW_TYPE_3;
                if (AppState.getInstance().assetOverview != null){
                    AssetTotals assetInfo = new AssetTotals();
                    assetInfo.setBlockedTotalAmount(AppState.getInstance().assetOverview.getAssetBlocked());
                    assetInfo.setDisponibleTotalAmount(AppState.getInstance().assetOverview.getAssetDisponibility());
                    assetInfo.setGlobalTotalAmount(AppState.getInstance().assetOverview.getAssetTotal());
                    assetInfo.setAssets_list(AppState.getInstance().assetOverview.getAssetList());
                    ((AccountSummaryItem)entry).totals = assetInfo;
                    ((AccountSummaryItem)entry).transferMessage = AppState.getInstance().assetOverview.getAssetsTrfMsg();
                    ((AccountSummaryItem)entry).hasTransfer = AppState.getInstance().assetOverview.getIsAssetTransferred();
                }
            } else if (entry instanceof NotificationCountItem) {
                type = ViewType.VIEW_TYPE_4;
                if (AppState.getInstance().assetOverview != null){
                    ((NotificationCountItem)entry).count = AppState.getInstance().assetOverview.getInfoMsgsNumber();
                }
            } else if (entry instanceof StatusItem) {
                type = ViewType.VIEW_TYPE_5;
            } else if (entry instanceof AlertMenuItem) {
                type = ViewType.VIEW_TYPE_FOOTER;
            } else if (entry instanceof TodayMessageItem) {
                type = ViewType.VIEW_TYPE_HEADER;

            }

            // Decides which rows are added and whether they are enabled. The alert footer is kept
            // only when getDisplayAlert is true, and VIEW_TYPE_5 rows only when
            // getHasOtherAccounts is true. A notification row with a count of 0 is added with
            // false as its third argument, and every other row with true. Example: for user,
            // notification and alert entries with a count of 0 and no active alert, the result is
            // user (true) and notification (false), and the alert row is dropped.
            if (type == ViewType.VIEW_TYPE_FOOTER) {
                // afficher l'item alerte que si le ws a un alerte actif
                if (AppState.getInstance().assetOverview.getDisplayAlert()) {
                    this.items.add(new ListItem(type, entry, true));
                }
            } else if (type == ViewType.VIEW_TYPE_4 && AppState.getInstance().assetOverview.getInfoMsgsNumber() == 0) {

                this.items.add(new ListItem(type, entry, false));
            } else if (type == ViewType.VIEW_TYPE_5 ) {
                
                if (AppState.getInstance().assetOverview.getHasOtherAccounts()){
                    this.items.add(new ListItem(type, entry, true));
                }
            } else {
                this.items.add(new ListItem(type, entry, true));
            }
        
        }
        return this.items;
    }

    @Override
    public final BaseCellView getViewForType(ViewType pType) {
        // A view supplied by the parent class takes precedence; this method only builds a
        // MenuListItemView when the parent returns null. VIEW_TYPE_6 has no branch here, so it
        // depends entirely on the parent.
        BaseCellView view = super.getViewForType(pType);
        if (view != null) {
            return view;
        }
        // The alert footer reuses the ordinary ITEM layout.
        if (pType == ViewType.VIEW_TYPE_1 || pType == ViewType.VIEW_TYPE_FOOTER) {
            view = new MenuListItemView(getParentActivity(), MenuListItemView.MenuItemType.ITEM);
        } else if (pType == ViewType.VIEW_TYPE_2) {
            view = new MenuListItemView(getParentActivity(), MenuListItemView.MenuItemType.USER);
        } else if (pType == ViewType.VIEW_TYPE_3) {
            view = new MenuListItemView(getParentActivity(), MenuListItemView.MenuItemType.AVOIRS);
        } else if (pType == ViewType.VIEW_TYPE_4) {
            view = new MenuListItemView(getParentActivity(), MenuListItemView.MenuItemType.ALERTS);
        } else if (pType == ViewType.VIEW_TYPE_HEADER) {
            view = new MenuListItemView(getParentActivity(), MenuListItemView.MenuItemType.HEADER);
        }
        else if (pType == ViewType.VIEW_TYPE_5) {
            view = new MenuListItemView(getParentActivity(), MenuListItemView.MenuItemType.OTHER_ACCOUNTS);
        }
        return view;
    }

    /*
     * (non-Javadoc) Réagit à la sélection d'un élément.
     */
    @Override
    public final void handleSelection(Object pItem) {
        // Anything that is not a TabSpec is ignored.
        if (pItem instanceof TabSpec) {
            TabSpec item = (TabSpec) pItem;

            if (item.contentClass != null) {
                // Contact details are requested only while they are not cached. Once cached, this
                // test fails and the chain falls through to the final startActivity, which opens
                // the screen directly. The operations menu below follows the same pattern through
                // AppState.permissions.
                if (item.contentClass.equals(GetContactDetailsActivity.class) && AppState.getInstance().contactDetails == null) {
                     String domain = null;
                    try {
                        domain = this.getString(R.string.contactDetails_webservice_url);
                        if (getConfig().demoMode) {
                            domain = this.getString(R.string.contactDetails_webservice_url_demo);
                        }
                        this.startRequest(new ProfileRequest(domain, this), 3);
                    } catch (ServiceException e1) {
                        DebugLog.logWarning();
                    }
                }
                else if (item.contentClass.equals(Get_operations_menuActivity.class) && AppState.getInstance().permissions == null) {
                     String domain = null;
                    try {
                        domain = this.getString(R.string.operationsMenu_webservice_url);
                        if (getConfig().demoMode) {
                            domain = this.getString(R.string.operationsMenu_webservice_url_demo);
                        }
                        this.startRequest(new ContractListRequest(domain, this), 3);
                    } catch (ServiceException e) {
                        DebugLog.logError();
                    }
                    
                }
                else if(item.contentClass.equals(AboutFragment.class)){
                    if (AppState.getInstance().aboutData == null){
                    String domain = null;
                        try {
                            domain = this.getString(R.string.about_webservice_url);
                            if (getConfig().demoMode) {
                                domain = this.getString(R.string.about_webservice_url_demo);
                            }
                            // The About endpoint also takes a target string. On success,
                            // onAboutLoaded opens the fragment with the same open call as the
                            // cached branch below.
                            this.startRequest(new AppRequest(domain, getStringById(R.string.app_target_about), this), 3);
                        } catch (ServiceException e) {
                            DebugLog.logWarning();
                        }
                    }
                    else{
                        getParentActivity().open(AboutFragment.class, true);
                    }
                }
                else if (item.contentClass.equals(OtherAccountsActivity.class)){
                    // Other accounts are never cached, so every selection issues a new request,
                    // and onOtherAccountsLoaded opens the screen.
                    String domain;
                    try {
                            domain = getString(R.string.other_accounts_webservice_url);
                            if (getConfig().demoMode) {
                            domain = getString(R.string.other_accounts_webservice_url_demo);
                        }
                        this.startRequest(new SimpleRequest(domain, DashboardActivity.this), 3);
                    } catch (ServiceException e) {
                            DebugLog.logWarning();
                    }

                }
                else {
                    // Any other screen class is started directly as an activity with no
                    // preloading.
                    startActivity(new Intent(getActivity(), item.contentClass));
                }
            } else {
                // Selecting the already selected entry clears the selection; selecting a different
                // one replaces it. The list is rebuilt in either case.
                if (this.selectedEntry == item) {
                    this.selectedEntry = null;
                } else {
                    this.selectedEntry = item;
                }
                this.replaceItems(getAdapter());
            }
        }
    }

    @Override
    public final Drawable getDivider() {
        return getDrawableById(R.drawable.separation_list);
    }

    @Override
    public final void onProfileLoaded(UserCostInfo pData) {
        // Null data shows the empty-object message. Otherwise the progress dialog is dismissed and
        // the profile is cached, so a later selection skips the request.
        if (pData == null) {
            this.hideMessage(getStringById( R.string.commun_message_objet_vide));
        } else {
            this.delegate.dismissDialog();
            AppState.getInstance().contactDetails = pData;
            startActivity(new Intent(getActivity(), GetContactDetailsActivity.class));
        }
    }

    @Override
    public final void onOperationsMenuLoaded(DisplayPermissions pData){
        // Caching the permissions here also lets OperationsMenuActivity build its menu in onCreate
        // without issuing its own request.
        if (pData == null) {
            this.hideMessage(getStringById( R.string.commun_message_objet_vide));
        } else {
            this.delegate.dismissDialog();
            AppState.getInstance().permissions = pData;
            startActivity(new Intent(getActivity(), Get_operations_menuActivity.class));
        }
    }

    @Override
    public final void onAboutLoaded(AboutData pData){
        // The data is cached before the fragment opens, so later selections take the direct open
        // branch in handleSelection.
        if (pData != null){
            this.delegate.dismissDialog();
            AppState.getInstance().aboutData = pData;
            getParentActivity().open(AboutFragment.class, true);
        }
        else{
            this.hideMessage(getStringById( R.string.commun_erreur_donnees));
        }
    }

    @Override
    public final void onNotificationsLoaded(AssetOverview notificationCount) {
        // Only the info-message count is copied into the existing cached overview; the other
        // overview fields stay as they were. The rebuild goes through refreshHandler rather than
        // being called here.
        if (notificationCount == null) {
            this.hideMessage(getStringById( R.string.commun_erreur_donnees));
        } else {
            AppState.getInstance().assetOverview.setInfoMsgsNumber(notificationCount.getInfoMsgsNumber());
            refreshHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onOtherAccountsLoaded(ArrayList<AccountSelection> pData) {
        // An empty list is treated the same as null and shows the empty-object message instead of
        // opening the screen.
        if (pData == null || pData.isEmpty()){
            this.hideMessage(getStringById( R.string.commun_message_objet_vide));
        } else {
            this.delegate.dismissDialog();
            // The loaded accounts are handed to the screen through the intent built by
            // createIntent, not through AppState.
            Intent intent = OtherAccountsActivity.createIntent(getParentActivity(), pData);
            startActivity(intent);
        }
    }
}
