/*
 * WebViewClient that reports navigation to its owning WebViewTracker. URLs that begin with the
 * tracker's JS interface name are consumed and forwarded through notifyUrlChanged with the prefix
 * removed. Other navigations go out through notifyPageChanged with a flag computed by
 * hasUrlChanged from the loading and loaded state and lastUrl.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlInterceptingClient extends WebViewClient {
    private WebViewTracker owner;

    private boolean loading = false;
    private boolean loaded = false;

    /**
     * Original URL captured on the first intercepted or finished load and compared against later
     * ones in hasUrlChanged.
     */
    private String lastUrl = null;

    public UrlInterceptingClient(WebViewTracker instance) {
        this.owner = instance;
    }

    /**
     * For example, with interface name "ab:" the URL "ab:x=1" forwards "x=1" and returns true so
     * the WebView does not load it.
     */
    private boolean handleJsUrl(WebView webView, String urlString) {
        if (urlString.startsWith(WebViewTracker.getJsInterfaceName(owner))) {
            lastUrl = webView.getOriginalUrl();

            String qs = urlString.substring(WebViewTracker.getJsInterfaceName(this.owner).length());

            owner.notifyUrlChanged(webView, WebViewTracker.getJsInterfaceName(this.owner), qs);

            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        owner.notifyPageFinished(webView);

        loading = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // Request-based overload, forwarded to the string version so both paths share one set of
        // logic.
        return shouldOverrideUrlLoading(webView, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String newUrl) {
        if (handleJsUrl(webView, newUrl)) {
            return true;
        }

        if (lastUrl == null) {
            lastUrl = webView.getOriginalUrl();
        }

        this.owner.notifyPageChanged(webView, newUrl, hasUrlChanged(webView));

        loaded = true;
        loading = false;

        // Returning false lets the WebView load the URL itself.
        return false;
    }

    /**
     * True when a load began after an earlier one had finished, or when the WebView's original URL
     * differs from the recorded lastUrl.
     */
    private boolean hasUrlChanged(WebView webView) {
        if ((loading && loaded)
                || (webView.getOriginalUrl() != null && lastUrl != null && !webView.getOriginalUrl().equals(lastUrl))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        owner.notifyPageFinished(webView);

        loading = false;

        loaded = true;

        if (lastUrl == null) {
            lastUrl = webView.getOriginalUrl();
        }
    }
}
