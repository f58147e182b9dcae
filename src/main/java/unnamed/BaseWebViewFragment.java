package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.gpama_prod.epasal.R;

/**
 * A base class for web view fragments with service error reporting.
 */
public abstract class BaseWebViewFragment extends WebViewFragment implements
        RequestListener, LifecycleListener {

    private final LifecycleDelegate lifecycle = new LifecycleDelegate();
    private boolean attached = false;

    @Override
    public final void onRequestFailed(RequestException error, final ApiRequest request) {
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
    public final boolean shouldOverrideUrl(final WebView view, final String url) {
        // Example: a URL beginning with mailto: matches neither prefix and goes to
        // WebViewFragment, while one beginning with https matches http.
        if (!url.startsWith("www.") && !url.startsWith("http"))
            return super.shouldOverrideUrl(view, url);

        showDialog(getString(R.string.commun_message_redirection), new ValidateListener() {
            @Override
            public void onDismissed() {

            }

            @Override
            public void onValidate() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        // true is returned before the user answers, and dismissing the dialog does nothing, so the
        // URL is then never opened.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_webview_layout;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.common_error_reload_layout;
    }

}
