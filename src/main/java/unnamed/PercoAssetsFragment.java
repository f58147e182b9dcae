/*
 * Lists the PERCO sections, libre and pilote, each with its EUR estimate under the PERCO total,
 * and forwards a tapped section to AssetDetailPercoFragment. onResume uses the shared config's
 * PERCO tab, or requests it from the web service when it is absent; onDataLoaded saves the reply
 * in the config and builds the rows. Each section row carries an AssetTypeItem.TypeInfo whose id
 * is the section's tab type, and handleSelection reads that id back. The loaded flag limits
 * buildList to one run per instance.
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

public class PercoAssetsFragment extends PagedListFragment implements DataListener {

    @Override
    public final void handleSelection(Object o) {
        // Only section rows carry TypeInfo, so message rows and any tap while detached are
        // ignored.
        if (!(o instanceof AssetTypeItem.TypeInfo) || getEIActivity() == null) {
            return;
        }
        int type = ((AssetTypeItem.TypeInfo) o).id;

        // The pilote section can be blocked. When its submission flag is false, the tab's message
        // is shown as an alert and nothing opens; a null or true flag lets the tap through. Libre
        // taps skip this check.
        if (type == UserAccountActivity.TabType.PERCOP) {
            Boolean b = AppState.getInstance().tabsConfig.getTab_perco().getP_Submission();
            if (b != null && !b) {

                this.showAlert(AppState.getInstance().tabsConfig.getTab_perco().getP_SubMessage());

                return;
            }
        }

        AssetDetailPercoFragment fragment = getEIActivity().findFragment(AssetDetailPercoFragment.class, true);
        if (fragment != null) {
            // The detail fragment receives only the type id, PERCOL or PERCOP, not a fund.
            fragment.setAssetType(type);
        }

    }

    private TabsConfig tabs;
    private PercoTab percoData;
    private ViewType viewType = ViewType.VIEW_TYPE_4;
    /**
     * Set after the first build; from then on, buildList leaves the rows unchanged.
     */
    private boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        this.tabs = AppState.getInstance().tabsConfig;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = super.createView(inflater, null);
        // Shows a total cached before view creation. Later data reaches the view through
        // buildList.
        if (this.percoData != null) {
            this.showTotal(view, this.percoData.getTotalEstimation());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.tabs != null) {
            // Taken from the shared config on every resume; a request is made only when no tab is
            // stored.
            this.percoData = this.tabs.getTab_perco();

            if (this.percoData != null) {
                this.buildList();
            } else {
                this.loadData();
            }
        }
    }

    @Override
    public final void onRetry() {
        // Requests the data again before the base retry handling.
        loadData();
        super.onRetry();
    }

    @Override
    public final BaseCellView getViewForType(ViewType type) {
        BaseCellView base = super.getViewForType(type);
        if (base != null) {
            return base;
        }
        // Section rows use AssetTypeItem. There is no footnote type here, so VIEW_TYPE_3 yields
        // null unless the base class handles it.
        if (type == ViewType.VIEW_TYPE_1) {
            return new AssetTypeItem(this.getActivity());
        } else if (type == ViewType.VIEW_TYPE_2) {
            return new SimpleListItemView(this.getEIActivity(), SimpleListItemView.SimpleItemType.MESSAGE);
        } else if (type == this.viewType) {

            return new SimpleListItemView(this.getEIActivity(), SimpleListItemView.SimpleItemType.MESSAGE);

        }
        return null;
    }

    private void showTotal(final View view, final double total) {
        BaseActivity activity = getActivity2();
        // Without an activity nothing is shown; the update itself runs on the UI thread.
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
                        vg.setVisibility(View.VISIBLE);
                        // Besides the total, this also reveals the perco_retraite_TV view when the
                        // layout contains it.
                        TextView percoRetraiteView = vg.findViewById(R.id.perco_retraite_TV);
                        if (percoRetraiteView != null) {
                            percoRetraiteView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    private void buildList() {
        if (!this.loaded) {
            ArrayList<ListItem> items = new ArrayList<>();

            // A missing tab gives only the empty-list row, and the total is not touched.
            if (this.percoData == null) {
                items.add(new ListItem(this.viewType, this.getStringById(R.string.empty_list_message), false));
            } else {
                if (this.getView() != null) {
                    this.showTotal(this.getView(), this.percoData.getTotalEstimation());
                }

                // Up to two selectable rows, libre first and then pilote, each showing its own
                // estimate. For example, a tab with only pilote yields one PERCOP row. A tab with
                // neither section gives a single not-available message row.
                if (this.percoData.isHasPercoLibre() || this.percoData.isHasPercoPilote()) {

                    if (this.percoData.isHasPercoLibre()) {
                        Money money = new Money(this.percoData.getL_Estimation(), "EUR");
                        AssetTypeItem.TypeInfo typeInfo = new AssetTypeItem.TypeInfo(UserAccountActivity.TabType.PERCOL, null, this.getStringById(R.string.fcpe_per_libre),
                                Money.replaceCurrencyWithSign(money.format(Money.UNSIGNED_AMOUNT_FORMATTER)));

                        items.add(new ListItem(ViewType.VIEW_TYPE_1, typeInfo, true));
                    }

                    if (this.percoData.isHasPercoPilote()) {
                        Money money = new Money(this.percoData.getP_Estimation(), "EUR");
                        AssetTypeItem.TypeInfo typeInfo = new AssetTypeItem.TypeInfo(UserAccountActivity.TabType.PERCOP, null, this.getStringById(R.string.fcpe_per_pilote),
                                Money.replaceCurrencyWithSign(money.format(Money.UNSIGNED_AMOUNT_FORMATTER)));

                        items.add(new ListItem(ViewType.VIEW_TYPE_1, typeInfo, true));
                    }
                } else {
                    items.add(new ListItem(ViewType.VIEW_TYPE_2, this.getStringById(R.string.asset_position_per_non_dispo), false));
                }
            }

            this.setItems(items);
            this.loaded = true;
        }
    }

    private void loadData() {
        try {
            String url = getString(R.string.userAccount_webservice_url);
            // Chooses the demo endpoint in demo mode and asks for the "PERCO" tab, with this
            // fragment as listener.
            if (this.getParentActivity().demoMode) {
                url = getString(R.string.userAccount_webservice_url_demo);
            }
            startRequest(new OngRequest(url, "PERCO", this), 2);
        } catch (ServiceException e) {
            // Only logged; the list is not built here.
            DebugLog.log();
        }
    }

    @Override
    public final void onDataLoaded(TabsConfig result) {
        // A null reply shows the empty-object message and leaves the config as it was.
        if (result == null) {
            this.showMessage(getStringById(R.string.commun_message_objet_vide));
            return;
        }
        // Applied only while attached: the PERCO tab replaces the one in the shared config, then
        // the rows are built.
        if (this.getEIActivity() != null) {
            this.percoData = result.getTab_perco();
            this.tabs.setTab_perco(this.percoData);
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
