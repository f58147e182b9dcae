/*
 * Shows the PEG fund positions and their EUR total, and opens AssetPagerFragment on a tapped fund.
 * On resume, data comes from the shared TabsConfig's PEG tab; when that tab is absent, a "PEG"
 * web-service request is made, and onDataLoaded writes the reply back to the config. buildList
 * turns the tab into rows once per instance, guarded by the loaded flag, and showTotal fills in
 * the total on the UI thread. The PEG tab is held in a PeeTab, the same type as the PEE tab.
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
import java.util.List;

public class PegAssetsFragment extends PagedListFragment implements DataListener {
    @Override
    public final void handleSelection(Object o) {
        // Ignored once detached. Otherwise o must be a FundDetails, or the cast throws.
        if (getEIActivity() == null) {
            return;
        }

        AssetPagerFragment fragment = getEIActivity().findFragment(AssetPagerFragment.class, true);
        if (fragment != null) {
            // The PEG type makes setAssetType take its fund list from the PEG tab before it finds
            // the tapped fund's index.
            fragment.setAssetType(UserAccountActivity.TabType.PEG, (FundDetails) o);
        }

    }

    private TabsConfig tabs;
    private PeeTab pegData;
    /**
     * Becomes true after the first build, after which buildList does nothing.
     */
    private boolean loaded = false;
    private ViewType viewType = ViewType.VIEW_TYPE_4;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        this.tabs = AppState.getInstance().tabsConfig;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = super.createView(inflater, null);
        // Shows a total that was cached before the view was created. Later data reaches the view
        // through buildList.
        if (this.pegData != null) {
            this.showTotal(view, pegData.getTotalEstimation());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.tabs != null) {
            // Fetched again on each resume; a tab already stored in the shared config avoids a
            // network request.
            this.pegData = this.tabs.getTab_peg();

            if (this.pegData != null) {
                this.buildList();
            } else {
                this.loadData();
            }
        }
    }

    @Override
    public final void onRetry() {
        // Starts a fresh request, then lets the base class handle the retry.
        loadData();
        super.onRetry();
    }

    @Override
    public final BaseCellView getViewForType(ViewType type) {
        // Types handled by the base class come first; the branches below cover the rows that
        // buildList creates.
        BaseCellView base = super.getViewForType(type);
        if (base != null) {
            return base;
        }
        if (type == ViewType.VIEW_TYPE_1) {
            return new FcpeItemView(this.getActivity(), true, true);
        } else if (type == ViewType.VIEW_TYPE_2) {
            return new SimpleListItemView(this.getEIActivity(), SimpleListItemView.SimpleItemType.MESSAGE);
        } else if (type == ViewType.VIEW_TYPE_3) {
            return new FootNoteItemView(this.getEIActivity());
        } else if (type == viewType) {
            return new SimpleListItemView(this.getEIActivity(), SimpleListItemView.SimpleItemType.MESSAGE);
        }
        return null;
    }

    private void showTotal(final View view, final double total) {
        BaseActivity activity = getActivity2();
        // Does nothing without an activity; otherwise the view lookup and text update run on the
        // UI thread.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    ViewGroup vg = view.findViewById(R.id.total_VG);
                    if (vg != null) {
                        TextView textView = vg.findViewById(R.id.total_value_TV);
                        if (textView != null) {
                            Money money = new Money(total, "EUR");
                            String formated = money.format(Money.UNSIGNED_AMOUNT_FORMATTER);
                            textView.setText(Money.replaceCurrencyWithSign(formated));
                        }
                        // Shown once the total group exists, whether or not the value text was
                        // found.
                        vg.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void buildList() {
        if (!this.loaded) {
            ArrayList<ListItem> items = new ArrayList<>();

            // The total is refreshed here only when the view already exists; createView covers the
            // opposite order.
            if (this.getView() != null && this.pegData != null) {
                this.showTotal(this.getView(), this.pegData.getTotalEstimation());
            }

            // Funds become selectable rows followed by a non-selectable performance footnote; with
            // no tab or no funds, a single non-selectable empty-list row is shown.
            if (this.pegData != null && this.pegData.getFcp_list() != null && !this.pegData.getFcp_list().isEmpty()) {
                List<FundDetails> l = this.pegData.getFcp_list();

                if (l != null && l.size() > 0) {

                    for (FundDetails position : l) {
                        items.add(new ListItem(ViewType.VIEW_TYPE_1, position, true));
                    }

                    items.add(new ListItem(ViewType.VIEW_TYPE_3, getStringById(R.string.asset_perf_warning), false));
                } else {
                    items.add(new ListItem(ViewType.VIEW_TYPE_2, getStringById(R.string.asset_position_peg_non_dispo), false));
                }
            } else {
                items.add(new ListItem(this.viewType, this.getStringById(R.string.empty_list_message), false));
            }

            this.setItems(items);
            this.loaded = true;
        }
    }

    private void loadData() {
        try {
            String url = getString(R.string.userAccount_webservice_url);
            // The demo flag chooses between the two endpoints; "PEG" names the requested tab.
            if (this.getParentActivity().demoMode) {
                url = getString(R.string.userAccount_webservice_url_demo);
            }
            startRequest(new OngRequest(url, "PEG", this), 2);
        } catch (ServiceException e) {
            // A failure to start the request is logged, and the list stays unbuilt.
            DebugLog.log();
        }
    }

    @Override
    public final void onDataLoaded(TabsConfig result) {
        // A null result shows the empty-object message and stops.
        if (result == null) {
            this.showMessage(getStringById(R.string.commun_message_objet_vide));
            return;
        }
        // Only while attached: the PEG tab is saved into the shared config, then the rows are
        // built.
        if (this.getEIActivity() != null) {
            this.pegData = result.getTab_peg();
            this.tabs.setTab_peg(this.pegData);
            this.buildList();
        }
    }

    @Override
    public final Drawable getDivider() {
        return this.getDrawableById(R.drawable.separation_list);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.user_account_list_layout;
    }

}
