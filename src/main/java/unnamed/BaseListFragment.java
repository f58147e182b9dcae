package unnamed;

import com.gpama_prod.epasal.R;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;


import com.ei.widget.EIExpandingListView;
import com.ei.widget.EIListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * List fragment backed by a lazily built EntryListAdapter. Plain clicks go to handleSelection and
 * then toggleGroup, which inserts or removes a SectionItem's children with animations.
 * ProgressItem rows in an EIExpandingListView are expanded or collapsed in place instead.
 */
public abstract class BaseListFragment extends EIFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, EntryListHost,
    TaskHost
{
    protected View loadingView = null;
    protected View errorView2 = null;
    
    @Override
    public final BaseActivity getActivity2() {
        return (BaseActivity) super.getActivity();
    }
    
    /**
     * Receives the data of a clicked item, and toggleGroup then runs on the same item. Not called
     * for ProgressItem rows when the list is an EIExpandingListView, nor for header or footer rows.
     */
    public abstract void handleSelection(Object data);
    
    public int getLayoutId() {
        return R.layout.lisa_list_layout;
    }
    
    private ListView listView;
    protected EntryListAdapter adapter;
    private boolean enabled = true;
    
    /**
     * Creates the view. Calls {@link #getLayoutId()} to know which layout use, then
     * launches {@link #getDivider()} to define the list divider drawable. 
     */
    
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(getLayoutId(), container, false);
        // The layout must hold a ListView under android.R.id.list; any other view type there fails
        // the cast.
        listView = (ListView) v.findViewById(android.R.id.list);
        // Bind the adapter.
        listView.setAdapter(getAdapter());
        getAdapter();
        // Override the divider if needed.
        if (getDivider() != null)
            listView.setDivider(getDivider());
        return v;
    }
    
    private View headerView;
    
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        loadState(state);
        setHasOptionsMenu(wantsOptionsMenu());
    }
    
    @Override
    public void onActivityCreated(Bundle state) {
        // Relies on createView having set listView and the fragment's view. The layout may lack
        // header_v, which leaves headerView null.
        View v = getView();
        headerView = v.findViewById(R.id.header_v);
        if (listView instanceof EIListView)
            ((EIListView) listView).setFragment(this);
        // Set all the listeners on these objects.
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // The adapter doubles as the scroll listener.
        listView.setOnScrollListener(getAdapter());
        // Now stuff related to having a loading view.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View progressView = inflater.inflate(R.layout.lisa_progressbar, null);
        if (progressView != null) {
            // We need to add it to the ListView as the empty view.
            listView.setEmptyView(progressView);
            // A failure to attach the progress view to the list's parent is swallowed, for
            // instance when there is no parent. The empty view is still registered, but it only
            // shows once it sits in the view hierarchy.
            try {
                // The empty view is added to the ListView's parent.
                ViewGroup parent = (ViewGroup) listView.getParent();
                parent.addView(progressView);
            }
            catch (Exception e) {
            }
        }
        super.onActivityCreated(state);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the adapter's selected position to -1.
        getAdapter().selectedPosition = -1;
    }
    
    /**
     * Get the {@link EntryListAdapter} to fill the {@link ListView} with.
     * @return an {@link EntryListAdapter} filled with the {@link ListItem}s given by {@link #loadItems()},
     * created on first use.
     */
    
    private EntryListAdapter getAdapter() {
        // loadItems is consulted only when the adapter is first built; later content goes through
        // setItems, clearItems and replaceItems.
        if (adapter == null)
            adapter = new EntryListAdapter(loadItems(), this);
        return adapter;
    }
    
    /**
     * Gives an {@link ArrayList} of {@link ListItem}s to fill the adapter with.
     * 
     * @return the list to fill the {@link EntryListAdapter} with.
     */
    
    public ArrayList<? extends ListItem> loadItems() {
        return new ArrayList<ListItem>();
    }
    
    /**
     * This method is used when loading entries once available, or when adding some to a list which was already filled.
     * @param entries an {@link ArrayList} of {@link ListItem}s to fill the {@link EntryListAdapter} with.
     */
    
    public final void setItems(ArrayList<? extends ListItem> entries) {
        try {
            // Any exception from the adapter is swallowed here, as in clearItems and replaceItems,
            // so a failed update leaves the list as far as it got.
            getAdapter().addItems(entries);
            getAdapter();
        }
        catch (Exception e) {
        }
    }
    
    /**
     * Shows the message in place of the list while it has no items.
     */
    public final void setEmptyMessage(String message) {
        if (listView == null || getActivity() == null) {
            return;
        }
        TextView messageView = new TextView(getActivity());
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        ViewGroup parent = (ViewGroup) listView.getParent();
        View previous = listView.getEmptyView();
        if (previous != null && previous.getParent() == parent) {
            parent.removeView(previous);
        }
        parent.addView(messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(messageView);
    }

    /**
     * Removes every item from the {@link EntryListAdapter}.
     */
    
    public final void clearItems() {
        try {
            getAdapter().clearItems();
            getAdapter();
        }
        catch (Exception e) {
        }
    }
    
    /**
     * Replaces the items of the {@link EntryListAdapter}; a {@code null} list clears them.
     * @param entries
     */
    
    public final void replaceItems(ArrayList<ListItem> entries) {
        if (entries == null) {
            clearItems();
            // The filterer is handed an empty list too, besides the adapter's own clear.
            adapter.getFilterer().setItems(new ArrayList<ListItem>());
            return;
        }
        try {
            getAdapter().setItems(entries);
            getAdapter();
        }
        catch (Exception e) {
        }
    }
    
    // Item currently expanded in an EIExpandingListView.
    ProgressItem expandedItem;
    
    @Override
    public void onItemClick(AdapterView<?> lv, View v, int position, long itemId) {
        // Clicks on header and footer rows are ignored; onItemLongClick consumes the same rows.
        if (lv.getAdapter().getItemViewType(position) == AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER)
            return;
        ListItem currentItem = (ListItem) lv.getItemAtPosition(position);
        if (currentItem == null)
            return;
        // On appelle selon le cas
        if (currentItem instanceof ProgressItem && listView instanceof EIExpandingListView) {
            // An unselected row is expanded; a selected one is collapsed.
            ProgressItem trueCurrentItem = (ProgressItem) currentItem;
            if (trueCurrentItem.selected == false) {
                // Look for the cell showing the previously expanded item.
                if (expandedItem != null && expandedItem.data != null) {
                    int count = lv.getChildCount();
                    int j;
                    for (j = 0; j < count; j++) {
                        View currentView = lv.getChildAt(j);
                        if (currentView instanceof BaseCellView) {
                            BaseCellView cv = (BaseCellView) currentView;
                            if (expandedItem.data.equals(cv.getCurrentObject()))
                                break;
                        }
                    }
                }
                getAdapter();
                // Both the fragment and the adapter remember the row being expanded. The position
                // indexes this fragment's adapter.
                expandedItem = (ProgressItem) getAdapter().getItem(position);
                // Indicate the tag of the layout that is expanding. 
                getAdapter().expandingItem = (ProgressItem) getAdapter().getItem(position);
                // Expanding.
                ((EIExpandingListView) listView).expandItem(v);
            }
            else {
                // If we were supposed to collapse the expanded layout.
                if (expandedItem == trueCurrentItem) {
                    // The remembered row is cleared only when it is the one being collapsed.
                    expandedItem = null;
                    getAdapter().expandingItem = null;
                }
                // Collapsing. 
                EIExpandingListView elv = (EIExpandingListView) listView;
                // Without a view, or without an expanding_layout inside it, nothing is animated,
                // though the remembered row has already been cleared.
                if (v == null) return;
                View expandingView = v.findViewById(R.id.expanding_layout);
                if (expandingView == null) return;
                int rowId = elv.getPositionForView(v);
                ProgressItem targetItem = (ProgressItem) elv.getItemAtPosition(rowId);
                if (targetItem.selected) {
                    targetItem.enabled = true;
                    int startHeight = v.getTop();
                    int endHeight = v.getBottom();
                    @SuppressWarnings("unchecked")
                    Map<View, int[]>[] viewPos = new HashMap[1];
                    viewPos[0] = new HashMap<View, int[]>();
                    // Initial statement.
                    int a = elv.getChildCount();
                    // Records each visible child's top and bottom before the relayout and marks
                    // the child transient, so the ListView keeps these views rather than recycling
                    // them while they animate.
                    for (int i = 0; i < a; i++) {
                        View child = elv.getChildAt(i);
                        ViewCompat.setHasTransientState(child, true);
                        viewPos[0].put(child, new int[] { child.getTop(), child.getBottom() });
                    }
                    // The row is resized to targetItem.count pixels; the next layout pass places
                    // every row at its new position.
                    v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, targetItem.count));
                    final View transitionView = v;
                    final ViewTreeObserver observer = elv.getViewTreeObserver();
                    final Map<View, int[]>[] _viewPos = viewPos;
                    final EIExpandingListView _elv = elv;
                    final ViewTreeObserver _observer = observer;
                    final ProgressItem _targetItem = targetItem;
                    final View _expandingView = expandingView;
                    // Runs after that layout and before drawing, when both the recorded and the
                    // new positions can be read.
                    observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself at once, so it runs for a single frame.
                            ViewCompat.setHasTransientState(transitionView, false);
                            // inform the listview that we are not interested in more pre-frame draws.
                            _observer.removeOnPreDrawListener(this);
                            // loop through all the children of the listview.
                            for (final View view : _viewPos[0].keySet()) {
                                final int[] coords = _viewPos[0].get(view);
                                view.setTag(coords);
                                // The collapsing row itself is not animated.
                                if (view != transitionView) {
                                    final View _view = view;
                                    // Every other child fades out while shifted by its new top
                                    // minus its recorded top: a row whose top moves from 120 to 80
                                    // gets translationY -40.
                                    view.animate().alpha(0.0f).translationY(view.getTop() - coords[0]).setDuration(200).withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This end action runs once per animated child, so the
                                            // adapter is notified once per child.
                                            getAdapter().expandingItem = _targetItem;
                                            getAdapter().notifyDataSetChanged();
                                            getAdapter().notifyDataSetInvalidated();
                                            // End of translation : we reset everything and hide the needed parts (size to 0).
                                            _view.setTag(null);
                                            _view.setAlpha(0.0f);
                                            _view.setTranslationY(0.0f);
                                            // The row goes from alpha 0 back to 1 over 200 ms,
                                            // after a 200 ms delay.
                                            _view.animate().alpha(1.0f).setStartDelay(200).setDuration(200);
                                            // Back to height 0
                                            _expandingView.getLayoutParams().height = 0;
                                            _expandingView.requestLayout();
                                            // Hide contents after expanding layout.
                                            _expandingView.setVisibility(View.INVISIBLE);
                                            ViewCompat.setHasTransientState(_view, false);
                                            ViewCompat.setHasTransientState(_elv, false);
                                        }
                                    });
                                }
                            }
                            // Returning true lets the current frame draw.
                            return true;
                        }
                    });
                }
            }
            // ProgressItem rows in an expanding list never reach handleSelection.
            return;
        }
        // Each ListItem should have a switch, here we handle our default case.
        handleSelection(currentItem.data);
        toggleGroup(currentItem);
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> lv, View v, int position, long itemId) {
        // Header and footer rows consume the long click. Among other rows only checked ones do, and
        // returning false leaves the press unhandled.
        if (lv.getAdapter().getItemViewType(position) == AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER)
            return true;
        ListItem currentItem = (ListItem) lv.getItemAtPosition(position);
        if (currentItem == null)
            return false;
        // Long clicks are consumed only by checkable items.
        if (currentItem.checked)
            return true;
        else
            return false;
    }
    
    //Animation things
    private boolean removing = false;
    /**
     * Set once a slide has started for the rows below a collapsing group; the shrink listeners
     * then leave the finishing step to the slide's listener.
     */
    boolean animating = false;
    
    /**
     * Guarded by removing, so the several end and cancel callbacks of one collapse apply the
     * removal only once. removeAll drops every entry equal to a child, then busy is released.
     */
    private void finishCollapse(ArrayList<ListItem> children, ArrayList<ListItem> entries) {
        if (removing) {
            removing = false;
            entries.removeAll(children);
            replaceItems(entries);
            busy = false;
        }
    }
    
    /**
     * While true, group headers ignore clicks until the running expand or collapse releases it.
     */
    private boolean busy = false;
    
    /**
     * Runs after handleSelection. A loading-error row resets the adapter's failure flag and
     * pending search, then redraws. A SectionItem flips its expanded flag and has its children
     * removed or inserted, unless busy is held by another animation.
     */
    private void toggleGroup(final ListItem item) {
        // If current item is special retry item
        if (item.type == ViewType.VIEW_TYPE_LOADING_ERROR) {
            // Selecting a loading error actually restarts the reloading
            adapter.loadFailed = false;
            adapter.pendingSearch = "";
            adapter.notifyDataSetChanged();
        }
        // Here we have a group, we should do something (if no other animation is in progress).
        if (item instanceof SectionItem && !busy) {
            // We store the amount of displayed items on screen, so we'll know which views should be animated.
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            // Keeps the largest span seen, and it never shrinks. With first 3 and last 12 it holds
            // 9, one less than the visible row count.
            visibleCount = Math.max(visibleCount, last - first);
            SectionItem trueCurrentItem = (SectionItem) item;
            // We swap its state just because we have a group.
            trueCurrentItem.expanded = !trueCurrentItem.expanded;
            final ArrayList<ListItem> entries = getAdapter().getItems();
            final ArrayList<ListItem> children;
            // After the flip, true leads to removing the children and false to inserting them.
            if (trueCurrentItem.expanded) {
                busy = true;
                children= trueCurrentItem.children;
                first = listView.getFirstVisiblePosition();
                last = listView.getLastVisiblePosition();
                int pos = first;
                animating = false;
                int totalHeight = 0;
                // We should have found an item to remove in the shown items.
                boolean found = false;
                // Walks the visible adapter positions. Each row equal to a child shrinks and
                // fades, and its height adds to totalHeight.
                while (pos <= last) {
                    boolean endOfChecking = true;
                    // Checking for items to collapse.
                    for (ListItem child : children) {
                        // If this current item is part of the one we're closing (if so, it should be a child).
                        if (getAdapter().getItem(pos).equals(child)) {
                            removing = true;
                            AnimatorSet ascendingAnimator = new AnimatorSet();
                            // The adapter position minus the first visible position gives the
                            // child index on screen.
                            View v = listView.getChildAt(pos - first);
                            totalHeight += v.getHeight();
                            found = true;
                            ArrayList<Animator> set = new ArrayList<Animator>();
                            ArrayList<ObjectAnimator> propertyAnims = new ArrayList<ObjectAnimator>();
                            // Alpha goes from 1 to 0.5 and scaleY from 1 to 0 over 200 ms; the
                            // target is set just below.
                            propertyAnims.add(ObjectAnimator.ofFloat(null, "alpha", 1.0f, 0.75f, 0.5f).setDuration(200));
                            propertyAnims.add(ObjectAnimator.ofFloat(null, "scaleY", 1.0f, 0.75f, 0.25f, 0.0f).setDuration(200));
                            ObjectAnimator anim = null;
                            for (int i = 0, n = propertyAnims.size(); i < n; ++i) {
                                anim = propertyAnims.get(i);
                                anim.setTarget(v);
                                set.add(anim);
                            }
                            ascendingAnimator.playTogether(set);
                            ascendingAnimator.start();
                            ascendingAnimator.setInterpolator(new DecelerateInterpolator());
                            final ArrayList<Animator> _animators = ascendingAnimator.getChildAnimations();
                            final ArrayList<ListItem> _children = children;
                            final ArrayList<ListItem> _entries = entries;
                            ascendingAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Each child animator is reversed with no duration, snapping
                                    // the view back to alpha 1 and full scale before the list is
                                    // rebuilt.
                                    for (Animator e : _animators) {
                                        e.setDuration(0);
                                        e.setStartDelay(0);
                                        ObjectAnimator oa = (ObjectAnimator) e;
                                        oa.reverse();
                                    }
                                    // When no slide was started, the shrink finishes the collapse
                                    // itself.
                                    if (animating == false)
                                        finishCollapse(_children, _entries);
                                }
                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    for (Animator e : _animators) {
                                        e.setDuration(0);
                                        e.setStartDelay(0);
                                        ObjectAnimator oa = (ObjectAnimator) e;
                                        oa.reverse();
                                    }
                                    if (animating == false)
                                        finishCollapse(_children, _entries);
                                }
                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }
                            });
                            endOfChecking = false;
                        }
                    }
                    // Every non-child row after the first match slides up by the heights summed so
                    // far: after two 48-pixel children it moves by -96.
                    if (found == true && endOfChecking == true) {
                        animating = true;
                        AnimatorSet minusAnimator = new AnimatorSet();
                        View lastView = listView.getChildAt(pos - first);
                        minusAnimator.playTogether(ObjectAnimator.ofFloat(lastView, "translationY", 0, -totalHeight));
                        // The slide starts 50 ms after the shrink.
                        minusAnimator.setStartDelay(50);
                        minusAnimator.setInterpolator(new DecelerateInterpolator());
                        minusAnimator.setDuration(200).start();
                        final ArrayList<Animator> _animators = minusAnimator.getChildAnimations();
                        final ArrayList<ListItem> _children = children;
                        final ArrayList<ListItem> _entries = entries;
                        minusAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                finishCollapse(_children, _entries);
                                for (Animator e : _animators) {
                                    e.setDuration(0);
                                    ObjectAnimator oa = (ObjectAnimator) e;
                                    oa.reverse();
                                }
                            }
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                finishCollapse(_children, _entries);
                                for (Animator e : _animators) {
                                    e.setDuration(0);
                                    ObjectAnimator oa = (ObjectAnimator) e;
                                    oa.reverse();
                                }
                            }
                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }
                        });
                    }
                    pos++;
                }
                // We collapse without animation.
                if (!found) {
                    removing = true;
                    finishCollapse(children, entries);
                }
            }
            else {
                busy = true;
                // busy is released by the first child animator that ends or is cancelled in
                // animateExpand.
                animateExpand(entries, trueCurrentItem);
            }
        }
    }
    
    /**
     * Largest last-minus-first span seen by toggleGroup; animateExpand animates only rows within
     * this many positions of the first visible one.
     */
    protected int visibleCount = 0;
    
    // Inserts the group's children after its header and attaches the animations to play for the visible rows.
    private void animateExpand(ArrayList<ListItem> entries, SectionItem trueCurrentItem) {
        // We get the items to display from the root list.
        final ArrayList<ListItem> children = trueCurrentItem.children;
        // Inject them in the list. 
        final ArrayList<ListItem> animationList = new ArrayList<ListItem>();
        // The copy receives the children while entries is walked, so the loop never modifies the
        // list it iterates.
        animationList.addAll(entries);
        // totalShownHeight sums the progressFraction of each item walked and is compared with the
        // ListView's pixel height below.
        float totalShownHeight = 0;
        float totalHiddenHeight = 0;
        boolean found = false;
        boolean stopAnimation = false;
        int i = 0;
        for (final ListItem item : entries) {
            // In order to insert into animationList, we iterate on the pending list, until the current header is hit.
            totalShownHeight += item.progressFraction;
            if (stopAnimation == true)
                break;
            // i counts the items walked, header included, so the children go right after the
            // header: a header at index 2 puts the first child at 3.
            i++;
            // When the header is found, we can insert.
            if (item.data != null && item.data.equals(trueCurrentItem.data)) {
                // Inject children right after.
                animationList.addAll(i, children);
                found = true;
                // Each child starts 50 ms after the previous one.
                long animationDelta = 0;
                for (ListItem current : children) {
                    // i does not change inside this loop, so either every child gets animators or
                    // none does.
                    if ((i - listView.getFirstVisiblePosition()) >= visibleCount) {
                        stopAnimation = true;
                        break;
                    }
                    if (!stopAnimation) {
                        ArrayList<ObjectAnimator> set = new ArrayList<ObjectAnimator>();
                        ArrayList<ObjectAnimator> propertyAnims = new ArrayList<ObjectAnimator>();
                        propertyAnims.add(ObjectAnimator.ofFloat(null, "alpha", 0.5f, 0.75f, 1.0f).setDuration(200));
                        propertyAnims.add(ObjectAnimator.ofFloat(null, "scaleY", 0.0f, 0.25f, 0.75f, 1.0f).setDuration(200));
                        ObjectAnimator anim = null;
                        for (int j = 0, n = propertyAnims.size(); j < n; ++j) {
                            anim = propertyAnims.get(j);
                            // Delays grow by 50 ms per child, so the third child starts at 100 ms.
                            anim.setStartDelay(anim.getStartDelay() + animationDelta);
                            anim.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    busy = false;
                                }
                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    busy = false;
                                }
                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }
                            });
                            set.add(anim);
                        }
                        // The animators are stored on the item, not started; this method never
                        // starts them.
                        current.animators.addAll(set);
                        animationDelta += 50;
                        // The children's summed progressFraction is how far above their place the
                        // rows below start.
                        totalHiddenHeight += current.progressFraction;
                    }
                }
                // No child animator was attached, so nothing will release busy later.
                if (animationDelta == 0)
                    busy = false;
                // Skips the below-header handling for the header itself.
                continue;
            }
            if (found == true) {
                // Rows below are animated while the summed heights stay under the ListView height,
                // or while the row lies within visibleCount of the first visible position. The
                // first row failing both ends the walk.
                if ((totalShownHeight < listView.getHeight()) || ((i - listView.getFirstVisiblePosition()) < visibleCount)) {
                    // Rows below the inserted children slide down into place.
                    final ObjectAnimator descendingAnimator = ObjectAnimator.ofFloat(null, "translationY", -totalHiddenHeight, 0.0f);
                    item.animators.add(descendingAnimator);
                    descendingAnimator.setStartDelay(0);
                    descendingAnimator.setInterpolator(new DecelerateInterpolator());
                    descendingAnimator.setDuration(200);
                    descendingAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removes itself once done, so the item does not keep a spent
                            // animator.
                            item.animators.remove(descendingAnimator);
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            item.animators.remove(descendingAnimator);
                        }
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                    });
                }
                else
                    break;
            }
        }
        // Once we've got the opened animation list, we can replace the current entry list.
        replaceItems(animationList);
    }
    
    /**
     * 
     * @return a custom list divider, or {@code null} to keep the default one.
     */
    
    public Drawable getDivider() {
        // Returning null keeps the layout's divider. createView calls this once to test it and
        // once to set it.
        return null;
    }
}
