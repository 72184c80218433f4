/*
 * Holds weak references to a WebView and to the wrapper last installed on it, so the bridge never
 * keeps either one alive. attachWebViewClient and attachChromeClient each take a client built by
 * WebClientFactory for the view, wrap it together with the caller's client, install the wrapper on
 * the view and record it as the listener that getListener returns. Only the WebViewClient path
 * updates clientAttached. Log tags come from decryptString, which decodes pairs of chars under
 * ChunkDecodeState.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.adqualitysdk.sdk.bridge.WebViewEvents.PageListener;

import java.lang.ref.WeakReference;

public final class WebViewBridge2 {

    private WeakReference<PageListener> listener;
    private WeakReference<WebView> webView;
    /**
     * True only after the most recent attachWebViewClient call installed its wrapper; a collected
     * view or a thrown exception sets it back to false.
     */
    private boolean clientAttached;


    public WebViewBridge2(WebView webView) {
        this.webView = new WeakReference<>(webView);
    }

    private void setListener(PageListener wrapper) {
        this.listener = new WeakReference<>(wrapper);
    }

    public void attachWebViewClient(WebViewClient wrapper) {
        WebView webView = getWebView();
        if (webView != null) {
            try {
                WebViewClient originalClient = WebClientFactory.createWebViewClient(webView);
                WebViewClientWrapper clientWrapper = new WebViewClientWrapper(originalClient, wrapper);
                // The listener is replaced on every attach, so after both calls it points at
                // whichever wrapper was recorded last.
                setListener(clientWrapper);
                webView.setWebViewClient(clientWrapper);
                clientAttached = true;
            } catch (Exception e) {
                ErrorLogger.log(decryptString("", Color.blue(0) + 16).intern(), decryptString("", Color.green(0) + 27).intern(), e, false);
                clientAttached = false;
            }
        } else {
            clientAttached = false;
        }
    }
    private static char decryptKeyTail = '\u7313';
    private static char decryptKeyHigh = '\u9eda';
    private static char decryptKeyMid = '\uf6eb';
    private static char decryptKeyLow = '\u083c';

    // Decodes an obfuscated string stored as pairs of chars and keeps the first n chars.
    private static String decryptString(String string, int n) {
        char[] cipherPairs = string != null ? string.toCharArray() : null;
        synchronized (ChunkDecodeState.lock) {
            char[] output = new char[cipherPairs.length];
            ChunkDecodeState.index = 0;
            char[] pair = new char[2];
            while (ChunkDecodeState.index < cipherPairs.length) {
                pair[0] = cipherPairs[ChunkDecodeState.index];
                pair[1] = cipherPairs[(ChunkDecodeState.index + 1)];
                int seed = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = pair[1];
                    char first = pair[0];
                    // Each pair of chars is a 32-bit block run through 16 rounds, with the seed
                    // starting at 58224 and dropping by 40503 per round; the string needs an even
                    // length, and a null string throws at cipherPairs.length.
                    char updated = (char) (second - (first + seed ^ (first << 4) + decryptKeyLow ^ (first >>> 5) + decryptKeyHigh));
                    pair[1] = updated;
                    int mask = updated + seed ^ (updated << 4) + decryptKeyMid;
                    pair[0] = (char) (first - ((updated >>> 5) + decryptKeyTail ^ mask));
                    seed -= 40503;
                }
                output[ChunkDecodeState.index] = pair[0];
                output[(ChunkDecodeState.index + 1)] = pair[1];
                ChunkDecodeState.index += 2;
            }
            // n must not exceed the input length; the Color and TypedValue terms in the callers
            // evaluate to zero, which gives lengths 16, 27 and 29.
            return new String(output, 0, n);
        }
    }

    public WebView getWebView() {
        // Returns null once the WebView has been garbage-collected, and both attach methods then
        // do nothing.
        WebView webView1 = this.webView.get();
        return webView1 ;
    }

    public boolean isClientAttached() {
        boolean value = clientAttached;
        return value;
    }

    public void attachChromeClient(WebChromeClient wrapper) {
        WebView webView = WebViewBridge2.this.getWebView();
        if (webView == null) {
            return;
        }
        try {
            WebChromeClient originalClient = WebClientFactory.createChromeClient(webView);
            ChromeClientWrapper clientWrapper = new ChromeClientWrapper(originalClient, wrapper);
            setListener(clientWrapper);
            webView.setWebChromeClient(clientWrapper);
        } catch (Exception e) {
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            ErrorLogger.log(decryptString("", 16 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), decryptString("", 29 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)).intern(), e, false);
        }
    }

    public PageListener getListener() {
        // Null before any wrapper has been recorded or after the wrapper has been collected.
        PageListener listener = WebViewBridge2.this.listener != null ? WebViewBridge2.this.listener.get() : null;
        return listener;
    }

    // The weak reference is created but not stored.
    private static void makeWeakRef(PageListener object) {
        new WeakReference<>(object);
    }

}
