/*
 * Wraps a MediaPlayer completion listener so that each completion goes first to a
 * CompletionCallback and then to the wrapped listener. Any throwable from the callback is caught
 * and sent to ErrorLogger with two decoded strings, so a failing callback cannot stop the wrapped
 * listener from running. The counters cursorD and keyIndexD are static, so all instances share
 * them and each call updates them.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.ViewConfiguration;

public final class CompletionListenerWrapper
        extends ListenerWrapperBase<MediaPlayer.OnCompletionListener>
        implements MediaPlayer.OnCompletionListener {
    private static long seedD = 7574792012191626665L;

    // Decodes an obfuscated literal by XOR with a position-dependent key.
    private static String decodeIndexed(String text, int offset) {
        char[] chars = text != null ? text.toCharArray() : null;
        // The offset and the loop position live in static fields of DecodeStateHolderC, so the
        // lock stops concurrent decodes from overwriting each other's position.
        synchronized (DecodeStateHolderC.lock) {
            DecodeStateHolderC.value = offset;
            char[] result = new char[chars.length];
            for (DecodeStateHolderC.index = 0;
                 DecodeStateHolderC.index < chars.length;
                 DecodeStateHolderC.index++) {
                // Multiplication binds tighter than XOR, so each char becomes input ^ (offset *
                // position) ^ seedD, cut to 16 bits; at position 0 the product is 0, so only seedD
                // applies.
                result[DecodeStateHolderC.index] = (char) (chars[DecodeStateHolderC.index] ^ DecodeStateHolderC.value * DecodeStateHolderC.index ^ seedD);
            }
            return new String(result);
        }
    }

    private CompletionCallback callback;
    private static int cursorD = 1;

    private static int keyIndexD = 0;

    public interface CompletionCallback {
        void onPlayerCompleted(CompletionListenerWrapper wrapper, MediaPlayer mp);
    }

    public CompletionListenerWrapper(MediaPlayer.OnCompletionListener listener,
                                     CompletionCallback callback) {
        super(listener);
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        cursorD = (keyIndexD + 27) % 128;
        // The callback runs before the wrapped listener, and the catch keeps the forwarding step
        // reachable even when the callback fails.
        try {
            callback.onPlayerCompleted(this, mp);
        } catch (Throwable e) {
            String s1 = decodeIndexed(
                    "",
                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 50087
            ).intern();
            // Only the sign of the clock is used: a clock past zero gives 1, so the second key
            // becomes 53813.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ErrorLogger.log(s1, decodeIndexed(
                    "",
                    53814 - (elapsedRealtime < 0 ? -1 : elapsedRealtime == 0 ? 0 : 1)
            ).intern(), e, false);
        }
        // The base may hold no listener, and then the completion goes only to the callback.
        if (getListener() != null) {
            getListener().onCompletion(mp);
            keyIndexD = (cursorD + 67) % 128;
        }
        int i2 = keyIndexD + 103;
        cursorD = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }
}
