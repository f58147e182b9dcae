package unnamed;

import com.gpama_prod.epasal.R;

/**
 * A base class for detail fragments with service error reporting.
 */
public abstract class BaseDetailFragment extends DynamicFragment implements RequestListener, LifecycleListener {

    /**
     * Every callback goes to the delegate first, so each request event is logged before the
     * parent's handling runs.
     */
    private final LifecycleDelegate lifecycle = new LifecycleDelegate();
    private boolean attached = false;

    @Override
    public final void onRequestFailed(RequestException error, final ApiRequest request) {
        lifecycle.onRequestFailed(error, request);
        // The attached flag records a failure since the last start. It only takes effect if
        // onRequestFailed arrives before onRequestFinished for the same request.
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
        // Progress is hidden only for requests that did not fail. Any error while hiding is logged
        // and ignored.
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
        // Throws ClassCastException if the host activity is not a BaseActivity.
        return (BaseActivity) super.requireHostActivity();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.common_error_reload_layout;
    }

    @Override
    public int getDetailLayoutRes() {
        return R.layout.lisa_detail_layout;
    }
}
