/*
 * Shows a paged list of the user's CCB fund positions, with one row per non-null fund and a total
 * above the list. On resume it reads the CCB tab from the tabs config held by the shared AppState.
 * If the tab is already there it builds the list at once; otherwise it starts a web service
 * request whose answer arrives in onDataLoaded, is written back into that shared config and is
 * then listed. showCcbList builds the rows at most once per instance and keeps the summed amount,
 * so onResume can redraw the total on a recreated view. Tapping a fund row opens the CCB detail
 * fragment for that fund.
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

public class AccountFragment extends PagedListFragment implements DataListener
{
    /**
     * Shared tabs config taken from AppState in onCreate. onDataLoaded writes the fetched CCB tab
     * back into it, so a later instance finds the tab and skips the request.
     */
    private TabsConfig accountData;
    private CcbTab ccbData;

    /**
     * Set by the first call to showCcbList that builds rows; any later call returns without
     * touching the list.
     */
    private boolean ccbLoaded = false;
    /**
     * Stays null until a tab with data has been listed. It is kept so onResume can show the total
     * again after the view is recreated.
     */
    private Double totalAmount;

    /**
     * Row type for the empty-list message; getViewForType maps it to a message cell, the same as
     * VIEW_TYPE_2.
     */
    private ViewType defaultViewType = ViewType.VIEW_TYPE_4;

    @Override
    public final void handleSelection(Object tag)
    {
        // Only fund rows built in showCcbList carry a TypeInfo tag, and its tag is the FundSummary
        // of that row. The asset is set on the instance that showFragment returns; if that call
        // returns null, nothing is set.
        if (tag instanceof AssetTypeItem.TypeInfo)
        {
            FundSummary asset = (FundSummary) ((AssetTypeItem.TypeInfo) tag).tag;
            AssetCcbDetailFragment fragment = getActivity2().showFragment(AssetCcbDetailFragment.class,
                    true);
            if (fragment != null)
            {
                fragment.asset = asset;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        accountData = AppState.getInstance().tabsConfig;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent)
    {
        // The layout is inflated with a null parent. The total block is hidden until showTotal has
        // an amount to write into it.
        View view = super.createView(inflater, null);

        ViewGroup totalViewGroup = (ViewGroup) view.findViewById(R.id.total_VG);
        if (totalViewGroup != null)
        {
            totalViewGroup.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // With no shared config, neither the list nor a request is made.
        if (accountData != null)
        {
            ccbData = accountData.getTab_ccb();
            if (ccbData != null)
            {
                showCcbList();
            }
            else
            {
                loadCcb();
            }
        }

        // Redraws the total on a view that may have been recreated since showCcbList ran.
        if (getView() != null && this.totalAmount != null)
        {
            showTotal(getView(), this.totalAmount);
        }
    }

    @Override
    public final void onRetry()
    {
        // The new request is started before the base retry handling runs.
        loadCcb();
        super.onRetry();
    }

    @Override
    public final BaseCellView getViewForType(ViewType viewType)
    {
        // Types known to the base class win. Only types the base class doesn't handle fall through
        // to the fund cell or the message cell, and any other type yields null.
        BaseCellView viewForType = super.getViewForType(viewType);
        if (viewForType != null)
        {
            return viewForType;
        }

        if (viewType == ViewType.VIEW_TYPE_1)
        {
            return new AssetTypeItem(getActivity2());
        }

        else if (viewType == ViewType.VIEW_TYPE_2 || viewType == this.defaultViewType)
        {
            return new SimpleListItemView(getActivity2(), SimpleListItemView.SimpleItemType.MESSAGE);
        }

        return null;
    }

    private void showTotal(final View root, final double amount)
    {
        BaseActivity2 activity = getActivity2();
        if (activity != null)
        {
            // Posted to the UI thread, so showTotal can be called from the data callback whatever
            // thread that callback runs on.
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public final void run()
                {
                    ViewGroup totalViewGroup = (ViewGroup) root.findViewById(R.id.total_VG);
                    if (totalViewGroup != null)
                    {
                        TextView totalTV = (TextView) totalViewGroup
                                .findViewById(R.id.total_value_TV);
                        if (totalTV != null)
                        {
                            // Formatted as an unsigned EUR amount with the currency code replaced
                            // by its sign.
                            totalTV.setText(Money.replaceCurrencyWithSign(new Money(amount, "EUR")
                                    .format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                        }

                        totalViewGroup.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void showCcbList()
    {
        if (!ccbLoaded)
        {
            ArrayList<ListItem> accountDetail = new ArrayList<ListItem>();

            // ccbData is null here only when onDataLoaded received a config whose CCB tab is null;
            // the list then holds a single empty-list message row and no total is stored.
            if (ccbData == null)
            {
                accountDetail.add(new ListItem(this.defaultViewType,
                        getStringById(R.string.empty_list_message), false));
            }
            else
            {
                double total = 0.0;
                // Blocked capital, a null fund list or an empty fund list each give one
                // not-available row and a total of 0.
                if (ccbData.isIsBlockedCapital() || ccbData.getCcb_list() == null
                        || ccbData.getCcb_list().size() <= 0)
                {
                    accountDetail.add(new ListItem(ViewType.VIEW_TYPE_2,
                            getStringById(R.string.asset_position_ccb_non_dispo), false));
                }
                else
                {
                    for (FundSummary ccb : ccbData.getCcb_list())
                    {
                        if (ccb != null)
                        {
                            // Example: funds estimated at 100.0 and 250.5 give two fund rows and a
                            // total of 350.5. Null entries are skipped and add nothing to the
                            // total.
                            total += ccb.getTotalEstimation().getAmount();
                            Money balance = new Money(ccb.getTotalEstimation().getAmount(),
                                    "EUR");
                            AssetTypeItem.TypeInfo typeInfo = new AssetTypeItem.TypeInfo(
                                    UserAccountActivity.TabType.CCB, ccb, ccb.getName(),
                                    Money.replaceCurrencyWithSign(balance
                                            .format(Money.UNSIGNED_AMOUNT_FORMATTER)));

                            accountDetail.add(new ListItem(ViewType.VIEW_TYPE_1, typeInfo, true));
                        }
                    }
                }

                if (getView() != null)
                {
                    showTotal(getView(), total);
                }
                // Stored even when there is no view yet, so onResume can show it later.
                this.totalAmount = total;
            }

            setItems(accountDetail);
            this.ccbLoaded = true;
        }
    }

    private void loadCcb()
    {
        // Call the WS
        try
        {
            // Demo mode switches to the demo URL. This fragment is passed as the listener, and
            // onDataLoaded receives the result.
            String baseUrl = getString(R.string.userAccount_webservice_url);
            if (getParentActivity().demoMode)
            {
                baseUrl = getString(R.string.userAccount_webservice_url_demo);
            }

            final OngRequest request = new OngRequest(baseUrl, "CCB", this);
            startRequest(request, 2);
        }
        catch (ServiceException e)
        {
            DebugLog.error();
        }
    }

    @Override
    public final void onDataLoaded(TabsConfig data)
    {
        // Cas d'une réponse null
        if (data == null)
        {
            // A null response leaves the list unbuilt and ccbLoaded false, so a later resume or
            // retry can load it again.
            showMessage(getStringById(R.string.commun_message_objet_vide));
        }
        // Cas d'une réponse non null
        else
        {
            // A response that arrives after the fragment is detached updates neither the shared
            // config nor the list.
            if (getActivity2() != null)
            {
                this.ccbData = data.getTab_ccb();
                accountData.setTab_ccb(this.ccbData);
                showCcbList();
            }
        }
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.user_account_list_layout;
    }

    @Override
    public final Drawable getDivider()
    {
        return getDrawableById(R.drawable.separation_list);
    }
}
