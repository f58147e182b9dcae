package unnamed;

import com.gpama_prod.epasal.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ei.views.EIWebView;

/**
 * Hosts an EIWebView. Load requests made before createView are held and replayed once the view
 * exists.
 */
public abstract class WebViewFragment extends EIFragment implements EIWebView.PageListener {
    
    private EIWebView webView;
    private View progressView;
    
    public int getLayoutId() {
        return R.layout.lisa_webview_layout;
    }
    
    /**
     * Only one request waits at a time. Both loaders share the two flags, so the latest call's
     * flags apply.
     */
    private String pendingUrl, pendingHtml;
    private boolean pendingJavaScript = false;
    private boolean pendingDomStorage = false;
    
    @SuppressLint("SetJavaScriptEnabled")
    public final void loadUrl(String url, boolean javaScript, boolean domStorage) {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(javaScript);
            webView.getSettings().setDomStorageEnabled(domStorage);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setPageTrackingClient();
            webView.setListener(this);
            webView.loadUrl(url);
        }
        else {
            pendingUrl = url;
            pendingJavaScript = javaScript;
            pendingDomStorage = domStorage;
        }
    }
    
    /**
	 * Loads the given HTML in the {@link WebView}, or keeps it pending until the view is created.
	 */
	
	@SuppressLint("SetJavaScriptEnabled")
	public final void loadHtml(String html, boolean javaScript, boolean domStorage) {
	    if (webView != null) {
	        webView.getSettings().setJavaScriptEnabled(javaScript);
            webView.getSettings().setDomStorageEnabled(domStorage);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setPageTrackingClient();
            webView.setListener(this);
	        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        }
        else {
            pendingHtml = html;
            pendingJavaScript = javaScript;
            pendingDomStorage = domStorage;
        }
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    if (webView != null)
	        webView.onResume();
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    if (webView != null)
	        webView.onPause();
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // The WebView is destroyed after super.onDestroy; its pause and resume follow the
	    // fragment's.
	    if (webView != null)
	        webView.destroy();
	}
    
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflating and bind.
        View v = inflater.inflate(getLayoutId(), container, false);
        webView = (EIWebView) v.findViewById(R.id.holder_WV);
        progressView = v.findViewById(R.id.webview_progress_PR_layout);
        // If there was a pending url/HTML request to fetch a new WebView contents, we process it.
        if (pendingHtml != null) {
            loadHtml(pendingHtml, pendingJavaScript, pendingDomStorage);
            pendingHtml = null;
        }
        else if (pendingUrl != null) {
            loadUrl(pendingUrl, pendingJavaScript, pendingDomStorage);
            pendingUrl = null;
        }
        return v;
    }
	
	/**
	 * Hides the progress view once the page has been loaded.
	 */
	
	@Override
	public final void onPageLoaded() {
		// Needs createView to have set progressView.
		progressView.setVisibility(View.GONE);
	}
	
	/**
	 * This method provides many common cases of webview links opening, such as
	 * geo, mailto, tel and Play Store links. When no match is
	 * found, {@code false} is returned so that the url is loaded in the {@link WebView}.
	 */
	
	@Override
	public boolean shouldOverrideUrl(WebView view, String url) {
		// We hook many types of links, in order to open the
		// proper method for each.
		if ((getEIActivity() == null))
			return true;
		// ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
		if (url.startsWith("tel:")) {
			Uri number = Uri.parse(url);
			Intent dial = new Intent(Intent.ACTION_DIAL, number);
			startActivity(dial);
			return true;
		}
		else if (url.startsWith("mailto:")) {
			// Everything after the prefix is taken as the address, query part included:
			// mailto:x?subject=y gives x?subject=y.
			String mailAddress = url.replaceFirst("mailto:", "").trim();
			Intent mailIntent = new Intent(Intent.ACTION_SEND);
			mailIntent.setType("plain/text").putExtra(Intent.EXTRA_EMAIL, new String[] { mailAddress });
			startActivity(mailIntent);
			return true;
		}
		else if(url.startsWith("geo:"))
		{
			Uri number = Uri.parse(url);
			Intent dial = new Intent(Intent.ACTION_VIEW, number);
			startActivity(dial);
			return true;
		}
		else if (url.startsWith("https://play.google.com/store/apps/"))
		{
			Intent apps = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("https://play.google.com/store/apps/","market://")));
			startActivity(apps);
			return true;
		}
		// Any other url is left to the WebView.
		else
			return false;
	}
}
