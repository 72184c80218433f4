/*
 * Connects WebViews to JSON event logging. attachView gives each view a WebViewTracker session, a
 * PageListener and a layout listener. updateSession attaches a web client and injects the
 * configured script once the bridge is enabled and the tracker is ready. Text sent from the page
 * reaches onMessage, which splits it into a crumb and URL-encoded JSON, parses the JSON with
 * parseJson and routes it by crumb to dispatch, logError, ErrorLogger or logEventWithData. Page
 * loads pass an optional URL-prefix filter before logOpenWithData. configure must run before
 * attachView, and clearSessions undoes the listener registrations.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Process;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type parameter T is the per-view key that resolveKey computes and that travels with every
 * logged event. As a layout listener on each attached view, the bridge retries updateSession on
 * every layout pass, so a tracker that was not ready earlier gets set up later.
 */
public abstract class WebViewBridge<T> extends AbstractJsonEventLogger implements View.OnLayoutChangeListener {
    /**
     * sIndex and sOffset are static, so all bridge instances share them. Most methods rewrite one
     * from the other as (value + constant) % 128, which keeps each in 0..127, and the parity of
     * the result chooses a branch.
     */
    private static int sIndex = 0;
    private static int sOffset = 1;
    /**
     * sKeyChars and sKey are read only by unscramble.
     */
    private static char[] sKeyChars = {};
    private static long sKey = 5169313090636767357L;

    /**
     * Stored by configure and read by onPageLoad through getAllowedPrefixes. A null or empty list
     * lets every URL through even when URL filtering is on.
     */
    private List<String> allowedPrefixes;
    /**
     * A weak map, so an entry goes away once its WebView is garbage-collected. Its key set is also
     * what stops attachView from registering the same view twice.
     */
    private Map<WebView, WebViewTracker> sessions = new WeakHashMap<>();
    /**
     * Holds one listener per attached view. clearSessions tries every listener on every tracker,
     * not only the one each listener was created for.
     */
    private List<PageListener> listeners = new ArrayList<>();
    private WebViewScriptLoader scriptInjector;
    /**
     * The first tracker attached since the last clearSessions. getWebView and resolveTarget read
     * it, and it stays null until a view is attached.
     */
    private WebViewTracker currentSession;
    /**
     * Set by setUrl and returned by getUrl whatever object getUrl is given.
     */
    private String pageUrl;
    /**
     * While false, updateSession does nothing, so no web client is attached and no script is
     * injected.
     */
    private boolean enabled;
    private boolean urlFilterEnabled;

    /**
     * Called afresh for each event a listener logs, so the key reflects the view's state at the
     * time of that event.
     */
    public abstract T resolveKey(WebView webView);

    /**
     * Each call replaces the script loader and forwards checkHash to it. It must come before the
     * first enabled updateSession, because injectScript dereferences scriptInjector.
     */
    public final void configure(String scriptPath, List<String> allowedUrlPrefixes, boolean enabled, boolean urlFilterEnabled, boolean checkHash) {
        this.enabled = enabled;
        this.scriptInjector = new WebViewScriptLoader(scriptPath, checkHash);
        this.urlFilterEnabled = urlFilterEnabled;
        this.allowedPrefixes = allowedUrlPrefixes;
        sIndex = (sOffset + 33) % 128;
    }

    /**
     * A null list is ignored. Each element goes through attachView, which skips null and
     * already-registered views.
     */
    public final void attachViews(List<WebView> webViews) {
        int step = sIndex + 33;
        sOffset = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        if (webViews != null) {
            Iterator<WebView> it = webViews.iterator();
            while (it.hasNext()) {
                sOffset = (sIndex + 45) % 128;
                attachView(it.next());
            }
        }
    }

    /**
     * The order of steps matters. The tracker goes into sessions before updateSession, because
     * updateSession reads it back from the map. The listener is added before that first update so
     * that callbacks from the setup are not missed.
     */
    public final void attachView(WebView webView) {
        sOffset = (sIndex + 25) % 128;
        if (webView != null && !sessions.containsKey(webView)) {
            int step = sIndex + 69;
            sOffset = step % 128;
            WebViewTracker webviewTracker;
            if (step % 2 == 0) {
                webviewTracker = WebViewTracker.getInstance(webView, unscramble((char) (36147 / KeyEvent.getDeadChar(0, 0)), ViewConfiguration.getFadingEdgeLength() >>> 23, 49 >> KeyEvent.getDeadChar(0, 0)).intern());
                if (currentSession == null) {
                    currentSession = webviewTracker;
                }
            } else {
                webviewTracker = WebViewTracker.getInstance(webView, unscramble((char) (36147 - KeyEvent.getDeadChar(0, 0)), ViewConfiguration.getFadingEdgeLength() >> 16, KeyEvent.getDeadChar(0, 0) + 9).intern());
                if (currentSession == null) {
                    currentSession = webviewTracker;
                }
            }
            // Without this entry, updateSession would get a null tracker from the map.
            sessions.put(webView, webviewTracker);
            // Each view gets its own listener, and all its callbacks route back into this bridge
            // instance.
            PageListener createListener = createListener();
            listeners.add(createListener);
            webviewTracker.addListener(createListener);
            updateSession(webView);
            // Registered last. From now on, every layout change of this view reruns updateSession
            // through onLayoutChange.
            webView.addOnLayoutChangeListener(this);
        }
    }

    /**
     * Runs on attach, on every layout change, on onDetach and on a refresh crumb. The web client
     * is attached only when the view has none, so an existing client is not replaced.
     * injectScript, by contrast, is called on every pass where the tracker is ready.
     */
    private void updateSession(WebView webView) {
        WebViewTracker webviewTracker = sessions.get(webView);
        if (this.enabled) {
            int step = sIndex + 9;
            sOffset = step % 128;
            if (step % 2 == 0) {
                webviewTracker.isReady();
                throw null;
            }
            // When the tracker is not ready, nothing happens now. The next layout pass or refresh
            // tries again.
            if (webviewTracker.isReady()) {
                if (!WebClientFactory.hasWebClient(webView)) {
                    sIndex = (sOffset + 47) % 128;
                    webviewTracker.attachWebClient();
                    sIndex = (sOffset + 5) % 128;
                }
                injectScript(webView);
            }
        }
    }

    /**
     * The anonymous class's static fields are shared by every listener any bridge creates, not
     * kept per listener.
     */
    private PageListener createListener() {
        PageListener listener = new PageListener() {
            private static boolean sFlagA = true;
            private static int sShift = 253;
            private static boolean sFlagB = true;
            private static char[] sChars = {};
            private static int sBias = 144;
            private static int sFlip = 1;
            private static int sTemp = 0;

            // Each of the first length characters of text is shifted by addend minus sBias, then
            // rotated left by shift, then reversed if asked. For example, with length 4 and
            // shifted characters "abcd", shift 1 gives "bcda" and reversing then gives "adcb".
            private static String shiftChars(boolean reverse, int addend, int shift, int length, String text) {
                char[] data = (char[]) (text != null ? text.toCharArray() : text);
                synchronized (CipherState.lock) {
                    char[] result = new char[length];
                    for (CipherState.index = 0; CipherState.index < length; CipherState.index++) {
                        CipherState.current = data[CipherState.index];
                        result[CipherState.index] = (char) (CipherState.current + addend);
                        result[CipherState.index] -= sBias;
                    }
                    // shift must stay between 1 and length, or the arraycopy ranges below go out
                    // of bounds.
                    if (shift > 0) {
                        // rotate the decoded characters left by the shift amount
                        CipherState.shift = shift;
                        char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        System.arraycopy(copy, 0, result, length - CipherState.shift, CipherState.shift);
                        System.arraycopy(copy, CipherState.shift, result, 0, length - CipherState.shift);
                    }
                    // Reversal is applied after the rotation, so the two steps do not commute.
                    // Rotating "abcd" by 1 and then reversing gives "adcb", but reversing first
                    // and then rotating gives "cbad".
                    if (reverse) {
                        char[] reversed = new char[length];
                        for (CipherState.index = 0; CipherState.index < length; CipherState.index++) {
                            reversed[CipherState.index] = result[(length - CipherState.index) - 1];
                        }
                        result = reversed;
                    }
                    return new String(result);
                }
            }

            // sFlagA and sFlagB choose the source, which is either the bytes of bytesSource, the
            // characters of bytesAsUtf8 or arrInt. The source is read from its last element to its
            // first. Each value is offset by mapIndex (added for bytes, subtracted otherwise),
            // used as an index into sChars, and lowered by sShift.
            private static String mapChars(int mapIndex, int[] arrInt, String bytesAsUtf8, String bytesSource) {
                byte[] strArray = (byte[]) (bytesSource != null ? bytesSource.getBytes(Charset.forName("")) : bytesSource);
                char[] strArray2 = (char[]) (bytesAsUtf8 != null ? bytesAsUtf8.toCharArray() : bytesAsUtf8);
                synchronized (DecodeState2.lock) {
                    char[] chars = sChars;
                    int shift = sShift;
                    // Only this class can write sFlagA, since it is private, and no code here
                    // changes it after its initial true, so the byte source is the one in effect.
                    if (sFlagA) {
                        DecodeState2.length = strArray.length;
                        char[] result = new char[DecodeState2.length];
                        for (DecodeState2.index = 0; DecodeState2.index < DecodeState2.length; DecodeState2.index++) {
                            result[DecodeState2.index] = (char) (chars[(strArray[(DecodeState2.length - 1) - DecodeState2.index] + mapIndex)] - shift);
                        }
                        return new String(result);
                    } else if (sFlagB) {
                        DecodeState2.length = strArray2.length;
                        char[] result = new char[DecodeState2.length];
                        for (DecodeState2.index = 0; DecodeState2.index < DecodeState2.length; DecodeState2.index++) {
                            result[DecodeState2.index] = (char) (chars[(strArray2[(DecodeState2.length - 1) - DecodeState2.index] - mapIndex)] - shift);
                        }
                        return new String(result);
                    } else {
                        DecodeState2.length = arrInt.length;
                        char[] result = new char[DecodeState2.length];
                        for (DecodeState2.index = 0; DecodeState2.index < DecodeState2.length; DecodeState2.index++) {
                            result[DecodeState2.index] = (char) (chars[(arrInt[(DecodeState2.length - 1) - DecodeState2.index] - mapIndex)] - shift);
                        }
                        return new String(result);
                    }
                }
            }

            @Override
            public final void onMessage(WebView webView, String pageResolver, String message) {
                String crumb;
                String data;
                int step = sTemp + 45;
                sFlip = step % 128;
                if (step % 2 == 0) {
                    crumb = message.substring(1, message.indexOf('z'));
                    data = message.substring(message.indexOf('&') << 1);
                    if (crumb.equals(mapChars(21 - (ViewConfiguration.getMaximumFlingVelocity() + 102), null, null, "").intern())) {
                        WebViewBridge.refreshSessionOf(WebViewBridge.this, webView);
                        return;
                    }
                } else {
                    // The message must contain '?'. Without it, indexOf returns -1 and
                    // substring(0, -1) throws.
                    crumb = message.substring(0, message.indexOf('?'));
                    data = message.substring(message.indexOf('?') + 1);
                    if (crumb.equals(mapChars((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 127, null, null, "").intern())) {
                        WebViewBridge.refreshSessionOf(WebViewBridge.this, webView);
                        return;
                    }
                }
                // On this crumb, the parsed data goes straight to dispatch, which adds the
                // attached flag before the superclass handles it.
                if (crumb.equals(mapChars(126 - TextUtils.lastIndexOf("", '0'), null, null, "").intern())) {
                    JSONObject parseJson = WebViewBridge.parseJson(data);
                    WebViewBridge.this.dispatch(parseJson, webView, resolveKey(webView));
                    int next = sFlip + 31;
                    sTemp = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    return;
                }
                // The test is negated. A crumb that matches skips this block and reaches the
                // logEventWithData code at the end of the method, while any other crumb is tested
                // against the two names inside.
                if (!crumb.equals(shiftChars(true, 247 - (ViewConfiguration.getLongPressTimeout() >> 16), 4 - (ViewConfiguration.getFadingEdgeLength() >> 16), 6 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "").intern())) {
                    float maxVolume = AudioTrack.getMaxVolume();
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (crumb.equals(shiftChars(false, 249 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)), Color.alpha(0) + 5, 6 + (packedPositionForGroup < 0 ? -1 : (packedPositionForGroup == 0 ? 0 : 1)), "").intern())) {
                        JSONObject parseJson = WebViewBridge.parseJson(data);
                        // The internal key is stripped before logError, so page-supplied data
                        // cannot pass that field on.
                        parseJson.remove(JsonKeys.KEY_INTERNAL);
                        WebViewBridge.this.logError(parseJson, webView, resolveKey(webView));
                        return;
                    }
                    long packedPositionForGroup2 = ExpandableListView.getPackedPositionForGroup(0);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (crumb.equals(shiftChars(true, 248 + (packedPositionForGroup2 < 0 ? -1 : (packedPositionForGroup2 == 0 ? 0 : 1)), 2 + (complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1)), 6 + Color.blue(0), "").intern())) {
                        sTemp = (sFlip + 47) % 128;
                        JSONObject parseJson2 = WebViewBridge.parseJson(data);
                        // optString gives an empty string for a missing key, so reportMessage
                        // always receives four non-null strings even for sparse data.
                        String first = parseJson2.optString(shiftChars(true, 249 + Color.blue(0), 2 - View.getDefaultSize(0, 0), 3 - (ViewConfiguration.getWindowTouchSlop() >> 8), "").intern());
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        String second = parseJson2.optString(shiftChars(true, 300 - AndroidCharacter.getMirror('0'), View.resolveSizeAndState(0, 0, 0) + 5, 4 - (packedPositionForChild < 0 ? -1 : (packedPositionForChild == 0 ? 0 : 1)), "").intern());
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        ErrorLogger.reportMessage(first, second, parseJson2.optString(shiftChars(false, 248 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), 3 + (elapsedRealtime < 0 ? -1 : (elapsedRealtime == 0 ? 0 : 1)), 6 + Color.alpha(0), "").intern()), parseJson2.optString(shiftChars(false, 254 - (ViewConfiguration.getTapTimeout() >> 16), Color.rgb(0, 0, 0) + 16777220, 5 + (ViewConfiguration.getWindowTouchSlop() >> 8), "").intern()));
                        sFlip = (sTemp + 21) % 128;
                    }
                    // A crumb that matched none of the names ends here without any logging.
                    return;
                }
                int next = sFlip + 57;
                sTemp = next % 128;
                if (next % 2 != 0) {
                    JSONObject parseJson = WebViewBridge.parseJson(data);
                    WebViewBridge.this.logEventWithData(parseJson, webView, WebViewBridge.getTarget(WebViewBridge.this), resolveKey(webView));
                    throw null;
                }
                // The target comes from the current session through getTarget and is null when no
                // view is attached.
                JSONObject parseJson = WebViewBridge.parseJson(data);
                WebViewBridge.this.logEventWithData(parseJson, webView, WebViewBridge.getTarget(WebViewBridge.this), resolveKey(webView));
                int after = sTemp + 77;
                sFlip = after % 128;
                if (after % 2 == 0) {
                    int trap = 14 / 0;
                }
            }

            // Builds the open event from the URL, a fixed event name and the view's original URL.
            // The page flag is added only when flag is true, so a false flag is sent as an absent
            // key, not as false.
            private void notifyPage(WebView webView, String url, boolean flag) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put(JsonKeys.KEY_URL, url);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    jsonObj.put(JsonKeys.KEY_EVENT, mapChars(127 + (packedPositionForGroup < 0 ? -1 : (packedPositionForGroup == 0 ? 0 : 1)), null, null, "").intern());
                    jsonObj.put(JsonKeys.KEY_ORIGINAL_URL, webView.getOriginalUrl());
                    if (flag) {
                        sTemp = (sFlip + 59) % 128;
                        jsonObj.put(JsonKeys.KEY_PAGE_FLAG, true);
                    }
                } catch (JSONException e) {
                    Logger2.log(shiftChars(false, 240 - Process.getGidForName(""), 7 - Color.alpha(0), 16 + View.combineMeasuredStates(0, 0), "").intern(), mapChars(TextUtils.indexOf("", '0', 0) + 128, null, null, "").intern() + e.getLocalizedMessage());
                }
                WebViewBridge.this.logOpenWithData(jsonObj, webView, WebViewBridge.getTarget(WebViewBridge.this), resolveKey(webView));
                int step = sFlip + 107;
                sTemp = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
            }

            @Override
            public final void onPageLoad(WebView webView, String url, boolean flag) {
                sTemp = (sFlip + 119) % 128;
                if (WebViewBridge.isUrlFilterEnabled(WebViewBridge.this)) {
                    int step = sTemp + 69;
                    sFlip = step % 128;
                    if (step % 2 == 0) {
                        WebViewBridge.getAllowedPrefixes(WebViewBridge.this);
                        throw null;
                    }
                    if (WebViewBridge.getAllowedPrefixes(WebViewBridge.this) == null || WebViewBridge.getAllowedPrefixes(WebViewBridge.this).isEmpty()) {
                        notifyPage(webView, url, flag);
                        return;
                    }
                    for (String prefix : (List<String>) WebViewBridge.getAllowedPrefixes(WebViewBridge.this)) {
                        if (url.startsWith(prefix)) {
                            notifyPage(webView, url, flag);
                            return;
                        }
                    }
                } else {
                    notifyPage(webView, url, flag);
                }
            }

            @Override
            public final void onPageReady(WebView webView, String content) {
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put(JsonKeys.KEY_CONTENT, content);
                    jsonObj.put(JsonKeys.KEY_TYPE, JsonKeys.DEFAULT_TYPE);
                    JSONObject jsonObj2 = new JSONObject();
                    jsonObj2.put(JsonKeys.KEY_PAYLOAD, jsonObj);
                    WebViewBridge.this.logClickWithData(jsonObj2, webView, this, resolveKey(webView));
                } catch (Exception e) {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    String tag = shiftChars(false, 241 - TextUtils.indexOf("", "", 0, 0), 8 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)), 16 - View.MeasureSpec.getMode(0), "").intern();
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    ErrorLogger.reportException(tag, shiftChars(false, 241 + (packedPositionForChild < 0 ? -1 : (packedPositionForChild == 0 ? 0 : 1)), 15 + TextUtils.indexOf("", ""), 29 + (ViewConfiguration.getMinimumFlingVelocity() >> 16), "").intern(), e, false);
                    return;
                }
                int step = sFlip + 43;
                sTemp = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
            }

            @Override
            public final void onDetach(WebView webView) {
                sTemp = (sFlip + 125) % 128;
                WebViewBridge.refreshSessionOf(WebViewBridge.this, webView);
                int step = sTemp + 43;
                sFlip = step % 128;
                if (step % 2 == 0) {
                    int trap = 41 / 0;
                }
            }
        };
        int step = sOffset + 55;
        sIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 14 / 0;
        }
        return listener;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int step = (sOffset + 41) % 128;
        sIndex = step;
        try {
            if (view instanceof WebView) {
                step += 63;
                sOffset = step % 128;
                if (step % 2 == 0) {
                    WebView webView = (WebView) view;
                    sessions.containsKey(webView);
                    throw null;
                }
                WebView webView = (WebView) view;
                if (sessions.containsKey(webView)) {
                    updateSession(webView);
                }
            }
        } catch (Throwable th) {
            float complexToFloat = TypedValue.complexToFloat(0);
            String intern = unscramble((char) ((complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1)) + 50479), Color.blue(0) + 9, ExpandableListView.getPackedPositionType(0L) + 16).intern();
            char pressedStateDuration = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            ErrorLogger.reportException(intern, unscramble(pressedStateDuration, (ViewConfiguration.getFadingEdgeLength() >> 16) + 25, 24 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1))).intern(), th, false);
        }
    }

    @Override
    public final void dispatchEvent(JSONObject jsonObject, Object obj, Object obj2) {
        sIndex = (sOffset + 97) % 128;
        dispatch(jsonObject, (WebView) obj, (T) obj2);
        sOffset = (sIndex + 11) % 128;
    }

    @Override
    public final void dispatchEventChecked(JSONObject jsonObject, Object obj, Object obj2) {
        int step = sOffset + 91;
        sIndex = step % 128;
        int parity = step % 2;
        putPageInfo(jsonObject, (WebView) obj, (T) obj2);
        if (parity != 0) {
            throw null;
        }
    }

    @Override
    public final String getUrl(Object obj) {
        int current = sIndex;
        String str = pageUrl;
        int step = current + 31;
        sOffset = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return str;
    }

    /**
     * Returns the view of the first attached session, or null when none is attached or
     * clearSessions has run.
     */
    public final WebView getWebView() {
        int step = (sIndex + 105) % 128;
        sOffset = step;
        WebViewTracker session = this.currentSession;
        if (session != null) {
            step += 119;
            sIndex = step % 128;
            if (step % 2 != 0) {
                session.getWebView();
                throw null;
            }
            return session.getWebView();
        }
        return null;
    }

    /**
     * Removing the key changes the caller's JSONObject in place, so the caller no longer has that
     * field after this call.
     */
    private void putPageInfo(JSONObject jsonObject, WebView webView, T key) {
        int step = sIndex + 23;
        sOffset = step % 128;
        if (step % 2 == 0) {
            jsonObject.remove(JsonKeys.KEY_INTERNAL);
            super.dispatchEventChecked(jsonObject, webView, key);
            throw null;
        }
        jsonObject.remove(JsonKeys.KEY_INTERNAL);
        super.dispatchEventChecked(jsonObject, webView, key);
        sOffset = (sIndex + 121) % 128;
    }

    /**
     * Shared by dispatchEvent and the dispatch crumb in onMessage. It writes the attached flag
     * into the caller's object and then forwards to the superclass.
     */
    public final void dispatch(JSONObject jsonObject, WebView webView, T key) {
        sOffset = (sIndex + 119) % 128;
        putWindowAttached(jsonObject, webView);
        super.dispatchEvent(jsonObject, webView, key);
        sOffset = (sIndex + 101) % 128;
    }

    /**
     * Never returns null. Bad or empty input yields an empty JSONObject through parseSafely.
     */
    public static JSONObject parseJson(String str) {
        int step = sIndex + 105;
        sOffset = step % 128;
        int parity = step % 2;
        JSONObject result = parseSafely(str);
        if (parity == 0) {
            int trap = 91 / 0;
        }
        return result;
    }

    /**
     * The text is percent-decoded and then parsed. For example, "%7B%22a%22%3A1%7D" decodes to
     * {"a":1}, and '+' becomes a space. Empty decoded text gives an empty object. Any exception,
     * such as a bad escape, invalid JSON or null input, is logged and also gives an empty object,
     * so callers can use the result without checks.
     */
    private static JSONObject parseSafely(String str) {
        JSONObject result;
        try {
            char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            String decode = URLDecoder.decode(str, unscramble(key, (complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1)) + 48, 4 - TextUtils.indexOf("", '0', 0, 0)).intern());
            if (TextUtils.isEmpty(decode)) {
                sOffset = (sIndex + 77) % 128;
                return new JSONObject();
            }
            result = new JSONObject(decode);
        } catch (Exception e) {
            char key = (char) (Process.getGidForName("") + 50480);
            long uptimeMillis = SystemClock.uptimeMillis();
            String intern = unscramble(key, 9 + View.MeasureSpec.getSize(0), 17 - (uptimeMillis < 0 ? -1 : (uptimeMillis == 0 ? 0 : 1))).intern();
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            Logger2.logException(intern, unscramble((char) (47425 + (currentThreadTimeMillis < -1 ? -1 : (currentThreadTimeMillis == -1 ? 0 : 1))), 53 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), 18 + (KeyEvent.getMaxKeyCode() >> 16)).intern(), e);
            return new JSONObject();
        }
        int step = sOffset + 105;
        sIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 74 / 0;
        }
        return result;
    }

    /**
     * Only listener registrations are undone here. Each view loses this layout listener, and each
     * tracker is asked to drop every listener in the list. The list, the current session and the
     * map are then emptied, so later attachView calls start over.
     */
    public final void clearSessions() {
        sIndex = (sOffset + 39) % 128;
        for (WebView webView : sessions.keySet()) {
            sIndex = (sOffset + 105) % 128;
            webView.removeOnLayoutChangeListener(this);
            WebViewTracker webviewTracker = sessions.get(webView);
            // Every listener is removed from every tracker, not just the one created for that
            // view, so the pairing never has to be recorded.
            Iterator<PageListener> it = listeners.iterator();
            while (it.hasNext()) {
                int step = sOffset + 83;
                sIndex = step % 128;
                if (step % 2 != 0) {
                    webviewTracker.removeListener(it.next());
                    throw null;
                }
                webviewTracker.removeListener(it.next());
            }
        }
        // Cleared after the loop, because the loop still needs the list.
        listeners.clear();
        currentSession = null;
        sessions.clear();
    }

    /**
     * A static way into the private updateSession, used by the listener on refresh crumbs and on
     * detach.
     */
    public static void refreshSessionOf(WebViewBridge webViewBridge, WebView webView) {
        int step = sOffset + 103;
        sIndex = step % 128;
        int parity = step % 2;
        webViewBridge.updateSession(webView);
        if (parity != 0) {
            int trap = 31 / 0;
        }
    }

    /**
     * Delegates to the loader created in configure. Calling this before configure would
     * dereference a null loader.
     */
    private void injectScript(WebView webView) {
        sOffset = (sIndex + 57) % 128;
        this.scriptInjector.injectInto(webView);
        sIndex = (sOffset + 23) % 128;
    }

    /**
     * The flag is true when the view has a window token, that is, when it is attached to a window,
     * and false otherwise. A null view leaves the object untouched.
     */
    private static void putWindowAttached(JSONObject jsonObject, WebView webView) {
        if (webView != null) {
            sOffset = (sIndex + 103) % 128;
            try {
                String key = JsonKeys.KEY_ATTACHED;
                boolean attached = false;
                if (webView.getWindowToken() != null) {
                    sOffset = ((sIndex = (sOffset + 93) % 128) + 27) % 128;
                    attached = true;
                }
                jsonObject.put(key, attached);
            } catch (JSONException e) {
                // the attached flag is left out when it cannot be written
            }
        }
    }

    /**
     * The stored value is what getUrl returns from then on.
     */
    public final void setUrl(String url) {
        int current = sIndex;
        this.pageUrl = url;
        int step = current + 97;
        sOffset = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns the list object as stored by configure, without copying it, so changes made to it by
     * either side show up in the other.
     */
    public static List getAllowedPrefixes(WebViewBridge webViewBridge) {
        int current = sOffset = (sIndex + 51) % 128;
        List list = webViewBridge.allowedPrefixes;
        sIndex = (current + 79) % 128;
        return list;
    }

    /**
     * Read by onPageLoad to decide whether the prefix filter applies at all.
     */
    public static boolean isUrlFilterEnabled(WebViewBridge webViewBridge) {
        int current = sOffset;
        sIndex = (current + 5) % 128;
        boolean filterEnabled = webViewBridge.urlFilterEnabled;
        sIndex = (current + 27) % 128;
        return filterEnabled;
    }

    /**
     * Returns null when no session exists. Otherwise it returns the target of the first attached
     * session, and that result becomes the target argument for event logging.
     */
    private TargetRegistry.Target resolveTarget() {
        int current = sOffset;
        int step = current + 3;
        sIndex = step % 128;
        if (step % 2 != 0) {
            WebViewTracker session = this.currentSession;
            int trap = 15 / 0;
            if (session == null) {
                current += 125;
                sIndex = current % 128;
                return null;
            }
        } else if (this.currentSession == null) {
            current += 125;
            sIndex = current % 128;
            return null;
        }
        current += 105;
        sIndex = current % 128;
        if (current % 2 != 0) {
            TargetRegistry.Target target = this.currentSession.getTarget();
            int trap = 37 / 0;
            return target;
        }
        return this.currentSession.getTarget();
    }

    /**
     * A static way into resolveTarget for the listener, with the same null result when no view is
     * attached.
     */
    public static TargetRegistry.Target getTarget(WebViewBridge webViewBridge) {
        int step = sOffset + 21;
        sIndex = step % 128;
        if (step % 2 != 0) {
            webViewBridge.resolveTarget();
            throw null;
        }
        return webViewBridge.resolveTarget();
    }

    // Decodes a string from the key table, starting at the given offset.
    private static String unscramble(char key, int offset, int length) {
        // The lock serializes calls, because the loop index lives in shared CharCodecState. Output
        // character i is key-table entry offset + i XORed with the low 16 bits of i * sKey and
        // then with key. At i = 0 the product is 0, so only key applies. offset + length must stay
        // within sKeyChars.
        synchronized (CharCodecState.lock) {
            char[] result = new char[length];
            CharCodecState.index = 0;
            while (CharCodecState.index < length) {
                result[CharCodecState.index] = (char) ((sKeyChars[offset + CharCodecState.index] ^ (CharCodecState.index * sKey)) ^ key);
                CharCodecState.index++;
            }
            return new String(result);
        }
    }
}
