/*
 * Base for list fragments whose rows come from the protected items list, which loadItems returns
 * as the same object. Only the loading row type gets a view here, a LoadingItem, and every other
 * type yields null unless a subclass overrides getViewForType. Request events are handled as in
 * the other base fragments: they are logged, a failure is noted in attached, progress is hidden on
 * finish when the request did not fail, and the event is then passed to the superclass. The
 * options menu is always turned off.
 */
package unnamed;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public abstract class PagedListFragment extends BaseListFragment implements LifecycleListener {
    private final LifecycleDelegate lifecycle = new LifecycleDelegate();
    private boolean attached = false;

    protected ArrayList<ListItem> items = new ArrayList<>();


    @Override
    public final ArrayList<ListItem> loadItems() {
        // The live list is returned, not a copy, so later changes to items are visible to the
        // caller.
        return items;
    }

    @Override
    public BaseCellView getViewForType(ViewType viewType) {
        if (viewType == ViewType.VIEW_TYPE_LOADING)
            return new LoadingItem(getActivity());

        return null;
    }

    @Override
    public void onRequestFailed(RequestException error, ApiRequest request) {
        lifecycle.onRequestFailed(error, request);
        attached = true;
        super.onRequestFailed(error, request);
    }

    @Override
    public final void onRequestStarted(ApiRequest request) {
        lifecycle.onRequestStarted(request);
        attached = false;
        super.onRequestStarted(request);
    }

    @Override
    public final void onRequestFinished(final ApiRequest request) {
        lifecycle.onRequestFinished(request);
        if (!attached) try {
            getParentActivity().hideProgress();
        } catch (Exception e) {
            DebugLog.error();
        }
        super.onRequestFinished(request);
    }

    /**
     * Retrieves the parent activity.
     *
     * @return The host activity
     * @throws ServiceException when the parent activity cannot be retrieved.
     */
    public final BaseActivity getParentActivity() throws ServiceException {
        return (BaseActivity) super.requireHostActivity();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.common_error_reload_layout;
    }

    @Override
    public final boolean wantsOptionsMenu() {
        return false;
    }
}
