/*
 * Lists the PEE fund positions under their total and hands a tapped fund to AssetPagerFragment.
 * onResume takes the PEE tab from the shared TabsConfig and builds the list, or requests the tab
 * from the web service when it is absent; onDataLoaded stores the reply back in the shared config
 * and builds the list. The loaded flag lets the list be built once per fragment instance, and
 * showTotal posts the formatted EUR total to the UI thread.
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

public class PeeAssetsFragment extends PagedListFragment implements DataListener {
    @Override
    public final void handleSelection(Object o) {
        // o is cast without a check, so any selection other than a FundDetails throws
        // ClassCastException. Nothing happens once detached from the activity.
        if (getEIActivity() == null) {
            return;
        }

        // The PEE type makes setAssetType reload the pager's fund list from the PEE tab when it
        // held another type, then look up the tapped fund.
        AssetPagerFragment fragment = getEIActivity().findFragment(AssetPagerFragment.class, true);
        if (fragment != null) {
            fragment.setAssetType(UserAccountActivity.TabType.PEE, (FundDetails) o);
        }
    }

    private TabsConfig tabs;
    private PeeTab peeData;
    /**
     * Set after the first buildList; later resumes or loads leave the items as they are.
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
        // Shows a total cached before the view existed. buildList covers data that arrives after
        // the view exists.
        if (this.peeData != null) {
            this.showTotal(view, peeData.getTotalEstimation());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.tabs != null) {
            // Re-read on every resume, so a tab already stored by another fragment is used without
            // a new request.
            this.peeData = this.tabs.getTab_pee();

            if (this.peeData != null) {
                this.buildList();
            } else {
                this.loadData();
            }
        }
    }

    @Override
    public final void onRetry() {
        // Sends a new request before the base retry handling runs.
        loadData();
        super.onRetry();
    }

    @Override
    public final BaseCellView getViewForType(ViewType type) {
        // View types from the base class take priority; the local types are tried only when super
        // returns null.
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
        // Nothing is shown without an activity; otherwise the update is posted with runOnUiThread,
        // so it can be called from any thread.
        BaseActivity activity = getActivity2();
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
                        // The total group is made visible even when its value text view is
                        // missing.
                        vg.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void buildList() {
        if (!this.loaded) {
            ArrayList<ListItem> items = new ArrayList<>();

            if (this.getView() != null && this.peeData != null) {
                this.showTotal(this.getView(), this.peeData.getTotalEstimation());
            }

            // One selectable row per fund, then a non-selectable performance footnote; a missing
            // tab, or a null or empty fund list, gives a single empty-list message row instead.
            if (this.peeData != null && this.peeData.getFcp_list() != null && !this.peeData.getFcp_list().isEmpty()) {
                List<FundDetails> l = this.peeData.getFcp_list();

                if (l != null && l.size() > 0) {

                    for (FundDetails position : l) {
                        items.add(new ListItem(ViewType.VIEW_TYPE_1, position, true));
                    }

                    items.add(new ListItem(ViewType.VIEW_TYPE_3, getStringById(R.string.asset_perf_warning), false));
                } else {
                    items.add(new ListItem(ViewType.VIEW_TYPE_2, getStringById(R.string.asset_position_pee_non_dispo), false));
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
            // Demo mode swaps in the demo endpoint; the request names the "PEE" tab and takes this
            // fragment as its listener.
            if (this.getParentActivity().demoMode) {
                url = getString(R.string.userAccount_webservice_url_demo);
            }
            startRequest(new OngRequest(url, "PEE", this), 2);
        } catch (ServiceException e) {
            // A ServiceException is only logged; no rows or message are shown here.
            DebugLog.log();
        }
    }

    @Override
    public final void onDataLoaded(TabsConfig result) {
        // A null reply shows the empty-object message and leaves the shared config unchanged.
        if (result == null) {
            this.showMessage(getStringById(R.string.commun_message_objet_vide));
            return;
        }
        // Ignored when detached; otherwise the tab is written to the shared config, so the pager
        // and later resumes find it.
        if (this.getEIActivity() != null) {
            this.peeData = result.getTab_pee();
            this.tabs.setTab_pee(this.peeData);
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
