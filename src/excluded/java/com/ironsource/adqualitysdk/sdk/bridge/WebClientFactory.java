/*
 * Finds the WebViewClient and WebChromeClient currently attached to a WebView, and tells whether
 * that client is a WebViewClientWrapper. When the platform level check passes, config allows it
 * and a one-time probe shows the platform getter returns the instance that was set, the public
 * getter is used. Otherwise the client is located by a reflective field search through
 * FinderFactory, bounded by class-name lists and depths from the SDK config. initHooks runs once
 * and records in two ResultFlags whether the searched field holds the client directly or one
 * object deeper; every later search reads those flags.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;
import java.util.List;

public final class WebClientFactory {
    /**
     * CounterA and CounterB always hold values in 0..127; many methods advance one from the other,
     * and some branch on the parity of the sum.
     */
    private static int CounterA = 1;
    private static int CounterB = ((CounterA + 75) % 128);
    private static char ks1;
    private static char ks2;
    private static char ks3;
    private static char ks4;
    /**
     * mClientCheck and mChromeCheck are cleared by the first hookability probe, and the answer is
     * cached in mClientHookable and mChromeHookable, so the probe's WebView is built at most once
     * per client kind.
     */
    private static boolean mClientCheck = true;
    private static boolean mClientHookable = false;
    private static boolean mChromeCheck = true;
    private static boolean mChromeHookable = false;
    /**
     * Cleared before initHooks builds its probe WebView, so a probe that throws is never retried
     * and the two ResultFlags keep the state they had.
     */
    private static boolean mInitialize = true;
    /**
     * Both start with neither flag set, and findClientWrapper returns null for such flags, so
     * reflective lookups fail until initHooks stores settled probe results.
     */
    private static ResultFlags mWebViewClientResult = new ResultFlags((byte) 0);
    private static ResultFlags mWebChromeClientResult = new ResultFlags((byte) 0);

    static {
        // The key chars must be set before any decodeString call, including calls made from static
        // methods of this class.
        initKeys();
    }

    /**
     * Uses WebView.getWebViewClient only when the level check passes, config isEnabled is true and
     * isClientHookable says the getter returns the instance that was set. In every other case it
     * falls back to findWebViewClientWrapper and throws RuntimeException when that yields no
     * MethodCall, for example when the probe in initHooks never settled.
     */
    public static WebViewClient getWebViewClient(WebView webView) {
        int xi = CounterA + 39;
        CounterB = xi % 128;
        WebViewClient webViewClient;
        if ((xi % 2 != 0 ? Build.VERSION.SDK_INT >= 85 : Build.VERSION.SDK_INT >= 26) && getSettings().isEnabled()) {
            CounterA = (CounterB + 65) % 128;
            if (isClientHookable(webView.getContext())) {
                webViewClient = webView.getWebViewClient();
                CounterA = (CounterB + 85) % 128;
                return webViewClient;
            }
        }
        MethodCall<WebViewClient> methodCall = findWebViewClientWrapper(webView);
        if (methodCall == null) {
            throw new RuntimeException(decodeString("", 33 - Color.red(0)).intern());
        }
        webViewClient = methodCall.getValue();
        CounterA = (CounterB + 85) % 128;
        return webViewClient;
    }

    /**
     * True when the client found by getWebViewClient is a WebViewClientWrapper; a RuntimeException
     * from a failed search reaches the caller.
     */
    public static boolean isProxied(WebView webView) {
        int xi = CounterB + 21;
        CounterA = xi % 128;
        int i = xi % 2;
        boolean z = getWebViewClient(webView) instanceof WebViewClientWrapper;
        if (i == 0) {
            int i2 = 20 / 0;
        }
        int xi2 = CounterB + 51;
        CounterA = xi2 % 128;
        if (xi2 % 2 != 0) {
            return z;
        }
        throw null;
    }

    /**
     * Same choice as getWebViewClient for the chrome client, but gated by config isChromeEnabled
     * and by isChromeClientHookable instead.
     */
    public static WebChromeClient getWebChromeClient(WebView webView) {
        int xi = CounterA + 3;
        CounterB = xi % 128;
        if (xi % 2 != 0 ? Build.VERSION.SDK_INT >= 85 : Build.VERSION.SDK_INT >= 26) {
            int xi2 = CounterA + 27;
            CounterB = xi2 % 128;
            boolean chromeEnabled;
            if (xi2 % 2 != 0) {
                chromeEnabled = getSettings().isChromeEnabled();
                int i = 0 / 0;
            } else {
                chromeEnabled = getSettings().isChromeEnabled();
            }
            if (chromeEnabled && isChromeClientHookable(webView.getContext())) {
                CounterB = (CounterA + 49) % 128;
                return webView.getWebChromeClient();
            }
        }
        // Fallback reflective search, which depends on mWebChromeClientResult being settled by
        // initHooks.
        MethodCall<WebChromeClient> methodCall = findChromeClientWrapper(webView);
        if (methodCall == null) {
            throw new RuntimeException(decodeString("", 35 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
        }
        return methodCall.getValue();
    }

    /**
     * Builds a URL from a prefix from decodeString, then the Base64 form of the script's bytes in
     * the platform default charset, then a suffix from decodeString, and passes it to loadUrl. A
     * null WebView is ignored.
     */
    public static void loadScript(WebView webView, String script) {
        if (webView != null) {
            int xi = CounterA + 125;
            CounterB = xi % 128;
            if (xi % 2 != 0) {
                webView.getHandler();
                throw null;
            }
            // The load only happens when the view has a handler or a root view; otherwise the call
            // does nothing.
            if (webView.getHandler() != null || webView.getRootView() != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(decodeString("", 21 - TextUtils.indexOf("", '0')).intern());
                StringBuilder append = sb.append(Base64Encoder.encode(script.getBytes()));
                String decodeString = decodeString("", Color.rgb(0, 0, 0) + 16777220);
                webView.loadUrl(append.append(decodeString.intern()).toString());
                CounterA = (CounterB + 23) % 128;
            }
        }
    }

    /**
     * initHooks must run before the flags are read, because on its first call it replaces
     * mWebViewClientResult with a new object.
     */
    private static MethodCall<WebViewClient> findWebViewClientWrapper(final WebView webView) {
        CounterA = (CounterB + 51) % 128;
        initHooks(webView.getContext());
        WrapperFilter webViewClientFilter = webViewClientFilter();
        ResultFlags resultFlags = mWebViewClientResult;
        MethodCall<WebViewClient> findClientWrapper = findClientWrapper(webView, webViewClientFilter, resultFlags);
        int xi = CounterB + 27;
        CounterA = xi % 128;
        if (xi % 2 == 0) {
            throw null;
        }
        return findClientWrapper;
    }

    /**
     * Accepts a field only when its declared type is exactly WebViewClient, so a field declared as
     * a subclass type is not matched.
     */
    private static WrapperFilter webViewClientFilter() {
        WrapperFilter webViewClientWrapperFilter = new WrapperFilter() {
            @Override
            public final boolean accept(MethodCall methodCall) {
                return WebViewClient.class.equals(methodCall.getField().getType());
            }
        };
        int xi = CounterA + 89;
        CounterB = xi % 128;
        if (xi % 2 != 0) {
            throw null;
        }
        return webViewClientWrapperFilter;
    }

    private static MethodCall<WebChromeClient> findChromeClientWrapper(final WebView webView) {
        MethodCall<WebChromeClient> methodCall;
        int xi = CounterA + 23;
        CounterB = xi % 128;
        if (xi % 2 != 0) {
            initHooks(webView.getContext());
            methodCall = findClientWrapper(webView, chromeClientFilter(), mWebChromeClientResult);
            int i = 39 / 0;
        } else {
            initHooks(webView.getContext());
            methodCall = findClientWrapper(webView, chromeClientFilter(), mWebChromeClientResult);
        }
        CounterB = (CounterA + 101) % 128;
        return methodCall;
    }

    /**
     * Accepts a field only when its declared type is exactly WebChromeClient; subclass-typed
     * fields do not match.
     */
    private static WrapperFilter chromeClientFilter() {
        WrapperFilter chromeClientWrapperFilter = new WrapperFilter() {
            @Override
            public final boolean accept(MethodCall methodCall) {
                return WebChromeClient.class.equals(methodCall.getField().getType());
            }
        };
        int xi = CounterB + 53;
        CounterA = xi % 128;
        if (xi % 2 != 0) {
            return chromeClientWrapperFilter;
        }
        int i = 60 / 0;
        return chromeClientWrapperFilter;
    }

    /**
     * Returns the config held by the SdkCore singleton; its view and object class lists and depths
     * bound every reflective search here.
     */
    private static synchronized ConfigValue getSettings() {
        int xi = CounterB + 43;
        CounterA = xi % 128;
        if (xi % 2 != 0) {
            return SdkCore.getInstance().getConfig();
        }
        SdkCore.getInstance().getConfig();
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Sets known wrapper instances on a throwaway WebView and probes where each one ends up. The
     * results are stored in mWebViewClientResult and mWebChromeClientResult and decide how
     * findClientWrapper reads real WebViews later.
     */
    private static void initHooks(final Context context) {
        CounterA = (CounterB + 19) % 128;
        if (mInitialize) {
            mInitialize = false;
            try {
                // Fresh wrapper instances let probeResult compare the objects it finds by
                // identity.
                WebView webView = new WebView(context);
                WebViewClientWrapper webViewClientWrapper = new WebViewClientWrapper(null, new WebViewClient() {
                });
                webView.setWebViewClient(webViewClientWrapper);
                ChromeClientWrapper chromeClientWrapper = new ChromeClientWrapper(null, new WebChromeClient() {
                });
                webView.setWebChromeClient(chromeClientWrapper);
                mWebViewClientResult = probeResult(webView, webViewClientWrapper, webViewClientFilter());
                mWebChromeClientResult = probeResult(webView, chromeClientWrapper, chromeClientFilter());
            } catch (Throwable th) {
                // On failure the error is logged and the method returns with the flags unchanged;
                // because mInitialize is already false, no later call tries again.
                ErrorLogger.log(decodeString("", 11 - TextUtils.indexOf("", '0')).intern(), decodeString("", 31 - TextUtils.indexOf("", '0', 0, 0)).intern(), th, false);
                return;
            }
            int i = CounterA + 45;
            CounterB = i % 128;
            if (i % 2 != 0) {
                int i2 = 15 / 0;
            }
        }
    }

    // Checks whether the client set on the WebView is found directly in its fields or one level deeper.
    private static <T> ResultFlags probeResult(WebView webView, T t, WrapperFilter wrapperFilter) {
        // The flags stay unset when the view-level search finds nothing, or when the value found
        // holds the wrapper at neither level.
        ResultFlags resultFlags = new ResultFlags((byte) 0);
        // Searches the WebView's fields using the view-level class names and depth.
        MethodCall methodCall = findWrapperInList(webView, wrapperFilter, getSettings().getViewClassNames(), getSettings().getViewDepth());
        if (methodCall != null) {
            int xi = CounterB + 107;
            CounterA = xi % 128;
            Object value;
            if (xi % 2 == 0) {
                value = methodCall.getValue();
                int i = 39 / 0;
                if (value == t) {
                    resultFlags.markFailed();
                    return resultFlags;
                }
            } else {
                value = methodCall.getValue();
                // The view-level field holds the wrapper itself, which markFailed records;
                // findClientWrapper then returns the view-level match as it is.
                if (value == t) {
                    resultFlags.markFailed();
                    return resultFlags;
                }
            }
            // Otherwise the search goes into the found object using the object-level class names
            // and depth.
            MethodCall wrapObject = wrapObject(value, wrapperFilter, getSettings().getObjectClassNames(), getSettings().getObjectDepth());
            if (wrapObject != null) {
                CounterB = (CounterA + 3) % 128;
                // The wrapper sits one object below the view-level field, which markDone records;
                // findClientWrapper then looks one level deeper on real WebViews.
                if (wrapObject.getValue() == t) {
                    resultFlags.markDone();
                }
            }
        }
        return resultFlags;
    }

    /**
     * Returns null when the probe flags are not settled. When done is not set, the view-level
     * match is returned as found. When done is set, the match is returned if its value is null or
     * of exactly the field's declared type; otherwise the search goes one level into that value.
     * Any Throwable is logged and gives null.
     */
    private static <T> MethodCall<T> findClientWrapper(WebView webView, WrapperFilter wrapperFilter, ResultFlags resultFlags) {
        try {
            if (!resultFlags.isSettled()) {
                return null;
            }
        } catch (Throwable th) {
            ErrorLogger.log(decodeString("", KeyEvent.keyCodeFromString("") + 12).intern(), decodeString("", TextUtils.indexOf("", '0', 0) + 27).intern(), th, false);
            return null;
        }
        int xi = CounterA + 75;
        CounterB = xi % 128;
        MethodCall methodCall;
        try {
            if (xi % 2 != 0) {
                findWrapperInList(webView, wrapperFilter, getSettings().getViewClassNames(), getSettings().getViewDepth());
                resultFlags.isDone();
                throw null;
            }
            methodCall = findWrapperInList(webView, wrapperFilter, getSettings().getViewClassNames(), getSettings().getViewDepth());
            if (!resultFlags.isDone()) {
                return methodCall;
            }
        } catch (Throwable th) {
            ErrorLogger.log(decodeString("", KeyEvent.keyCodeFromString("") + 12).intern(), decodeString("", TextUtils.indexOf("", '0', 0) + 27).intern(), th, false);
            return null;
        }
        int xi2 = CounterA + 91;
        CounterB = xi2 % 128;
        try {
            if (xi2 % 2 != 0) {
                throw null;
            }
            if (methodCall != null) {
                Object value = methodCall.getValue();
                // Example: a field declared WebViewClient that holds a plain WebViewClient
                // instance is returned at once; if it holds a subclass instance, the client is
                // searched for inside that object.
                if (value == null || value.getClass().equals(methodCall.getField().getType())) {
                    return methodCall;
                }
                // This can be null when nothing inside the value passes the filter.
                methodCall = wrapObject(value, wrapperFilter, getSettings().getObjectClassNames(), getSettings().getObjectDepth());
            }
        } catch (Throwable th) {
            ErrorLogger.log(decodeString("", KeyEvent.keyCodeFromString("") + 12).intern(), decodeString("", TextUtils.indexOf("", '0', 0) + 27).intern(), th, false);
            return null;
        }
        return methodCall;
    }

    /**
     * Searches inside an arbitrary object rather than a WebView; the list and depth passed in are
     * the object-level settings.
     */
    private static <T> MethodCall<T> wrapObject(T t, WrapperFilter wrapperFilter, List<String> list, int i) {
        int i2 = CounterA + 97;
        CounterB = i2 % 128;
        if (i2 % 2 != 0) {
            wrapWith(t, wrapperFilter, list, i);
            throw null;
        }
        return wrapWith(t, wrapperFilter, list, i);
    }

    /**
     * Searches starting from the WebView itself; callers pass the view-level class names and
     * depth.
     */
    private static <T> MethodCall<T> findWrapperInList(WebView webView, WrapperFilter wrapperFilter, List<String> list, int i) {
        int xi = CounterB + 11;
        CounterA = xi % 128;
        if (xi % 2 == 0) {
            wrapWith(webView, wrapperFilter, list, i);
            throw null;
        }
        return wrapWith(webView, wrapperFilter, list, i);
    }

    /**
     * Delegates to the finder from FinderFactory with a FieldProvider that lists fields across the
     * object's class hierarchy, narrowed by classNames. The filter decides which field counts as a
     * hit, and i is handed on as the search depth.
     */
    private static <T> MethodCall<T> wrapWith(final Object obj, WrapperFilter method, final List<String> classNames, int i) {
        MethodCall find = FinderFactory.getInstance().getFinder().find(obj, method, new FieldProvider() {
            @Override
            public final Field[] getFields(Object obj) {
                // prepare is called each time the finder asks for the fields of an object.
                FinderFactory.getInstance().prepare();
                List list = classNames;
                return FieldFinder.getFieldsFromHierarchy(obj.getClass(), true, -1, list);
            }
        }, classNames, i);
        CounterB = (CounterA + 119) % 128;
        return find;
    }

    /**
     * Probes once whether getWebViewClient returns the same instance that setWebViewClient
     * received. Because the check flag is cleared first, an exception is logged and leaves
     * mClientHookable false for all later calls.
     */
    private static boolean isClientHookable(Context context) {
        CounterB = (CounterA + 125) % 128;
        if (mClientCheck) {
            try {
                mClientCheck = false;
                WebView webView = new WebView(context);
                WebViewClientWrapper webViewClientWrapper = new WebViewClientWrapper(null, new WebViewClient() {
                });
                webView.setWebViewClient(webViewClientWrapper);
                boolean z;
                if (webViewClientWrapper != webView.getWebViewClient()) {
                    z = false;
                } else {
                    CounterA = (CounterB + 93) % 128;
                    z = true;
                }
                mClientHookable = z;
            } catch (Throwable th) {
                ErrorLogger.log(decodeString("", 12 - TextUtils.getCapsMode("", 0, 0)).intern(), decodeString("", (ViewConfiguration.getLongPressTimeout() >> 16) + 36).intern(), th, false);
            }
        }
        return mClientHookable;
    }

    /**
     * Probes once whether getWebChromeClient returns the instance that was set. The check flag is
     * cleared before the WebView is created, so an exception from the probe reaches the caller and
     * later calls return the default false.
     */
    private static boolean isChromeClientHookable(Context context) {
        int xi = CounterB + 115;
        CounterA = xi % 128;
        if (xi % 2 == 0) {
            throw null;
        } else if (mChromeCheck) {
            boolean z = false;
            mChromeCheck = false;
            WebView webView = new WebView(context);
            ChromeClientWrapper chromeClientWrapper = new ChromeClientWrapper(null, new WebChromeClient() {
            });
            webView.setWebChromeClient(chromeClientWrapper);
            if (chromeClientWrapper == webView.getWebChromeClient()) {
                int xi2 = CounterB + 125;
                CounterA = xi2 % 128;
                if (xi2 % 2 != 0) {
                    z = true;
                }
            }
            mChromeHookable = z;
        }
        return mChromeHookable;
    }

    public static void initKeys() {
        ks3 = 4593;
        ks2 = 11950;
        ks1 = 35734;
        ks4 = 'ョ';
    }

    // Decrypts pairs of chars with a 16-round block cipher keyed by ks1..ks4.
    private static String decodeString(String str, int i) {
        char[] cArr;
        String decoded;
        if (str != null) {
            cArr = str.toCharArray();
        } else {
            cArr = null;
        }
        // CharCipherState.index is shared static state used as the loop cursor, so the whole pass
        // runs while holding CharCipherState.lock.
        synchronized (CharCipherState.lock) {
            int length = cArr.length;
            char[] cArr3 = new char[length];
            CharCipherState.index = 0;
            char[] cArr4 = new char[2];
            // Input is read two chars at a time, and each pair is written back to the same two
            // positions in the output.
            while (CharCipherState.index < cArr.length) {
                int i2 = CharCipherState.index;
                cArr4[0] = cArr[i2];
                cArr4[1] = cArr[i2 + 1];
                int i3 = 58224;
                // Each of 16 rounds updates the second char from the first, then the first from
                // the now-updated second, with i3 falling by a fixed step per round.
                for (int i4 = 0; i4 < 16; i4++) {
                    cArr4[1] = (char) (cArr4[1] - (((cArr4[0] + i3) ^ ((cArr4[0] << 4) + ks3)) ^ ((cArr4[0] >>> 5) + ks1)));
                    cArr4[0] = (char) (cArr4[0] - (((i3 + cArr4[1]) ^ ((cArr4[1] << 4) + ks4)) ^ ((cArr4[1] >>> 5) + ks2)));
                    i3 -= 40503;
                }
                cArr3[CharCipherState.index] = cArr4[0];
                cArr3[CharCipherState.index + 1] = cArr4[1];
                CharCipherState.index += 2;
            }
            // Only the first i chars of the result are kept.
            decoded = new String(cArr3, 0, i);
        }
        return decoded;
    }

    /**
     * Outcome of probeResult. done means the client sits one object below the view-level field,
     * and failed means that field holds the client itself. isSettled is true once either flag is
     * set, and findClientWrapper returns null while neither is set.
     */
    public static final class ResultFlags {
        private boolean done = false;
        private boolean failed = false;

        private ResultFlags() {
        }

        public ResultFlags(byte b) {
            this();
        }

        public final void markDone() {
            this.done = true;
        }

        public final void markFailed() {
            this.failed = true;
        }

        private boolean isFailed() {
            return this.failed;
        }

        public final boolean isDone() {
            return this.done;
        }

        public final boolean isSettled() {
            return isFailed() || isDone();
        }
    }
}
