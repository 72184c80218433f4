/*
 * Tracks device connectivity for the rest of the SDK. The constructor registers this receiver on
 * the application context for one decoded intent action, and each broadcast is handed to an
 * IwClosure5 task through TaskExecutor.invoke. The connected flag is written through setConnected
 * and read by isConnected, both synchronized on this object, while checkConnected queries the
 * active network directly. Listeners live in a synchronized set, and callers iterate a copy of it
 * rather than the set itself.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ImageFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class NetworkReceiver extends BroadcastReceiver {
    private static int flowIndex;
    /**
     * Set by initKey from the static initializer, before connectivityAction is decoded, because
     * every decode call mixes this value into each character.
     */
    private static long key;
    /**
     * Decoded once when the class loads and used as the log tag for this receiver's debug and info
     * messages.
     */
    private static String connectivityAction;
    private static int stateCounter;
    private boolean connected = false;
    /**
     * A HashSet, so registering the same listener twice keeps one entry; every access goes through
     * a synchronized method.
     */
    private Set<NetworkListener> listeners = new HashSet();
    private Context context;

    public NetworkReceiver(Context context) {
        // The application context is kept so that unregister uses the same context that
        // registerReceiver used.
        this.context = context.getApplicationContext();
        Logger2.logDebug(connectivityAction, decode("", (android.os.Process.getThreadPriority(0) + 20 >> 6) + 35969).intern());
        IntentFilter intentFilter = new IntentFilter();
        float complexToFloat = TypedValue.complexToFloat(0);
        intentFilter.addAction(decode("", (complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1)) + 28789).intern());
        this.context.registerReceiver(this, intentFilter);
    }

    /**
     * Copies the set under the lock, so callers can iterate after the lock is released even if
     * listeners are added or removed in the meantime.
     */
    private synchronized Set<NetworkListener> copyListeners() {
        HashSet hashSet = new HashSet(this.listeners);
        flowIndex = (stateCounter + 109) % 128;
        return hashSet;
    }

    // Position-dependent XOR decoding of a string
    private static String decode(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (DecodeStateHolderC.lock) {
            DecodeStateHolderC.key = i;
            char[] cArr = new char[charArray.length];
            DecodeStateHolderC.index = 0;
            while (DecodeStateHolderC.index < charArray.length) {
                cArr[DecodeStateHolderC.index] = (char) (int) (charArray[DecodeStateHolderC.index] ^ (DecodeStateHolderC.key * DecodeStateHolderC.index) ^ key);
                DecodeStateHolderC.index++;
            }
            return new String(cArr);
        }
    }

    /**
     * Returns the active network's info from a decoded system service, or null when the context is
     * null; getActiveNetworkInfo may itself return null when no network is active.
     */
    private static NetworkInfo getNetworkInfo(Context context) {
        int i = flowIndex;
        int i2 = (i + 35) % 128;
        stateCounter = i2;
        if (context != null) {
            i2 += 47;
            flowIndex = i2 % 128;
            return ((ConnectivityManager) context.getSystemService(decode("", (ViewConfiguration.getWindowTouchSlop() >> 8) + 62459).intern())).getActiveNetworkInfo();
        }
        i += 113;
        stateCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return null;
    }

    public static void initKey() {
        key = -8861012980202999188L;
    }

    /**
     * Static entry point that stores the flag through the synchronized updateConnected.
     */
    public static void setConnected(NetworkReceiver networkReceiver, boolean z) {
        int i = flowIndex + 93;
        stateCounter = i % 128;
        int i2 = i % 2;
        networkReceiver.updateConnected(z);
        if (i2 == 0) {
            throw null;
        }
        int i3 = flowIndex + 115;
        stateCounter = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Synchronized with isConnected so a reader on another thread sees the latest value.
     */
    private synchronized void updateConnected(boolean z) {
        int i = stateCounter;
        this.connected = z;
        int i2 = i + 19;
        flowIndex = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 50 / 0;
        }
    }

    /**
     * The receiver argument is not used; the result depends only on the given context's active
     * network.
     */
    public static boolean isContextConnected(NetworkReceiver networkReceiver, Context context) {
        int i = stateCounter + 99;
        flowIndex = i % 128;
        boolean z;
        if (i % 2 != 0) {
            z = checkConnected(context);
            int i2 = 99 / 0;
        } else {
            z = checkConnected(context);
        }
        flowIndex = (stateCounter + 107) % 128;
        return z;
    }

    /**
     * Returns true only when an active network exists and reports connected, and in that case it
     * logs the network's type name between two decoded fragments. A null context or no active
     * network gives false without logging.
     */
    private static boolean checkConnected(Context context) {
        flowIndex = (stateCounter + 31) % 128;
        NetworkInfo networkInfo = getNetworkInfo(context);
        if (networkInfo == null || !networkInfo.isConnected()) {
            flowIndex = (stateCounter + 115) % 128;
            return false;
        }
        Logger2.logInfo(connectivityAction, decode("", 9198 - ImageFormat.getBitsPerPixel(0)).intern() + networkInfo.getTypeName() + decode("", 16698 - ImageFormat.getBitsPerPixel(0)).intern());
        flowIndex = (stateCounter + 31) % 128;
        return true;
    }

    public static String getConnectionAction() {
        int i = flowIndex + 61;
        stateCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return connectivityAction;
    }

    static {
        stateCounter = 1;
        // Must run before the decode below, since decode reads key.
        initKey();
        connectivityAction = decode("", 15473 + View.MeasureSpec.getMode(0)).intern();
        int i = flowIndex + 17;
        stateCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // The broadcast is not handled here; this receiver, the intent and the context are passed
        // to an IwClosure5 task.
        TaskExecutor.invoke(new IwClosure5(this, intent, context));
        int i = flowIndex + 19;
        stateCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns the last value stored by setConnected; it does not query the system.
     */
    public final synchronized boolean isConnected() {
        int i = flowIndex;
        boolean z = this.connected;
        stateCounter = (i + 89) % 128;
        return z;
    }

    public final void notifyListeners() {
        int i = stateCounter + 19;
        flowIndex = i % 128;
        if (i % 2 != 0) {
            copyListeners().iterator();
            throw null;
        }
        Iterator<NetworkListener> it = copyListeners().iterator();
        stateCounter = (flowIndex + 69) % 128;
        while (it.hasNext()) {
            it.next();
        }
    }

    /**
     * Synchronized so adds cannot interleave with copyListeners or removeListener.
     */
    public final synchronized void addListener(NetworkListener networkListener) {
        int i = stateCounter + 79;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            this.listeners.add(networkListener);
            int i2 = flowIndex + 5;
            stateCounter = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 16 / 0;
            }
            return;
        }
        this.listeners.add(networkListener);
        throw null;
    }

    /**
     * Android throws if a receiver is unregistered when it is not registered, so this is only
     * valid once per constructed instance.
     */
    public final void unregister() {
        flowIndex = (stateCounter + 109) % 128;
        this.context.unregisterReceiver(this);
        int i = stateCounter + 105;
        flowIndex = i % 128;
        if (i % 2 != 0) {
            int i2 = 26 / 0;
        }
    }

    /**
     * Removing a listener that is not in the set leaves the set unchanged.
     */
    public final synchronized void removeListener(NetworkListener networkListener) {
        flowIndex = (stateCounter + 29) % 128;
        this.listeners.remove(networkListener);
        int i = stateCounter + 25;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            return;
        }
        throw null;
    }

    /**
     * Calls onChange on each listener in a snapshot taken under the lock. Listeners added or
     * removed during this pass do not change which listeners are called in it.
     */
    public final void dispatchListeners() {
        Iterator<NetworkListener> it = copyListeners().iterator();
        flowIndex = (stateCounter + 3) % 128;
        while (it.hasNext()) {
            int i = flowIndex + 55;
            stateCounter = i % 128;
            if (i % 2 == 0) {
                it.next().onChange();
                int i2 = 25 / 0;
                continue;
            }
            it.next().onChange();
        }
        flowIndex = (stateCounter + 25) % 128;
    }
}
