/*
 * Builds the detail screen for one asset tab, mainly the free (L) and piloted (P) parts of the
 * PERCO and PERCOG plans. setAssetType records the type and, when it changes, loadAssetList picks
 * the matching PercoTab and fund list out of the TabsConfig taken from AppState at construction.
 * createView then reads those fields to fill in the title, the total, the profile, the valuation
 * and one clickable row per fund. A click on a fund passes the type and fund to
 * AssetPagerFragment. The arbitrage menu, which opens DoArbitrageActivity, stays only for piloted
 * types.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.e_i.epasal.controls.activities.arbitrage.DoArbitrageActivity;
import com.e_i.epasal.controls.activities.useraccount.UserAccountActivity;
import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public class AssetDetailPercoFragment extends BaseViewFragment implements View.OnClickListener {

    /**
     * Read once in the constructor, so a config that is stored in AppState later is not seen by
     * this instance.
     */
    private final TabsConfig account;
    /**
     * Zero means no type has been chosen yet; createView then skips the title.
     */
    int assetType;
    private PercoTab percoTab;
    private ArrayList<FundDetails> fcpeList;

    public AssetDetailPercoFragment() {
        super();
        account = AppState.getInstance().tabsConfig;
    }
    @Override
    public final View createView(final LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.asset_detail_perco_layout, null);

        final TextView top_asset_title_TV = (TextView) view.findViewById(R.id.top_asset_title_TV);
        // The title is set only for a non-zero type. A type that matches no case leaves the title
        // empty, and the text view is then hidden.
        if (top_asset_title_TV != null && assetType != 0) {
            String title = "";
            switch (assetType) {

                case UserAccountActivity.TabType.PEE:
                    title = getString(R.string.fcpe_type_pee);
                    break;
                case UserAccountActivity.TabType.PEG:
                    title = getString(R.string.fcpe_type_peg);
                    break;
                case UserAccountActivity.TabType.PERCOL:
                case UserAccountActivity.TabType.PERCOP:
                    title = getString(R.string.fcpe_type_per);
                    break;
                case UserAccountActivity.TabType.PERCOGL:
                case UserAccountActivity.TabType.PERCOGP:
                    title = getString(R.string.fcpe_type_perg);
                    break;
            }

            if (TextUtils.isEmpty(title)) {
                top_asset_title_TV.setVisibility(View.GONE);
            } else {
                top_asset_title_TV.setText(title);
                top_asset_title_TV.setVisibility(View.VISIBLE);
            }
        }

        // The total is shown only when loadAssetList found a tab. The update is posted through
        // runOnUiThread and formats the captured estimate as EUR.
        if (percoTab != null) {
            final double totalEstimation = percoTab.getTotalEstimation();
            final BaseActivity2 activity = getParentActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        final ViewGroup total_VG = (ViewGroup) view.findViewById(R.id.total_VG);
                        if (total_VG != null) {
                            final TextView total_value_TV = (TextView) total_VG.findViewById(R.id.total_value_TV);
                            if (total_value_TV != null) {
                                total_value_TV.setText(Money.replaceCurrencyWithSign(new Money(totalEstimation, "EUR").format(Money.UNSIGNED_AMOUNT_FORMATTER)));
                            }
                            total_VG.setVisibility(View.VISIBLE);

                        }
                    }

                });
            }
        }

        // These defaults give a zero EUR valuation and an empty profile for PEE, PEG or any type
        // outside the four PERCO sub-types. L types use the free-management label, and P types use
        // the profile text from the tab.
        Money money = new Money(0d, "EUR");
        String profil = "";
        switch (assetType) {
            case UserAccountActivity.TabType.PERCOL:
            case UserAccountActivity.TabType.PERCOGL:
                money = new Money(percoTab.getL_Estimation(), "EUR");
                profil = getStringById(R.string.fcpe_per_libre);
                break;
            case UserAccountActivity.TabType.PERCOP:
            case UserAccountActivity.TabType.PERCOGP:
                money = new Money(percoTab.getP_Estimation(), "EUR");
                profil = percoTab.getP_Profile();
                break;
        }

        final TextView profil_TV = (TextView) view.findViewById(R.id.asset_perco_profil_TV);
        if (profil_TV != null) {
            profil_TV.setText(profil);
        }

        final TextView eval = (TextView) view.findViewById(R.id.asset_perco_eval_TV);
        if (eval != null) {
            eval.setText(Money.replaceCurrencyWithSign(money.format(Money.UNSIGNED_AMOUNT_FORMATTER)));
        }

        final ViewGroup asset_list_LL = (ViewGroup) view.findViewById(R.id.asset_list_LL);
        // fcpeList stays null unless loadAssetList found a tab for the type, and in that case no
        // rows are added.
        if (asset_list_LL != null && fcpeList != null) {
            for (final FundDetails fund : fcpeList) {
                BaseCellView cell = null;
                // Free types get FcpeItemView rows and piloted types get SimpleListItemView rows.
                // Any other type produces no cell, and the null check below skips it.
                switch (assetType) {
                    case UserAccountActivity.TabType.PERCOL:
                    case UserAccountActivity.TabType.PERCOGL:
                        final FcpeItemView fcpeItemView = new FcpeItemView(getParentActivity(), true, false);
                        cell = fcpeItemView;
                        fcpeItemView.bindObject(fund);
                        fcpeItemView.setClickable(true);
                        fcpeItemView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(final View v) {
                                // The parent activity is looked up when the click happens, because
                                // the fragment may have been detached since the row was built.
                                if (getParentActivity() != null) {
                                    final AssetPagerFragment fragment = getParentActivity().findFragment(AssetPagerFragment.class, true);
                                    if (fragment != null) {
                                        // fund is a final loop variable captured for each row, so
                                        // each row sends its own fund.
                                        fragment.setAssetType(assetType, fund);
                                    }
                                }
                            }
                        });

                        break;
                    case UserAccountActivity.TabType.PERCOP:
                    case UserAccountActivity.TabType.PERCOGP:
                        final SimpleListItemView simpleListItemView = new SimpleListItemView(getParentActivity(), SimpleListItemView.SimpleItemType.ITEM);
                        cell = simpleListItemView;
                        simpleListItemView.bindObject(fund);
                        simpleListItemView.setClickable(true);
                        simpleListItemView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(final View v) {
                                if (getParentActivity() != null) {
                                    final AssetPagerFragment fragment = getParentActivity().findFragment(AssetPagerFragment.class, true);
                                    if (fragment != null) {
                                        fragment.setAssetType(assetType, fund);
                                    }
                                }
                            }
                        });

                        break;
                }

                if (cell != null) {
                    asset_list_LL.addView(cell);
                }
            }
        }

        final ViewGroup menu_arbitrage_VG = (ViewGroup) view.findViewById(R.id.menu_arbitrage_VG);
        if (menu_arbitrage_VG != null) {
            // Arbitrage is offered only for piloted types; for other types the whole menu is
            // hidden.
            if (assetType == UserAccountActivity.TabType.PERCOP || assetType == UserAccountActivity.TabType.PERCOGP) {
                menu_arbitrage_VG.setClickable(true);
                menu_arbitrage_VG.setOnClickListener(this);
            } else {
                menu_arbitrage_VG.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the arbitrage menu registers this fragment as its click listener, so any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.menu_arbitrage_VG:
                getParentActivity().startActivity(new Intent(getParentActivity(), DoArbitrageActivity.class));
                break;
        }
    }

    @Override
    public final int getLayoutRes() {
        // This returns the common error/reload layout; the detail layout itself is inflated
        // directly in createView.
        return R.layout.common_error_reload_layout;
    }

    /**
     * Zero is mapped to PERCOL, so after this call the type is never zero. For example,
     * setAssetType(0) on a fresh fragment stores PERCOL and loads its data. Calling it again with
     * the same type skips the reload and keeps the current tab and fund list.
     */
    public final void setAssetType(final int assetType) {
        final int oldType = this.assetType;
        if (assetType != 0) {
            this.assetType = assetType;
        } else {
            this.assetType = UserAccountActivity.TabType.PERCOL;
        }

        if (oldType != this.assetType) {
            loadAssetList(this.assetType);
        }
    }

    /**
     * Both fields are cleared first, so a missing config or a type with no matching tab leaves
     * them null rather than stale. The tab depends on the plan (PERCO or PERCOG), and the fund
     * list depends on the sub-type (L or P).
     */
    private void loadAssetList(final int type) {
        percoTab = null;
        fcpeList = null;
        if (account != null) {
            switch (type) {
                case UserAccountActivity.TabType.PERCOL:
                case UserAccountActivity.TabType.PERCOP:
                    percoTab = account.getTab_perco();
                    break;
                case UserAccountActivity.TabType.PERCOGL:
                case UserAccountActivity.TabType.PERCOGP:
                    percoTab = account.getTab_percog();
                    break;
            }

            if (percoTab != null) {
                switch (type) {
                    case UserAccountActivity.TabType.PERCOL:
                    case UserAccountActivity.TabType.PERCOGL:
                        fcpeList = percoTab.getL_Fcp_list();
                        break;
                    case UserAccountActivity.TabType.PERCOP:
                    case UserAccountActivity.TabType.PERCOGP:
                        fcpeList = percoTab.getP_Fcp_list();
                        break;
                }
            }
        }
    }

}
