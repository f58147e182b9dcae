/*
 * Base for view fragments that log every request event through a LifecycleDelegate and hide the
 * host activity's progress indicator when a request ends without having failed. The attached flag
 * is cleared in onRequestStarted and set in onRequestFailed, so onRequestFinished reads the
 * outcome of the latest request. Each handler then passes the event on to the superclass.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewFragment extends EIFragment implements LifecycleListener {


    private final LifecycleDelegate lifecycle = new LifecycleDelegate();
    private boolean attached = false;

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
            // Any exception here, including a host that is not a BaseActivity, is logged and
            // swallowed, so the superclass still receives the event.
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
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }


}
