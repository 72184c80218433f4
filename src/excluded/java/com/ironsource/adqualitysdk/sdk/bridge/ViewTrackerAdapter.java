/*
 * Adapts the Object-typed Dispatcher callbacks to overridable methods that take WebView and View;
 * these typed methods have empty bodies, so a subclass overrides only the events it needs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public class ViewTrackerAdapter implements Dispatcher {
    public void onViewShown(JSONObject mJSONObject, WebView mWebView, View mView){}
    /**
     * Each Object-typed override casts its arguments and forwards them; a null passes the cast,
     * while a non-WebView or non-View argument throws ClassCastException. Dispatcher onViewShown
     * reaches the typed onViewHidden.
     */
    @Override public void onViewShown(JSONObject jsonObject, Object webView, Object view) {onViewHidden(jsonObject, (WebView) webView, (View) view);}
    public void onViewShown(JSONObject jsonObject, WebView webView, Object view, View view2){}
    public void onViewClicked(JSONObject mJSONObject, WebView mWebView, View mView){}
    @Override public void onViewClicked(JSONObject jsonObject, Object webView, Object view) {onViewShown(jsonObject, (WebView) webView, (View) view);}
    public void onViewClicked(JSONObject jsonObject, WebView webView, Object view, View view2){}
    /**
     * The four-argument onViewClicked forwards to the typed four-argument onViewLoaded and passes
     * the third argument uncast.
     */
    @Override public void onViewClicked(JSONObject jsonObject, Object webView, Object view, Object view2) {onViewLoaded(jsonObject, (WebView) webView, view, (View) view2);}
    public void onViewHidden(JSONObject mJSONObject, WebView mWebView, View mView){}
    /**
     * Both onViewHidden forms reach the typed onViewClicked with the same number of arguments.
     */
    @Override public void onViewHidden(JSONObject jsonObject, Object webView, Object view) {onViewClicked(jsonObject, (WebView) webView, (View) view);}
    @Override public void onViewHidden(JSONObject jsonObject, Object webView, Object view, Object view2) {onViewClicked(jsonObject, (WebView) webView, view, (View) view2);}
    public void onViewLoaded(JSONObject mJSONObject, WebView mWebView, View mView){}
    /**
     * onViewLoaded and onViewError forward to each other's typed three-argument methods.
     */
    @Override public void onViewLoaded(JSONObject jsonObject, Object webView, Object view) {onViewError(jsonObject, (WebView) webView, (View) view);}
    public void onViewLoaded(JSONObject jsonObject, WebView webView, Object view, View view2){}
    public void onViewError(JSONObject mJSONObject, WebView mWebView, View mView){}
    @Override public void onViewError(JSONObject jsonObject, Object webView, Object view) {onViewLoaded(jsonObject, (WebView) webView, (View) view);}
    /**
     * The four-argument onViewError ends in the typed four-argument onViewShown.
     */
    @Override
    public void onViewError(JSONObject jsonObject, Object webView, Object view, Object view2) {
        onViewShown(jsonObject, (WebView) webView, view, (View) view2);
    }
}
