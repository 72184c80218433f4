/*
 * Keeps one tracker per WebView in a static weak-keyed map and creates it on the first getInstance
 * call. Construction wraps the view in a WebViewBridge and gives it a UrlInterceptingClient and a
 * JkClosure. Events from those clients come back through the WebViewEventListener methods and are
 * passed on to every registered listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class WebViewTracker implements WebViewEventListener {
    private Set<WebViewEventListener> listeners;

    private WebViewBridge bridge;
    private String jsInterfaceName = null;

    /**
     * Weakly keyed by WebView. getInstance reads and then writes this map with no lock.
     */
    private static Map<WebView, WebViewTracker> instances = new WeakHashMap<WebView, WebViewTracker>();

    /**
     * The name is used only when a tracker is created; a later call with a different name returns
     * the existing tracker with its first name.
     */
    public static WebViewTracker getInstance(WebView view, String name) {
        WebViewTracker i = instances.get(view);
        if (i == null) {
            i = new WebViewTracker(view, name);
            instances.put(view, i);
        }
        return i;
    }

    private WebViewTracker(WebView view, String jsInterfaceName) {
        this.listeners = new HashSet<WebViewEventListener>();

        this.jsInterfaceName = jsInterfaceName;

        this.bridge = new WebViewBridge(view);
        this.bridge.attachWebViewClient(new UrlInterceptingClient(this));

        this.bridge.attachWebViewClient(new JkClosure(this));
    }

    public static String getJsInterfaceName(WebViewTracker instance) {
        return instance.jsInterfaceName;
    }

    public final WebView getWebView() {
        return this.bridge.getWebView();
    }

    public final ViewState.Status getState() {
        return this.bridge.getListener();
    }

    public final boolean isReady() {
        return this.bridge.isClientAttached();
    }

    /**
     * Attaches a new UrlInterceptingClient, whose loading, loaded and lastUrl state starts empty.
     */
    public final void refresh() {
        bridge.attachWebViewClient(new UrlInterceptingClient(this));
    }

    public final void attachClient() {
        bridge.attachWebViewClient(new JkClosure(this));
    }

    public final void addListener(WebViewEventListener listener) {
        // Backed by a HashSet, so adding the same listener twice keeps one entry.
        this.listeners.add(listener);
    }

    public final void removeListener(WebViewEventListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public final void notifyPageFinished(WebView webView) {
        // Iterating over a copy lets a listener add or remove listeners during dispatch without
        // breaking the loop; null entries are skipped.
        for (WebViewEventListener listener : new HashSet<WebViewEventListener>(this.listeners)) {
            if (listener != null) {
                listener.notifyPageFinished(webView);
            }
        }
    }

    @Override
    public final void notifyPageChanged(WebView webView, String urlString, boolean loadStarted) {
        for (WebViewEventListener item : new HashSet<WebViewEventListener>(this.listeners)) {
            if (item != null) {
                item.notifyPageChanged(webView, urlString, loadStarted);
            }
        }
    }

    @Override
    public final void notifyLoadStarted(WebView webView, String urlString) {
        for (WebViewEventListener item : new HashSet<WebViewEventListener>(this.listeners)) {
            if (item != null) {
                item.notifyLoadStarted(webView, urlString);
            }
        }
    }

    @Override
    public final void notifyUrlChanged(WebView webView, String Name, String queryString) {
        for (WebViewEventListener item : new HashSet<WebViewEventListener>(this.listeners)) {
            if (item != null) {
                item.notifyUrlChanged(webView, Name, queryString);
            }
        }
    }
}
