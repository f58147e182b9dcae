/*
 * Builds a screen from LayoutItems kept under rootItem, so items can be added before or after the
 * view exists. addItem records each item and, once createView has set contentHolder, builds its
 * view on the UI thread; createView then replays every recorded item and fills buttonHolder from
 * the button and extra lists. showMenu and refreshMenu clear the recorded items and rebuild them
 * from a MenuList, its title row first and then its items. After each change updateEmptyState
 * shows emptyHolder, which holds a progress bar, while there are no items and no buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Vector;

public abstract class DynamicFragment extends EIFragment {


    /**
     * Root of the item tree: addItem attaches to it, and createView builds a view for each of its
     * children, so items added before the view exists still appear once it is created.
     */
    protected final LayoutItem rootItem = new LayoutItem(null, 0);

    /**
     * Null until createView runs; addItem and refreshMenu check it so that, before then, they only
     * change the recorded items.
     */
    protected ViewGroup contentHolder;
    private ViewGroup buttonHolder;
    private final Vector<LayoutItem> buttonItems = new Vector<>();
    private final Vector<LayoutItem> extraItems = new Vector<>();
    public int getDetailLayoutRes() {
        return ResourceIds.Layouts.lisa_detail_layout;
    }
    private final Vector<LayoutItem> pendingItems = new Vector<>();
    /**
     * Null until createView, or when the detail layout has no empty_holder_VG; every use checks
     * for null.
     */
    private ViewGroup emptyHolder = null;

    public DynamicFragment() {

    }


    public final LayoutItem addItem(final LayoutItem item) {
        rootItem.addChild(item);

        // Without a view or activity the item is only recorded and createView builds it later;
        // otherwise runOnUiThread lets callers on any thread add items while the view change runs
        // on the UI thread.
        if (contentHolder != null && getEIActivity() != null) {
            getEIActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    contentHolder.addView(item.buildView(getActivity().getLayoutInflater(), contentHolder));
                }
            });
        }

        // Runs even before the view exists; it needs only the activity, and emptyHolder is
        // null-checked inside it.
        updateEmptyState();
        return item;
    }

    /**
     * The menu given to showMenu. Its title and items are the items of this fragment.
     */
    protected MenuList displayedMenu;

    /**
     * Shows menu, in place of what the fragment showed: the menu's title row, then its items.
     */
    public final void showMenu(MenuList menu) {
        // Kept so refreshMenu can rebuild the rows from the same menu later.
        displayedMenu = menu;
        refreshMenu();
    }

    /**
     * Shows the displayed menu again as it now is, so items added to or removed from it since
     * showMenu appear or go.
     */
    protected final void refreshMenu() {
        // Clearing first keeps rows from doubling; the view removal is queued before the addItem
        // posts below, so the UI thread drops old views before adding new ones.
        rootItem.children.clear();
        if (contentHolder != null && getEIActivity() != null) {
            getEIActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    contentHolder.removeAllViews();
                }
            });
        }
        // The menu itself is added as the title row, then each item in order; a menu with two
        // items gives three rows. With a null menu the fragment is left empty.
        if (displayedMenu != null) {
            addItem(displayedMenu);
            for (LayoutItem item : displayedMenu.items) {
                addItem(item);
            }
        }
        // Each addItem already updates the empty state; this call covers a null menu, where no
        // addItem runs.
        updateEmptyState();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // getDetailLayoutRes can be overridden; the layout must provide holder_VG and
        // button_holder_VG, which the loops below use without a null check.
        View view = inflater.inflate(getDetailLayoutRes(), container, false);
        contentHolder = (ViewGroup)view.findViewById(ResourceIds.Ids.holder_VG);
        buttonHolder = (ViewGroup)view.findViewById(ResourceIds.Ids.button_holder_VG);
        emptyHolder = (ViewGroup)view.findViewById(ResourceIds.Ids.empty_holder_VG);

        // Inflated with no parent and given MATCH_PARENT params below, so the progress bar fills
        // emptyHolder while the fragment has no items.
        View emptyTextView = getActivity().getLayoutInflater().inflate(ResourceIds.Layouts.lisa_progressbar, null);

        if (emptyHolder != null && emptyTextView != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            emptyHolder.addView(emptyTextView, lp);
            updateEmptyState();
        }

        // Replays items recorded before the view existed; later addItem calls add their views
        // directly.
        for (LayoutItem item : rootItem.children) {
            contentHolder.addView(item.buildView(getActivity().getLayoutInflater(), contentHolder));
        }
        // Buttons go into buttonHolder first, then the extra items, in list order.
        for (LayoutItem item : buttonItems) {
            View view1 = item.buildView(getActivity().getLayoutInflater(), buttonHolder);

            buttonHolder.addView(view1);
        }
        for (LayoutItem item : extraItems) {
            buttonHolder.addView(item.buildView(getActivity().getLayoutInflater(), buttonHolder));
        }

        return view;
    }

    protected final void updateEmptyState() {
        if (getEIActivity() != null) {
            getEIActivity().runOnUiThread (new Runnable() {
                @Override
                public void run() {

                    // Only items and buttons count: a fragment holding only extra items still
                    // shows the empty holder.
                    if (rootItem.children.isEmpty() && buttonItems.isEmpty()) {
                        if (emptyHolder != null) {
                            emptyHolder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (emptyHolder != null) {
                            emptyHolder.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

}
