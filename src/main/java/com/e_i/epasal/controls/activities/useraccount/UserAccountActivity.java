/*
 * Shows the user's assets as a row of tabs, one per plan type, above a single fragment container.
 * onCreate opens a loader fragment behind a hidden tab bar. refreshTabs later reads
 * AppState.tabsConfig, builds the ordered tab list and shows the bar. TabChangeListener maps each
 * tab tag to a fragment class and swaps that fragment into R.id.fragment_holder when the tab
 * changes. displayFragment hides the bar for the detail screens, and onBackPressed shows it again
 * when leaving some of them.
 */
package com.e_i.epasal.controls.activities.useraccount;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AccountFragment;
import unnamed.AccountLoaderFragment;
import unnamed.AppState;
import unnamed.AssetCcbDetailFragment;
import unnamed.AssetDetailPercoFragment;
import unnamed.AssetPagerFragment;
import unnamed.BaseActivity;
import unnamed.BaseActivity2;
import unnamed.DateValue;
import android.support.v4.app.FragmentTransaction;
import unnamed.PegAssetsFragment;
import unnamed.PeeAssetsFragment;
import unnamed.PercoAssetsFragment;
import unnamed.PercoFragment;
import unnamed.TabsConfig;

public class UserAccountActivity extends BaseActivity {
    /**
     * Asset type codes compared against AssetPagerFragment.assetType in onBackPressed.
     */
    public static final class TabType {
        public static final int PEE = 1;
        public static final int PEG = 2;
        public static final int CCB = 3;

        public static final int PERCOL = 4;
        public static final int PERCOP = 5;
        public static final int PERCOGL = 6;
        public static final int PERCOGP = 7;
    }

    /**
     * Copied from TabsConfig by refreshTabs; they say which plan types get a tab.
     */
    public boolean displayPee = false;
    public boolean displayPeg = false;
    public boolean displayCcb = false;
    public boolean displayPerco = false;
    public boolean displayPercoG = false;

    /**
     * Position of each tab in the bar; -1 means the tab has not been placed yet, which refreshTabs
     * uses to add it only once.
     */
    public int peeTabIndex = -1;
    public int peeGTabIndex = -1;
    public int ccbTabIndex = -1;
    public int percoTabIndex = -1;
    public int percoGTabIndex = -1;

    public TabHost tabHost;
    public TabChangeListener tabChangeListener;

    @Override
    public final int getLayoutResId() {
        return R.layout.user_account_activity_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        // Setup must run before any tab is added, and the listener created next registers itself
        // on this TabHost.
        tabHost.getTabWidget().setDividerDrawable(null);

        tabChangeListener = new TabChangeListener(this, tabHost);

        hideTabs();

        // TabHost selects the first tab it is given, so this placeholder, which has no class,
        // takes that first selection without replacing the loader fragment.
        TabHost.TabSpec spec = tabHost.newTabSpec("DUMMY_TAB");
        spec.setIndicator("DUMMY_TAB");
        tabChangeListener.addTab(spec, null);

        showFragment(AccountLoaderFragment.class, false);
        TextView tv = (TextView) findViewById(R.id.top_TV);
        if(tv != null){
            // The %@ placeholder in the title string is replaced by the formatted date. A layout
            // without top_TV skips this step.
            tv.setText(getString(R.string.asset_titre).replace("%@", new DateValue().format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER)));
        }
    }

    private void showTabs() {
        if (tabHost != null) {
            tabHost.setVisibility(View.VISIBLE);
        }
    }

    private void hideTabs() {
        if (tabHost != null) {
            tabHost.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the UI thread, so it may be called from a background thread. It needs
     * AppState.tabsConfig to be set.
     */
    public final void refreshTabs() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ArrayList<String> tabsToDisplayList = new ArrayList<>();
                TabsConfig config = AppState.getInstance().tabsConfig;
                displayPee = config.isDisplayPee();
                displayPeg = config.isDisplayPeg();
                displayCcb = config.isDisplayCcb();
                displayPerco = config.isDisplayPerco();
                displayPercoG = config.isDisplayPercoG();
                // The configured first tab, if its type is shown, takes index 0, and the others
                // follow in the fixed order PEE, PEG, PER, PERG, CCB. Example: first tab PEG, with
                // PEE and CCB also shown, gives PEG 0, PEE 1, CCB 2.
                int i=0;
                if ("PEE".equals(config.getFirstTabToDisplay()) && displayPee) {
                    tabsToDisplayList.add("PEE");
                    peeTabIndex = i++;
                }
                else if ("PEG".equals(config.getFirstTabToDisplay()) && displayPeg) {
                    tabsToDisplayList.add("PEG");
                    peeGTabIndex = i++;
                }
                else if ("PERCO".equals(config.getFirstTabToDisplay()) && displayPerco) {
                    tabsToDisplayList.add("PER");
                    percoTabIndex = i++;
                }
                else if ("PERCOG".equals(config.getFirstTabToDisplay()) && displayPercoG) {
                    tabsToDisplayList.add("PERG");
                    percoGTabIndex = i++;
                }
                else if ("CCB".equals(config.getFirstTabToDisplay()) && displayCcb) {
                    tabsToDisplayList.add("CCB");
                    ccbTabIndex = i++;
                }
                // Skips any type already placed by the first-tab step, so no tab appears twice.
                if (displayPee && peeTabIndex == -1) {
                    tabsToDisplayList.add("PEE");
                    peeTabIndex = i++;
                }
                if (displayPeg && peeGTabIndex == -1) {
                    tabsToDisplayList.add("PEG");
                    peeGTabIndex = i++;
                }
                if (displayPerco && percoTabIndex == -1) {
                    tabsToDisplayList.add("PER");
                    percoTabIndex = i++;
                }
                if (displayPercoG && percoGTabIndex == -1) {
                    tabsToDisplayList.add("PERG");
                    percoGTabIndex = i++;
                }
                if (displayCcb && ccbTabIndex == -1) {
                    tabsToDisplayList.add("CCB");
                    ccbTabIndex = i++;
                }
                // Removes the placeholder and any earlier tabs. The first tab added after clearing
                // becomes the selected one, so the first entry of the list opens.
                if (tabHost.getTabWidget().getTabCount() > 0) {
                    tabHost.clearAllTabs();
                }
                for(String currentTab : tabsToDisplayList) {
                    if("PEE".equals(currentTab)) {
                        addTab("PEE", getString(R.string.fcpe_type_pee),
                                PeeAssetsFragment.class);
                    } else if("PEG".equals(currentTab)) {
                        addTab("PEG", getString(R.string.fcpe_type_peg),
                                PegAssetsFragment.class);
                    } else if("PER".equals(currentTab)) {
                        addTab("PER", getString(R.string.fcpe_type_per),
                                PercoAssetsFragment.class);
                    } else if("PERG".equals(currentTab)) {
                        addTab("PERG", getString(R.string.fcpe_type_perg),
                                PercoFragment.class);
                    } else if("CCB".equals(currentTab)) {
                        addTab("CCB", getString(R.string.fcpe_type_ccb),
                                AccountFragment.class);
                    }
                }
                showTabs();
            }
        });
    }

    /**
     * Builds a centred text label styled for the tab bar and registers the tab with its fragment
     * class through the listener.
     */
    private TabHost.TabSpec addTab(String tag, String label, Class<?> clazz) {
        TabHost.TabSpec spec = tabHost.newTabSpec(tag);
        TextView tv = new TextView(this);
        tv.setTextAppearance(this, R.style.UserAccountActivityTabWidgetTextAppearance);
        tv.setBackgroundResource(R.drawable.assets_tab);
        tv.setGravity(Gravity.CENTER);
        tv.setText(label);
        spec.setIndicator(tv);
        tabChangeListener.addTab(spec, clazz);

        return spec;
    }

    /**
     * The asset pager and the PERCO and CCB detail screens take the full screen, so the tab bar is
     * hidden before any of them is displayed.
     */
    @Override
    public final void displayFragment(Fragment fragment) {
        if (fragment != null) {
            if (fragment instanceof AssetPagerFragment) {
                hideTabs();
            } else if (fragment instanceof AssetDetailPercoFragment) {
                hideTabs();
            } else if (fragment instanceof AssetCcbDetailFragment) {
                hideTabs();
            }
        }

        super.displayFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        Fragment f = getCurrentFragment();
        if (f != null) {
            if (f instanceof AssetPagerFragment) {
                AssetPagerFragment assetPagerFrg = (AssetPagerFragment) f;
                // Leaving a PEE or PEG pager shows the tabs again, while pagers of other types go
                // back with the bar still hidden. Every path ends in exactly one
                // super.onBackPressed.
                if (assetPagerFrg.assetType == TabType.PEE || assetPagerFrg.assetType == TabType.PEG) {
                    showTabs();
                    super.onBackPressed();
                    return;
                }
                super.onBackPressed();
                return;
            }
            // Leaving a PERCO or CCB detail screen shows the tabs before the shared back handling
            // below.
            if (f instanceof AssetDetailPercoFragment) {
                showTabs();
            } else if (f instanceof AssetCcbDetailFragment) {
                showTabs();
            } else {
                super.onBackPressed();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Keeps a tag-to-TabInfo map and, as the TabHost's change listener, shows the fragment of the
     * tab just selected. Tab contents are empty views, because the real screen lives in the
     * fragment container.
     */
    public static final class TabChangeListener implements TabHost.OnTabChangeListener {
        private final HashMap<String, TabInfo> tabs = new HashMap<>();
        private final BaseActivity2 activity;
        private final TabHost tabHost;
        private final int containerId;
        /**
         * Tab shown last; a change to the same tab is ignored.
         */
        TabInfo currentTab;

        /**
         * Fragment class of a tab, plus the fragment instance last created or found for it.
         */
        static final class TabInfo {
            final Class<?> clazz;
            Fragment fragment;

            TabInfo(Class<?> c) {
                clazz = c;
            }
        }

        /**
         * Gives each tab a zero-size empty view as its content.
         */
        static final class EmptyTabContentFactory implements TabHost.TabContentFactory {
            private final Context context;

            public EmptyTabContentFactory(Context context) {
                this.context = context;
            }

            @Override
            public final View createTabContent(String tag) {
                View v = new View(context);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);

                return v;
            }
        }

        public TabChangeListener(BaseActivity2 activity, TabHost tabHost) {
            this.activity = activity;
            this.tabHost = tabHost;
            containerId = R.id.fragment_holder;

            this.tabHost.setOnTabChangedListener(this);
        }

        public final void addTab(TabHost.TabSpec tabSpec, Class<?> clazz) {
            tabSpec.setContent(new EmptyTabContentFactory(activity));

            String tag = tabSpec.getTag();
            TabInfo info = new TabInfo(clazz);
            // Any fragment already registered under this tag is detached so it leaves the screen,
            // and the TabInfo keeps a reference to it.
            info.fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (info.fragment != null) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ft.detach(info.fragment);
                ft.commit();
            }
            // A repeated tag replaces the earlier TabInfo in the map.
            tabs.put(tag, info);

            tabHost.addTab(tabSpec);
        }

        @Override
        public final void onTabChanged(String tabName) {
            TabInfo newTabInfo = tabs.get(tabName);
            if (currentTab != newTabInfo) {
                if (activity instanceof BaseActivity2) {
                    // A tab without a class, such as the placeholder, shows nothing new. Otherwise
                    // a new fragment instance is made on each switch to that tab.
                    if (newTabInfo != null && newTabInfo.clazz != null) {
                        newTabInfo.fragment = activity.showFragmentInContainer(
                                Fragment.instantiate(activity, newTabInfo.clazz.getName()), containerId);
                    }
                    currentTab = newTabInfo;
                } else {
                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    // Reuses the stored fragment when one exists and creates it from the class
                    // otherwise.
                    if (newTabInfo != null && (newTabInfo.fragment != null || newTabInfo.clazz != null)) {
                        if (newTabInfo.fragment == null) {
                            newTabInfo.fragment = Fragment.instantiate(this.activity, newTabInfo.clazz.getName());
                        }

                        // replacing may fail when nothing is in the container yet; add instead
                        try {
                            fragmentTransaction.replace(containerId, newTabInfo.fragment);
                        } catch (Exception e) {
                            fragmentTransaction.add(containerId, newTabInfo.fragment);
                        }
                    }

                    currentTab = newTabInfo;
                    fragmentTransaction.commit();
                }
            }
        }
    }


}
