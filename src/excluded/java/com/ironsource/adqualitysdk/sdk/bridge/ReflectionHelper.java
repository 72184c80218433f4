/*
 * Reaches receiver registration and a service lookup through reflection rather than direct calls,
 * with method and class names produced by a local decode routine. getAdapterClass loads a class by
 * name through MethodArrays, and getService finds a method on that class and invokes it with the
 * context. registerReceiver and unregisterReceiver find a method on the passed object and invoke
 * it with the receiver, and with the filter for registration. Access and invocation failures are
 * caught, and the methods return early or return null. Static counters advance modulo 128 on each
 * call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public final class ReflectionHelper {
    /**
     * Both branches decode a class name with different key and offset arguments and pass a
     * matching flag to MethodArrays.loadClass. The parity of the counter sum picks the branch.
     */
    public static Class getAdapterClass() {
        int next = callCounter + 101;
        stateIndex = next % 128;
        String className;
        boolean flag;
        if (next % 2 == 0) {
            float maxVolume = AudioTrack.getMaxVolume();
            className = decode("\0\0\0\0",
                    "",
                    "", (char) (-1 / (maxVolume > 2.0F ? 1 : maxVolume == 2.0F ? 0 : -1)),
                    ViewConfiguration.getScrollBarSize() - 71).intern();
            flag = true;
        } else {
            float maxVolume = AudioTrack.getMaxVolume();
            className = decode("\0\0\0\0",
                    "",
                    "", (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
                    ViewConfiguration.getScrollBarSize() >> 8).intern();
            flag = false;
        }
        return MethodArrays.loadClass(className, flag);
    }

    /**
     * The method is looked up on ctx by its decoded name, with the receiver and filter as the
     * argument list, and then invoked with those same two values. An access or invocation failure
     * returns without rethrowing.
     */
    public static void registerReceiver(Object ctx, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        callCounter = (stateIndex + 95) % 128;
        try {
            char keyMask = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 36532);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            MethodArrays.findMethod(ctx,
                    decode("\0\0\0\0",
                    "",
                    "", keyMask,
                    1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern(),
                    Arrays.asList(new Object[]{broadcastReceiver, intentFilter})).invoke(ctx, broadcastReceiver, intentFilter);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return;
        }
        int next = callCounter + 25;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Like registerReceiver, but the found method is invoked with the receiver only. A failure
     * again returns silently.
     */
    public static void unregisterReceiver(Object ctx, BroadcastReceiver broadcastReceiver) {
        callCounter = (stateIndex + 79) % 128;
        try {
            MethodArrays.findMethod(ctx,
                    decode("\0\0\0\0",
                    "",
                    "", (char) (42743 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
                    TextUtils.getCapsMode("", 0, 0)).intern(), Arrays.asList(new Object[]{broadcastReceiver}))
                    .invoke(ctx, broadcastReceiver);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return;
        }
        callCounter = (stateIndex + 117) % 128;
    }


    /**
     * A null invocation target means the found method is expected to be static on the class from
     * getAdapterClass. The context is both the lookup argument and the call argument.
     */
    public static Object getService(Context context) {
        stateIndex = (callCounter + 19) % 128;
        try {
            return MethodArrays.findMethod(getAdapterClass(),
                    decode("\0\0\0\0", "",
                    "", (char) (ViewConfiguration.getScrollBarSize() >> 8),
                    ExpandableListView.getPackedPositionType(0L) + 1783550153).intern(),
                    Arrays.asList(new Object[]{context})).invoke(null, context);
        } catch (IllegalAccessException | InvocationTargetException e) {
            int next = stateIndex + 97;
            callCounter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            // Reached on access or invocation failure when the counter sum is even.
            return null;
        }
    }

    /**
     * Fixed terms XORed into every decoded char, together with the generated key stream.
     */
    private static long xorKey;
    private static int xorSeed = -1722800235;
    private static char xorChar;
    /**
     * Static counters shared by all calls and advanced modulo 128 by each public method.
     */
    private static int stateIndex = 1;
    private static int callCounter;

    // Decodes an obfuscated string constant.
    private static String decode(String seed, String input, String key, char keyMask, int seedOffset) {
        char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
        char[] inputChars = (char[]) (input != null ? input.toCharArray() : input);
        char[] seedChars = (char[]) (seed != null ? seed.toCharArray() : seed);
        synchronized (DecodeStateHolder.lock) {
            // Cloning leaves the caller's arrays untouched and makes every call start from the
            // same state. Only keyMask, XORed into the first key char, and seedOffset, added to
            // the third seed char, vary the stream.
            char[] keyState = keyChars.clone();
            char[] seedState = seedChars.clone();
            keyState[0] = (char) (keyMask ^ keyState[0]);
            seedState[2] += (char) seedOffset;
            int length = inputChars.length;
            char[] output = new char[length];
            DecodeStateHolder.index = 0;
            while (true) {
                int position = DecodeStateHolder.index;
                if (position >= length) {
                    return new String(output);
                }
                // A four-slot generator produces the stream. Key slot position%4 times 32718, plus
                // a seed slot, taken mod 65535, gives the stream char, and the next slot's key and
                // seed are refreshed from it. For example, key slot 1 and seed 5 give (32718 + 5)
                // % 65535 = 32723.
                int seedSlot = (position + 2) % 4;
                int nextSlot = (position + 3) % 4;
                int mixed = keyState[position % 4] * 32718;
                char seedValue = seedState[seedSlot];
                char current = (char) ((mixed + seedValue) % 65535);
                DecodeStateHolder.current = current;
                seedState[nextSlot] = (char) ((keyState[nextSlot] * 32718 + seedValue) / 65535);
                keyState[nextSlot] = current;
                int outIndex = DecodeStateHolder.index;
                // Each output char is the stream char XOR the input char XOR the fixed terms, so
                // the output length equals the input length.
                output[outIndex] = (char) (int) (current ^ inputChars[outIndex] ^ xorKey ^ xorSeed ^ xorChar);
                DecodeStateHolder.index = outIndex + 1;
            }
        }
    }
}
