/*
 * Lists the management options of the PERCOG plan as rows and passes the chosen one to
 * AssetDetailPercoFragment. onCreate reads the shared TabsConfig from AppState. onResume uses its
 * PERCOG tab if it is already there and otherwise requests it, and onDataLoaded writes the fetched
 * tab back into the shared config. buildList turns the tab into a free-management row, a piloted
 * row, or a single message row, and showTotal posts the plan total to the header. If AppState
 * holds no config at onCreate, onResume neither loads nor shows anything.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.e_i.epasal.controls.activities.useraccount.UserAccountActivity;
import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public class PercoFragment extends PagedListFragment implements DataListener {

    /**
     * This is the same object as the config in AppState, so setTab_percog in onDataLoaded also
     * updates the shared state.
     */
    private TabsConfig account;
    private PercoTab percoTab;
    private boolean loaded = false;
    /**
     * View type used for the empty-list message row; getViewForType maps it to a MESSAGE cell, the
     * same as VIEW_TYPE_2.
     */
    private ViewType viewType = ViewType.VIEW_TYPE_4;

    @Override
    public final void handleSelection(Object item) {
        // Only TypeInfo rows are handled; message rows carry plain strings and are ignored.
        if (item instanceof AssetTypeItem.TypeInfo && getParentActivity() != null) {
            final int type = ((AssetTypeItem.TypeInfo) item).id;
            // Choosing the piloted PERCOG option is blocked, and the tab's message is shown, only
            // when P_Submission is explicitly false; null or true lets the choice through. This
            // check reads the config from AppState directly rather than through the account field.
            if (type == UserAccountActivity.TabType.PERCOGP && AppState.getInstance().tabsConfig.getTab_percog().getP_Submission() != null && !AppState.getInstance().tabsConfig.getTab_percog().getP_Submission()) {
                showMessage(AppState.getInstance().tabsConfig.getTab_percog().getP_SubMessage());
            } else {
                // The detail fragment is given only the type and looks up the tab and funds
                // itself.
                final AssetDetailPercoFragment fragment = getParentActivity().findFragment(AssetDetailPercoFragment.class, true);
                if (fragment != null) {
                    fragment.setAssetType(type);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = AppState.getInstance().tabsConfig;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        final View view = super.createView(inflater, null);
        // percoTab is first set in onResume, which runs after the view is created, so on first
        // display it is still null and buildList shows the total instead. When the view is
        // recreated later, the tab is already known.
        if (percoTab != null) {
            showTotal(view, percoTab.getTotalEstimation());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no cached config, nothing is loaded or shown here.
        if (account != null) {
            percoTab = account.getTab_percog();
            if (percoTab != null) {
                buildList();
            } else {
                fetchPercoData();
            }
        }
    }

    @Override
    public final void onRetry() {
        // Sends the PERCOG request again, then lets the base class run its own retry handling.
        fetchPercoData();
        super.onRetry();
    }

    @Override
    public final BaseCellView getViewForType(ViewType type) {
        // The base class handles each view type first; only the types it does not build reach the
        // checks below.
        final BaseCellView cell = super.getViewForType(type);
        if (cell != null) {
            return cell;
        } else if (type == ViewType.VIEW_TYPE_1) {
            return new AssetTypeItem(getActivity());
        } else if (type == ViewType.VIEW_TYPE_2 || type == viewType) {
            return new SimpleListItemView(getParentActivity(), SimpleListItemView.SimpleItemType.MESSAGE);
        }
        return null;
    }

    /**
     * The update is posted through runOnUiThread, so it may run after the caller returns; nothing
     * happens if the fragment has no parent activity.
     */
    private void showTotal(final View view, final double total) {
        final BaseActivity2 activity = getParentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    final ViewGroup total_VG = (ViewGroup) view.findViewById(R.id.total_VG);
                    if (total_VG != null) {
                        final TextView total_value_TV = (TextView) total_VG.findViewById(R.id.total_value_TV);
                        if (total_value_TV != null) {
                            total_value_TV.setText(Money.replaceCurrencyWithSign(new Money(total, "EUR").format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                        }
                        total_VG.setVisibility(View.VISIBLE);

                        // Besides the total, this also makes the retirement label visible.
                        final TextView perco_retraite_TV = (TextView) total_VG.findViewById(R.id.perco_retraite_TV);

                        if (perco_retraite_TV != null) {
                            perco_retraite_TV.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    private void buildList() {
        // loaded is never reset in this class, so the list is built once per instance. Later
        // onResume or onDataLoaded calls do not rebuild it.
        if (!loaded) {
            final ArrayList<ListItem> objects = new ArrayList<ListItem>();
            // Reached from onDataLoaded when the fetched config has no PERCOG tab.
            if (percoTab == null) {
                objects.add(new ListItem(viewType, getStringById(R.string.empty_list_message), false));
            } else {

                // If there is no view yet, the total is left for createView to show the next time
                // the view is created.
                if (getView() != null) {
                    showTotal(getView(), percoTab.getTotalEstimation());
                }

                // With neither option, there is one message row saying the plan is unavailable.
                // Otherwise there is one row per option present, free first, each holding its
                // TabType id for handleSelection and its EUR estimate as text.
                if (!percoTab.isHasPercoLibre() && !percoTab.isHasPercoPilote()) {
                    objects.add(new ListItem(ViewType.VIEW_TYPE_2, getStringById(R.string.asset_position_perg_non_dispo), false));
                } else {
                    if (percoTab.isHasPercoLibre()) {
                        final Money money = new Money(percoTab.getL_Estimation(), "EUR");
                        final AssetTypeItem.TypeInfo typeInfo = new AssetTypeItem.TypeInfo(UserAccountActivity.TabType.PERCOGL, null, getStringById(R.string.fcpe_per_libre), Money.replaceCurrencyWithSign(money.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                        objects.add(new ListItem(ViewType.VIEW_TYPE_1, typeInfo, true));
                    }

                    if (percoTab.isHasPercoPilote()) {
                        final Money money = new Money(percoTab.getP_Estimation(), "EUR");
                        final AssetTypeItem.TypeInfo typeInfo = new AssetTypeItem.TypeInfo(UserAccountActivity.TabType.PERCOGP, null, getStringById(R.string.fcpe_per_pilote), Money.replaceCurrencyWithSign(money.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                        objects.add(new ListItem(ViewType.VIEW_TYPE_1, typeInfo, true));
                    }
                }
            }

            // setItems gets the list even when it holds only the message row.
            setItems(objects);
            loaded = true;
        }
    }

    private void fetchPercoData() {
        try {
            // Uses the same service address as the account loader, with a demo variant, and passes
            // PERCOG as the request parameter.
            String urlString = getString(R.string.userAccount_webservice_url);
            if (getAppContext().demoMode) {
                urlString = getString(R.string.userAccount_webservice_url_demo);
            }
            // The fragment is passed as listener, and onDataLoaded handles the reply.
            final OngRequest request = new OngRequest(urlString, "PERCOG", this);
            startRequest(request, 2);
        } catch (ServiceException e) {
            DebugLog.logError();
        }
    }

    @Override
    public final void onDataLoaded(TabsConfig account) {
        // A null reply hides the message using the empty-object text. The list is not built, so
        // loaded stays false and a later reply can still build it.
        if (account == null) {
            hideMessage(getStringById(R.string.commun_message_objet_vide));
        } else {
            // Replies that arrive after the fragment is detached are ignored.
            if (getParentActivity() != null) {
                percoTab = account.getTab_percog();
                // The fetched tab is written into the shared config, so the next onResume finds it
                // and skips the request. A null tab still reaches buildList, which then shows the
                // empty-list message.
                this.account.setTab_percog(percoTab);

                buildList();
            }
        }
    }

    @Override
    public final Drawable getDivider() {
        return getDrawableById(R.drawable.separation_list);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.user_account_list_layout;
    }
}
