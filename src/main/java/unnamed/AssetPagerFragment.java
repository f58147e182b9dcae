/*
 * Pages through the fund positions of one savings type, one AssetDetailFragment per page, with a
 * title and left and right arrows kept in step with the pager. A list fragment first calls
 * setAssetType, which loads fcpList from the shared TabsConfig for that type and stores the chosen
 * fund's index in currentPosition__. createView then sets the headings and arrows from that index,
 * and onPagerReady shows that page and starts listening for page changes. onPageSelected hides the
 * old page's fragment, shows the new one, and moves the arrows and title.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.Scroller;
import android.widget.TextView;

import com.e_i.epasal.controls.activities.useraccount.UserAccountActivity;
import com.gpama_prod.epasal.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AssetPagerFragment extends PagerFragment implements ViewPager.OnPageChangeListener {
    /**
     * Cache of detail fragments that getFragment matches by asset equality; the shown code only
     * ever adds to it.
     */
    private final ArrayList<AssetDetailFragment> fragments = new ArrayList<>();
    private ImageButton leftArrow, rightArrow;
    private TextView titleView;
    @SaveState
    public int assetType;

    @SaveState
    public ArrayList<FundDetails> fcpList;
    @SaveState
    public int currentPosition__ = -1;
    /**
     * Read from AppState when the fragment is constructed; the list fragments call setters on the
     * same AppState field, so setAssetType sees the tabs they stored.
     */
    private final TabsConfig tabs;
    private PeeTab pageTab;
    private PercoTab percoTab;

    public AssetPagerFragment() {
        tabs = AppState.getInstance().tabsConfig;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = super.createView(inflater, null);

        TextView assetTitle = view.findViewById(R.id.top_asset_title_TV);
        if (assetTitle != null) {
            String title = "";
            // PERCOL and PERCOP share one heading, as do PERCOGL and PERCOGP; any other type
            // leaves the title empty, which hides the view below.
            switch (this.assetType) {
            case UserAccountActivity.TabType.PEE:
                title = this.getString(R.string.fcpe_type_pee);
                break;
            case UserAccountActivity.TabType.PEG:
                title = this.getString(R.string.fcpe_type_peg);
                break;
            case UserAccountActivity.TabType.PERCOL:
            case UserAccountActivity.TabType.PERCOP:
                title = this.getString(R.string.fcpe_type_per);
                break;
            case UserAccountActivity.TabType.PERCOGL:
            case UserAccountActivity.TabType.PERCOGP:
                title = this.getString(R.string.fcpe_type_perg);
                break;
            }

            if (TextUtils.isEmpty(title)) {
                assetTitle.setVisibility(View.GONE);
            } else {
                assetTitle.setText(title);
                assetTitle.setVisibility(View.VISIBLE);
            }
        }
        titleView = view.findViewById(R.id.top_title_TV);
        // Skipped when no fund is selected, because getTitle indexes fcpList directly.
        if(titleView != null && currentPosition__ >= 0){
            titleView.setText(this.getTitle(this.currentPosition__));

        }

        leftArrow = view.findViewById(R.id.arrow_to_left_IB);
        if(leftArrow != null){
            // Hidden on the first page and also when currentPosition__ is -1; onPageSelected shows
            // it again once the user moves right.
            if(currentPosition__ <= 0){
                leftArrow.setVisibility(View.GONE);
            }

            leftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AssetPagerFragment.this.selectPage(AssetPagerFragment.this.currentPosition__ -  1, true);

                }
            });

            // After the first layout the arrow is stretched to its parent's height, and the
            // listener removes itself so this runs only once rather than on every layout pass.
            leftArrow.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ViewGroup parent = (ViewGroup) leftArrow.getParent();
                            leftArrow.getLayoutParams().height = parent.getHeight();
                            leftArrow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            leftArrow.invalidate();
                        }
                    });
        }
        rightArrow = view.findViewById(R.id.arrow_to_right_IB);
        if(rightArrow != null){
            // Example: with 3 funds the last index is 2, so position 2 hides the arrow; with a
            // single fund, index 0 >= 0 hides it at once.
            if(currentPosition__ >= getFragmentCount() - 1){
                rightArrow.setVisibility(View.GONE);
            }

            rightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AssetPagerFragment.this.selectPage(AssetPagerFragment.this.currentPosition__ + 1, true);
                }
            });

            rightArrow.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ViewGroup parent = (ViewGroup) rightArrow.getParent();
                            rightArrow.getLayoutParams().height = parent.getHeight();
                            rightArrow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            rightArrow.invalidate();
                        }
                    });
        }

        ViewPager pager = view.findViewById(R.id.viewpager);
        // Replace the pager's scroller to change the page transition duration
        try {
            Field mScroller;
            // Reads ViewPager's private mScroller field by reflection; if the field is missing or
            // inaccessible, the catch leaves the default scroller and its timing in place.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            PageScroller scroller = new PageScroller(pager.getContext(),
                    new LinearInterpolator());
            // Every page scroll then runs linearly for 350 ms, whatever duration the pager asks
            // for.
            scroller.duration = 350;
            mScroller.set(pager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            // Do nothing
        }
        return view;
    }

    /**
     * Scroller that ignores any duration passed to startScroll and always uses its own duration
     * field, which is 1000 ms unless it is set.
     */
    public final class PageScroller extends Scroller {
        int duration = 1000;

        public PageScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

    }

    /**
     * Sets the type and finds the index of the chosen fund. For the same type, the fund list
     * already held is searched again.
     */
    public final void setAssetType(int tabType_, FundDetails position) {

        int oldType = this.assetType;
        this.assetType = tabType_;
        // fcpList is reloaded only on a type change. PERCOL and PERCOGL take the L list of their
        // tab, and PERCOP and PERCOGP take the P list; a missing tab keeps the previous list.
        if (oldType != this.assetType) {

            if (this.tabs != null) {
                switch (this.assetType) {
                case UserAccountActivity.TabType.PEE:
                    this.pageTab = this.tabs.getTab_pee();

                    if (pageTab != null)
                        this.fcpList = this.pageTab.getFcp_list();

                    break;

                case UserAccountActivity.TabType.PEG:
                    this.pageTab = this.tabs.getTab_peg();

                    if (pageTab != null)
                        this.fcpList = this.pageTab.getFcp_list();

                    break;

                case UserAccountActivity.TabType.PERCOL:
                    this.percoTab = this.tabs.getTab_perco();
                    if (this.percoTab != null)
                        this.fcpList = this.percoTab.getL_Fcp_list();
                    break;

                case UserAccountActivity.TabType.PERCOP:
                    this.percoTab = this.tabs.getTab_perco();
                    if (this.percoTab != null)
                        this.fcpList = this.percoTab.getP_Fcp_list();
                    break;

                case UserAccountActivity.TabType.PERCOGL:
                    this.percoTab = this.tabs.getTab_percog();
                    if (this.percoTab != null)
                        this.fcpList = this.percoTab.getL_Fcp_list();
                    break;

                case UserAccountActivity.TabType.PERCOGP:
                    this.percoTab = this.tabs.getTab_percog();
                    if (this.percoTab != null)
                        this.fcpList = this.percoTab.getP_Fcp_list();
                    break;
                }
            }

        }

        // Linear search by equals. With [A, B, C] and B chosen, A misses and the counter becomes
        // 1, then B matches and the loop stops at 1. A fund not in the list runs the counter to 3,
        // which the check below turns into -1.
        currentPosition__ = 0;

        for (FundDetails pos : fcpList) {
            if (position.equals(pos)) {

                break;
            }
            currentPosition__++;

        }
        if (currentPosition__ >= fcpList.size())
            currentPosition__ = -1;
    }

    /**
     * Marks the selected fund's fragment visible and moves the pager to it without animation. The
     * page listener is attached only after that first selection.
     */
    @Override
    public final void onPagerReady() {
        ((AssetDetailFragment) this.getFragment(this.currentPosition__)).setFragmentVisible(true);

        this.selectPage(this.currentPosition__, false);

        this.pager.setOnPageChangeListener(this);
    }

    @Override
    public final int getFragmentCount() {
        // Zero pages for a null or empty list, so the pager shows nothing until setAssetType has
        // loaded funds.
        if (fcpList == null || fcpList.isEmpty()) {
            return 0;
        }

        return fcpList.size();
    }

    @Override
    public final Fragment getFragment(int i) {
        FundDetails position = fcpList.get(i);

        // Reuse the fragment already created for this asset
        for (AssetDetailFragment fragment : fragments) {
            if (fragment.asset.equals(position)) {
                return fragment;
            }
        }

        // The current assetType is fixed into each new fragment when it is created, and the
        // fragment is cached for later pages.
        AssetDetailFragment fragment = new AssetDetailFragment();
        fragment.setAsset(this.assetType, position);
        fragments.add(fragment);

        return fragment;
    }

    /**
     * The position must be a valid index into fcpList; callers pass currentPosition__ after
     * checking it, or a page index from the pager.
     */
    private String getTitle(int position) {
        return fcpList.get(position).getName();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Hides the previous page's fragment and shows the new one before the index moves. Both go
     * through getFragment, so cached instances are reused.
     */
    @Override
    public final void onPageSelected(int position) {

        ((AssetDetailFragment) this.getFragment(this.currentPosition__)).setFragmentVisible(false);
        ((AssetDetailFragment) this.getFragment(position)).setFragmentVisible(true);
        // Moving right: the left arrow now has a page behind it, and the right arrow hides on the
        // last page. Example: with 3 funds, going from 1 to 2 hides right, shows left, and sets
        // the title to fund 2's name.
        if (position > currentPosition__) {
            if(rightArrow != null && position >= getFragmentCount() - 1){
                rightArrow.setVisibility(View.GONE);
            }
            if(leftArrow != null){
                leftArrow.setVisibility(View.VISIBLE);
            }

            this.currentPosition__ = position;
            if(titleView != null){
                titleView.setText(getTitle(this.currentPosition__));
            }
        }

        // Mirror case for moving left; selecting the current index again changes neither the
        // arrows nor the title.
        if (position < currentPosition__) {
            if(leftArrow != null && position <= 0){
                leftArrow.setVisibility(View.GONE);
            }
            if(rightArrow != null){
                rightArrow.setVisibility(View.VISIBLE);
            }

            this.currentPosition__ = position;
            if(titleView != null){
                titleView.setText(getTitle(this.currentPosition__));
            }
        }

    }

    @Override
    public final int getPagerLayoutId() {
        return R.layout.assets_pager_detail_layout;
    }

}
