/*
 * Exposes bridge operations that take a loosely typed argument list and turn its entries into
 * Android listeners, proxies and WebView helpers. Most factory methods read a ChainLink plus extra
 * arguments and return a listener that, when fired, runs that ChainLink with the CallContext and
 * ActivityTracker captured at creation. The listener itself and the event values go before the
 * extra arguments. The set* methods install a callback on a MediaPlayer or View through
 * TouchHelper, either directly or wrapped, depending on a boolean flag. Private helpers build the
 * merged argument lists and turn the encoded log and key strings into text, serialising access to
 * shared static decoder state.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.os.Process;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Positional argument access through getArg and getSublist is resolved from ArgumentReader,
 * because this class declares neither method.
 */
public final class WebViewBindings extends ArgumentReader {

    public final Object createProxy(ActivityTracker session, List<Object> args) {
        Class<?> proxyClass = getArg(args, 0, Class.class);
        Object callback = getArg(args, 1, Object.class);
        // Index 2 is read only when the list has more than two entries, and the Boolean is then
        // unboxed. A shorter list means no fallback lookup.
        boolean useFallbackLookup = args.size() > 2 && getArg(args, 2, Boolean.class);
        // With no fourth argument, the proxied class's simple name is used as the type name. For
        // example, an interface java.lang.Runnable becomes "Runnable".
        String typeName = args.size() > 3
                ? getArg(args, 3, String.class)
                : proxyClass.getSimpleName();

        // The handler gets the type name, the fallback flag and the session, so any behaviour that
        // depends on them happens when the proxy is called, not here.
        return ProxyFactory.createProxy(proxyClass, callback,
                new WebViewBindings$8(this, typeName, useFallbackLookup, session));
    }

    public final Object createProxyCallback(ActivityTracker session, List<Object> args,
                                      final CallContext callWindow) {
        try {
            final ChainLink executable = getArg(args, 0, ChainLink.class);
            final List<Object> extraArgs = getSublist(args, 1);
            final boolean returnPrimitive = hasBooleanArg(args, 2);
            // The returned object holds this instance, the extra arguments, the primitive-return
            // flag, the ChainLink, the call context and the session, and uses them when it is
            // invoked.
            return new WebViewBindings$4(this, extraArgs, returnPrimitive, executable, callWindow, session);

        } catch (Exception e) {
            // Any failure while reading the arguments is logged under the session's name, and null
            // is returned instead of a callback, so callers must handle null.
            SdkLogger.logError(session.getName(), decodeString(null, null, 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), "").intern(), e);
            return null;
        }
    }

    public final ListenerHolder createEventListenerHolder(ActivityTracker session, List<Object> args,
                                                    CallContext callWindow) {
        ChainLink executable = getArg(args, 0, ChainLink.class);
        List<Object> extraArgs = new ArrayList<>();

        // The second argument must itself be a List. Its elements are copied into a fresh list, so
        // later changes to the caller's list do not reach the listener.
        if (args.size() > 1) {
            List<?> sublist = getArg(args, 1, List.class);
            extraArgs.addAll(sublist);
        }

        // A null ChainLink gives null rather than a holder that has nothing to run.
        if (executable != null) {
            return new WebViewBindings$5(extraArgs, executable, callWindow, session);
        }
        return null;
    }

    public static Object registerEventListener(List<Object> args) {
        ListenerHolder eventHandler = getArg(args, 0, ListenerHolder.class);
        // The holder is added to the process-wide FrameCallbackManager. It stays there until
        // unregisterEventListener is passed the same holder.
        FrameCallbackManager.getInstance().addTask(eventHandler);
        return null;
    }

    public static Object unregisterEventListener(List<Object> args) {
        ListenerHolder eventHandler = getArg(args, 0, ListenerHolder.class);
        FrameCallbackManager.getInstance().removeTask(eventHandler);
        return null;
    }

    public final Object setPlayerNotifier(List<Object> args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        PlayerNotifier.Listener cb = getArg(args, 1, PlayerNotifier.Listener.class);
        // When the third argument is true, the callback is installed as given. Otherwise it is
        // first wrapped in a WebViewBindings$1, and the same pattern repeats in the setters below.
        if (hasBooleanArg(args, 2)) {
            TouchHelper.setPlayerNotifier(player, cb);
        } else {
            // The wrapper keeps the caller's callback, so TouchHelper receives a different object
            // from the one in the argument list.
            TouchHelper.setPlayerNotifier(player, new WebViewBindings$1(cb));
        }
        return null;
    }

    public final Object setPlayerCallback(List<Object> args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        PlayerCallbacks.Listener cb = getArg(args, 1, PlayerCallbacks.Listener.class);
        if (hasBooleanArg(args, 2)) {
            TouchHelper.setPlayerCallback(player, cb);
        } else {
            TouchHelper.setPlayerCallback(player, new WebViewBindings$3(cb));
        }

        return null;
    }

    public final Object setMediaListener(List<Object> args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        CompletionListenerWrapper.CompletionCallback cb = getArg(args, 1, CompletionListenerWrapper.CompletionCallback.class);
        if (hasBooleanArg(args, 2)) {
            TouchHelper.setCompletionListener(player, cb);
        } else {
            TouchHelper.setCompletionListener(player, new WebViewBindings$7(cb));
        }
        return null;
    }

    public final Object setPrepareListener(List<Object> args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        PlayerErrorEvents.Listener cb = getArg(args, 1, PlayerErrorEvents.Listener.class);
        if (hasBooleanArg(args, 2)) {
            TouchHelper.setErrorListener(player, cb);
        } else {
            TouchHelper.setErrorListener(player, new WebViewBindings$10(cb));
        }
        return null;
    }

    public final Object setViewClickListener(List<Object> args) {
        // Same flag-driven choice as the MediaPlayer setters, applied to click handling on a View.
        View target = getArg(args, 0, View.class);
        ViewEvents.Listener cb = getArg(args, 1, ViewEvents.Listener.class);
        if (hasBooleanArg(args, 2)) {
            TouchHelper.setViewClickListener(target, cb);
        } else {
            TouchHelper.setViewClickListener(target, new WebViewBindings$11(cb));
        }
        return null;
    }

    public final Object setViewTouchListener(List<Object> args) {
        View target = getArg(args, 0, View.class);
        // Touch callbacks follow the same rule: raw when the third argument is true, wrapped in
        // WebViewBindings$12 otherwise.
        TouchDispatcher.TouchListener cb = getArg(args, 1, TouchDispatcher.TouchListener.class);
        if (hasBooleanArg(args, 2)) {
            TouchHelper.setViewTouchListener(target, cb);
        } else {
            TouchHelper.setViewTouchListener(target, new WebViewBindings$12(cb));
        }
        return null;
    }

    public final Object createSeekCallback(ActivityTracker session, List<Object> args, CallContext callWindow) {
        try {
            final ChainLink onError = getArg(args, 0, ChainLink.class);
            final ChainLink onSuccess = getArg(args, 1, ChainLink.class);
            // Here two ChainLinks come first, so the extra arguments start at index 2 and the
            // primitive-return flag sits at index 3.
            final List<Object> extraArgs = getSublist(args, 2);
            final boolean returnPrimitive = hasBooleanArg(args, 3);
            return new WebViewBindings$2(this, onError, onSuccess, extraArgs, returnPrimitive, callWindow, session);

        } catch (Exception e) {
            // Same failure handling as the other factories: log under the session name and return
            // null.
            SdkLogger.logError(session.getName(), decodeString(null, null, (Process.getThreadPriority(0) + 20 >> 6) + 127, "").intern(), e);
            return null;
        }
    }

    public final Object createCallback(ActivityTracker session, List<Object> args,
                                                       CallContext callWindow) {

        try {
            final ChainLink executable = getArg(args, 0, ChainLink.class);
            final List<Object> extraArgs = getSublist(args, 1);
            // The anonymous listener runs the ChainLink for every player event and ignores its
            // result.
            return new PlayerNotifier.Listener() {
                @Override
                public final void onPlayerEvent(PlayerNotifier notifier, MediaPlayer player) {
                    // `this` is the anonymous listener, not WebViewBindings. With extraArgs [a, b]
                    // the ChainLink receives [listener, notifier, player, a, b].
                    executable.execute(callWindow, session,
                            WebViewBindings.mergeLists(extraArgs, new Object[]{this, notifier, player}));
                }
            };

        } catch (Exception e) {
            SdkLogger.logError(session.getName(), decodeString(null, null, 127 - View.MeasureSpec.getSize(0), "").intern(), e);
            return null;
        }
    }

    public final Object createPlayerListener(ActivityTracker session,
                                                                     List<Object> args, CallContext callWindow) {

        try {
            final ChainLink executable = getArg(args, 0, ChainLink.class);
            final List<Object> extraArgs = getSublist(args, 1);
            // Built the same way as createCallback, but for completion events. The argument list
            // is [listener, wrapper, player, ...extraArgs].
            return new CompletionListenerWrapper.CompletionCallback() {
                @Override
                public final void onCompletion(CompletionListenerWrapper wrapper, MediaPlayer player) {
                    executable.execute(callWindow, session,
                            WebViewBindings.mergeLists(extraArgs, new Object[]{this, wrapper, player}));
                }
            };

        } catch (Exception e) {
            SdkLogger.logError(session.getName(), transformString("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 42089).intern(), e);
            return null;
        }
    }

    public final Object createEventListener(ActivityTracker session, List<Object> args,
                                      CallContext callWindow) {

        try {
            final ChainLink executable = getArg(args, 0, ChainLink.class);
            final List<Object> extraArgs = getSublist(args, 1);
            // Each callback runs the ChainLink with [listener, callbacks, player, ...extraArgs],
            // and the result is discarded.
            return new PlayerCallbacks.Listener() {
                @Override
                public final void onCallback(PlayerCallbacks callbacks, MediaPlayer player) {
                    executable.execute(callWindow, session,
                            WebViewBindings.mergeLists(extraArgs, new Object[]{this, callbacks, player}));
                }
            };

        } catch (Exception e) {
            SdkLogger.logError(session.getName(), transformString("", 37116 - TextUtils.indexOf("", '0')).intern(), e);
            return null;
        }
    }

    public final Object createBooleanCallback(ActivityTracker session, List<Object> args,
                                        CallContext callWindow) {

        try {
            final ChainLink executable = getArg(args, 0, ChainLink.class);
            final List<Object> extraArgs = getSublist(args, 1);
            return new PlayerErrorEvents.Listener() {
                @Override
                public final boolean onError(PlayerErrorEvents events, MediaPlayer player, int what, int extra) {
                    // Unlike the void listeners, the ChainLink's result is turned into the boolean
                    // that onError returns. The two int codes are boxed and appended after the
                    // player, before the extra arguments.
                    return executable.execute(callWindow, session,
                            WebViewBindings.mergeLists(extraArgs, new Object[]{this, events, player, Integer.valueOf(what), Integer.valueOf(extra)})).asBoolean();
                }
            };

        } catch (Exception e) {
            // The failure message is picked from the sign of the timeout: it subtracts -1, 0 or 1
            // from the base value.
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            SdkLogger.logError(session.getName(), transformString("",
                    41928 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern(), e);
            return null;
        }
    }

    public final Object createViewListener(ActivityTracker session, List<Object> args, CallContext callWindow) {
        try {
            final ChainLink executable = getArg(args, 0, ChainLink.class);
            final List<Object> extraArgs = getSublist(args, 1);
            // Click callbacks return nothing, so the ChainLink result is dropped. The arguments
            // are [listener, events, view, ...extraArgs].
            return new ViewEvents.Listener() {
                @Override
                public final void onClick(ViewEvents events, View view) {
                    executable.execute(callWindow, session,
                            WebViewBindings.mergeLists(extraArgs, new Object[]{this, events, view}));
                }
            };

        } catch (Exception e) {
            SdkLogger.logError(session.getName(), transformString("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 57847).intern(), e);
            return null;
        }
    }

    public final Object createPrepareCallback(ActivityTracker session,
                                                               List<Object> args, CallContext callWindow) {
        try {
            final ChainLink executable = getArg(args, 0, ChainLink.class);
            final List<Object> extraArgs = getSublist(args, 1);
            final boolean returnPrimitive = hasBooleanArg(args, 2);
            // Construction is handed to WebViewBindings$9, which receives the primitive-return
            // flag read from index 2.
            return new WebViewBindings$9(this, returnPrimitive, executable, callWindow, session, extraArgs);

        } catch (Exception e) {
            SdkLogger.logError(session.getName(), transformString("", 13841 - (ViewConfiguration.getEdgeSlop() >> 16)).intern(), e);
            return null;
        }
    }

    public final Object createGestureListener(ActivityTracker session, List<Object> args, CallContext callWindow) {
        try {
            final ChainLink executable = getArg(args, 0, ChainLink.class);
            final List<Object> extraArgs = getSublist(args, 1);
            return new TouchDispatcher.TouchListener() {
                @Override
                public final boolean onTouch(TouchDispatcher dispatcher, View view, MotionEvent event) {
                    // The ChainLink's boolean result becomes onTouch's return value. The
                    // MotionEvent comes last, before the extra arguments.
                    return executable.execute(callWindow, session,
                            WebViewBindings.mergeLists(extraArgs, new Object[]{this, dispatcher, view, event})).asBoolean();
                }
            };

        } catch (Exception e) {
            SdkLogger.logError(session.getName(), decodeString(null, null, 127 - ExpandableListView.getPackedPositionGroup(0L), "").intern(), e);
            return null;
        }
    }

    public static WebViewTracker getWebViewWrapper(List<Object> args) {
        WebView webView = getArg(args, 0, WebView.class);
        // The tracker is looked up by WebView together with a key string decoded at call time, so
        // every call uses the same key.
        return WebViewTracker.getInstance(webView, transformString("", TextUtils.indexOf("", '0', 0) + 50070).intern());
    }

    public static WebChromeClient getWebChromeClient(List<Object> args) {
        WebView webView = getArg(args, 0, WebView.class);
        // The WebView is the only input. Building the chrome client is left entirely to
        // WebClientFactory.
        return WebClientFactory.createChromeClient(webView);
    }

    public static WebViewClient getWebViewClient(List<Object> args) {
        WebView webView = getArg(args, 0, WebView.class);
        return WebClientFactory.createWebViewClient(webView);
    }

    /**
     * The listener returned is whatever TouchHelper currently associates with the view.
     */
    public static View.OnTouchListener getTouchListener(List<Object> args) {
        View target = getArg(args, 0, View.class);
        return TouchHelper.getTouchListener(target);
    }

    public static View.OnClickListener getClickListener(List<Object> args) {
        View target = getArg(args, 0, View.class);
        return TouchHelper.getClickListener(target);
    }

    public static Object resolveValue(List<Object> args) {
        ProxyMarker marker = getArg(args, 0, ProxyMarker.class);
        // A null first argument gives null instead of calling getTarget.
        return marker != null ? marker.getTarget() : null;
    }

    public static boolean isValidObject(List<Object> args) {
        Object obj = getArg(args, 0, Object.class);
        // Only ProxyFactory.isProxy decides the answer, so "valid" here means "is a proxy".
        return ProxyFactory.isProxy(obj);
    }

    public static Object pauseWebView(List<Object> args) {
        // The first argument must be a WebViewTracker. This calls its attachClient method and
        // returns null.
        getArg(args, 0, WebViewTracker.class).attachClient();
        return null;
    }

    public static Object destroyWebView(List<Object> args) {
        // Calls refresh on the tracker passed as the first argument and always returns null.
        getArg(args, 0, WebViewTracker.class).refresh();
        return null;
    }

















    private static List<Object> buildArgList(List<Object> existing, Object... newArgs) {
        // The new values come first, then the existing entries. Copying Arrays.asList into an
        // ArrayList gives a resizable list that addAll can extend.
        List<Object> combined = new ArrayList<>(Arrays.asList(newArgs));
        // A null existing list is allowed and yields only the new values. For example, (null, [x,
        // y]) gives [x, y], and ([a], [x]) gives [x, a].
        if (existing != null) {
            combined.addAll(existing);
        }
        return combined;
    }

    public static List mergeLists(List list1, Object[] objects) {
        // Raw-typed public entry point used by the listener factories. It only passes through to
        // buildArgList.
        List list2 = buildArgList(list1, objects);
        return list2;
    }

    private static boolean hasBooleanArg(List<Object> args, int index) {
        // An index beyond the list gives false without calling getArg. Otherwise the Boolean at
        // that position is unboxed.
        return args.size() > index && getArg(args, index, Boolean.class);
    }
    
    // XOR-based string decoding, guarded by DecodeStateHolderC.
    private static String transformString(String text, int size) {
        // Each character of the input becomes its int code in a list that the loop below reads by
        // position.
        List<Integer> bytes = null;
        if (text != null) {
            char[] chars = new char[text.length()];
            text.getChars(0, text.length(), chars, 0);
            bytes = new ArrayList<>();
            for (char x : chars) {
                bytes.add((int)x);
            }
        }
        StringBuilder builder = new StringBuilder();
        // Multiplier and index are static fields shared by every caller, so the whole loop must
        // hold the lock to stop concurrent calls from corrupting each other's position.
        synchronized (DecodeStateHolderC.lock) {
            DecodeStateHolderC.multiplier = size;
            DecodeStateHolderC.index = 0;
            while (DecodeStateHolderC.index < bytes.size()) {
                // Each code is XORed with multiplier times position and with the long seed. The
                // cast to char keeps only the low 16 bits. At index 0 the product is 0, so the
                // first code is combined with the seed alone.
                Character result = (char)(int)(bytes.get(DecodeStateHolderC.index) ^
                        DecodeStateHolderC.multiplier * DecodeStateHolderC.index ^ decodeSeed);
                builder.append(result);
                DecodeStateHolderC.index++;
            }
        }
        return builder.toString();
    }

    // Internal decode function using the lookup table and DecodeState2.
    private static String decodeString(String text, int[] chars, int key, String value) {
        try {
            // Both forms of the input are prepared up front. Which one is used depends on the
            // static flags checked inside the lock.
            byte[] input1 = value != null ? value.getBytes("") : null;
            char[] input2 = text != null ? text.toCharArray() : null;

            // The table and key are copied into locals while the lock is held. Length and index
            // live in shared DecodeState2 fields, so the lock must cover the whole loop.
            synchronized (DecodeState2.lock) {
                char[] decodeTable1 = decodeTable;
                int decodeKey1 = decodeKey;
                // useBytesFlag is checked first, so when both flags are true the byte branch runs
                // and the char branches are never reached.
                if (useBytesFlag)
                {
                    char[] result = new char[DecodeState2.length = input1.length];
                    for ( DecodeState2.index = 0; DecodeState2.index < DecodeState2.length; DecodeState2.index++)
                    {
                        // Input is read from the end, so the output is reversed: the last input
                        // element gives the first output character.
                        int x = input1[(DecodeState2.length - 1) - DecodeState2.index];
                        // The byte value plus key picks a table entry, and decodeKey is subtracted
                        // from it. The other two branches subtract key instead of adding it.
                        result[DecodeState2.index] = (char)(decodeTable1[x + key] - decodeKey1);
                    }
                    return new String(result);
                }
                else if (useCharsFlag)
                {
                    char[] result = new char[DecodeState2.length = input2.length];
                    for ( DecodeState2.index = 0; DecodeState2.index < DecodeState2.length; DecodeState2.index++)
                    {
                        char x = input2[(DecodeState2.length - 1) - DecodeState2.index];
                        // This is the same reverse lookup as above, but over the text's chars,
                        // with the table index shifted down by key.
                        result[DecodeState2.index] = (char)(decodeTable1[x - key] - decodeKey1);
                    }
                    return new String(result);
                }
                else
                {
                    char[] result = new char[DecodeState2.length = chars.length];
                    for ( DecodeState2.index = 0; DecodeState2.index < DecodeState2.length; DecodeState2.index++)
                    {
                        int x = chars[(DecodeState2.length - 1) - DecodeState2.index];
                        // This path uses the caller-supplied int array and is taken only when both
                        // flags are false.
                        result[DecodeState2.index] = (char)(decodeTable1[x - key] - decodeKey1);
                    }
                    return new String(result);
                }
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unchanged through rethrowUnchecked, so
            // decodeString declares no checked exceptions.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without a throws clause. The
        // RuntimeException return type exists only so callers can write throw, and the method
        // never returns normally.
        throw (T) thrown;
    }

    /**
     * Lookup table for decodeString. Every computed index, input value plus or minus key, must
     * land inside it.
     */
    private static char[] decodeTable = new char[]{};
    /**
     * Subtracted from every table entry that decodeString reads.
     */
    private static int decodeKey = 104;
    /**
     * Chooses the char-array branch of decodeString, but only when useBytesFlag is false.
     */
    private static boolean useCharsFlag = true;
    private static boolean useBytesFlag = true;
    /**
     * XORed into every character by transformString, where only its low 16 bits affect the result.
     */
    private static long decodeSeed = 7066346922115880483L;
}
