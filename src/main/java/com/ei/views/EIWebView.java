/*
 * WebView that starts with JavaScript and DOM storage off and reports page loads to a
 * PageListener. setListener installs a chrome client and a view client. Both reaching 100%
 * progress and onPageFinished set pageLoaded and call onPageLoaded, so the listener can hear about
 * one load twice. setPageTrackingClient replaces the view client with one that never overrides
 * URLs and records the URL of the third page start. Whichever of the two methods runs last decides
 * the view client.
 */
package com.ei.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class EIWebView extends WebView {
    private boolean pageLoaded = false;
    private int pageStartCount = 0;

    /**
     * Set once, when pageStartCount reaches 3. The counter is never reset, so later loads leave
     * this value alone.
     */
    private String capturedUrl;

    private PageListener listener = null;

    public interface PageListener {

        /**
         * Returning true stops the WebView from loading the URL itself.
         */
        public boolean shouldOverrideUrl(WebView view, String url);

        public void onPageLoaded();

    }

    public EIWebView(Context context) {
        super(context);

        getSettings().setJavaScriptEnabled(false);
        getSettings().setDomStorageEnabled(false);
        requestFocus(View.FOCUS_DOWN);
    }

    public EIWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getSettings().setJavaScriptEnabled(false);
        getSettings().setDomStorageEnabled(false);
        requestFocus(View.FOCUS_DOWN);
    }

    public void setListener(PageListener listener) {
        this.listener = listener;

        // Track loading progress
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

                // Set when page has been completely loaded
                if (progress == 100) {
                    pageLoaded = true;

                    // Inform any listener that page has been loaded.
                    if (listener != null) {
                        listener.onPageLoaded();
                    }
                }
            }
        });

        // Add overriding of url loading ability.
        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (listener != null) {
                    // Without a listener, false lets the WebView load every URL itself.
                    return listener.shouldOverrideUrl(view, url);
                } else {
                    return false;
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Set when page has finished loading
                EIWebView.this.pageLoaded = true;

                // Inform any listener that page has been loaded.
                if (listener != null) {
                    listener.onPageLoaded();
                }
            }
        });
    }

    /**
     * onPageFinished here calls the listener without a null check, so setListener must have been
     * called first.
     */
    public final void setPageTrackingClient() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageStartCount++;

                // Page starts are counted for the life of this view, across all loads.
                if (pageStartCount == 3)
                    capturedUrl = url;

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Set when page has been completely loaded
                EIWebView.this.pageLoaded = true;

                // Inform any listener that page has been loaded.
                listener.onPageLoaded();
            }
        });
    }

    public void setUrl(String url) {
        loadUrl(url);
    }

    public void setHtml(String html) {
        getSettings().setDefaultTextEncodingName("UTF-8");

        // A null base URL falls back to about:blank, so relative links in the HTML have nothing to
        // resolve against.
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

}
