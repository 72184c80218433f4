/*
 * Runs a fixed sequence of child handlers against one context derived from the caller's, and stops
 * at the first result that is strict, recursive or flagged. If none of them is, it returns the
 * last child's result. The constructor copies the given list into an array, so changing the list
 * later does not change the sequence. Equality and hashing go through that array object, and
 * toString wraps each child's own text between decoded literals.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.velvovik.adapters.exchange.api.rendering.g_2;

import java.util.List;

public final class CompositeHandler extends Handler {
    private static int opaqueState;
    private static int opaqueSeed = 1;
    /**
     * Eighteen round keys: entries 0 to 15 are XORed into the left half in the sixteen rounds, and
     * 16 and 17 whiten the final halves. decode clones this array, so whatever expandKey does to
     * its keys stays inside that call.
     */
    private static int[] cipherKey = {-1671424336, -2027150409, -923997006, 731835637, 1078872449, -193579231, -964554221,
            1282432273, 1185350504, -679824204, -591306663, 2061643878, 218113827, -1103266745, 255403512, -832399120,
            1396216143, -548754342};
    /**
     * Order matters, because handle consults the children front to back.
     */
    private Handler[] handlers;

    public CompositeHandler(List<Handler> handlers) {
        // A null list throws here at size(), and toArray then fills the presized array in list
        // order.
        this.handlers = new Handler[handlers.size()];
        handlers.toArray(this.handlers);
    }

    // Decodes an obfuscated string literal with a 16-round block cipher.
    private static String decode(int[] data, int length) {
        // BlockCipher keeps left, right and index in static fields, so each decode holds the lock
        // to stop concurrent decodes from mixing their state.
        synchronized (BlockCipher.lock) {
            char[] block = new char[4];
            // Each int carries two chars, so output has two slots per word, and length trims it to
            // the real text; for example, two words give four slots and length 2 keeps two chars.
            char[] output = new char[data.length << 1];
            int[] roundKeys = (int[]) cipherKey.clone();
            BlockCipher.index = 0;
            while (true) {
                int index = BlockCipher.index;
                if (index >= data.length) {
                    return new String(output, 0, length);
                }
                int word = data[index];
                char c0 = block[0] = (char) (word >> 16);
                char c1 = block[1] = (char) word;
                // Each block needs two words, so data must hold an even number of ints or the read
                // at index + 1 goes past the end.
                char c2 = block[2] = (char) (data[index + 1] >> 16);
                index++;
                char c3 = block[3] = (char) data[index];
                // c1 is an unsigned char, so shifting c0 by 16 and adding c1 rebuilds the first
                // word exactly, and the same holds for the second.
                BlockCipher.left = (c0 << 16) + c1;
                BlockCipher.right = (c2 << 16) + c3;
                BlockCipher.expandKey(roundKeys);
                // Feistel rounds: XOR the round key into left, pass it through roundFunction, XOR
                // the result into right, then swap the halves.
                for (int round = 0; round < 16; round++) {
                    int mixed = BlockCipher.roundFunction(BlockCipher.left ^= roundKeys[round]) ^ BlockCipher.right;
                    int previousLeft = BlockCipher.left;
                    BlockCipher.left = mixed;
                    BlockCipher.right = previousLeft;
                }
                // Undoes the last round's swap, then whitens right with key 16 and left with key
                // 17.
                int swapped = BlockCipher.left;
                int newLeft = BlockCipher.left = BlockCipher.right;
                BlockCipher.right = swapped;
                int finalRight = swapped ^ roundKeys[16];
                BlockCipher.right = finalRight;
                int finalLeft = newLeft ^ roundKeys[17];
                BlockCipher.left = finalLeft;
                // The unsigned >>> splits each half into its high and low chars with no sign fill.
                block[0] = (char) (finalLeft >>> 16);
                block[1] = (char) finalLeft;
                block[2] = (char) (finalRight >>> 16);
                block[3] = (char) finalRight;
                BlockCipher.expandKey(roundKeys);
                int outIndex = BlockCipher.index;
                output[outIndex << 1] = block[0];
                output[(outIndex << 1) + 1] = block[1];
                output[(outIndex << 1) + 2] = block[2];
                output[(outIndex << 1) + 3] = block[3];
                // Steps past the two words just consumed; the same index places output at twice
                // its value, so words 0 and 1 fill chars 0 to 3, and words 2 and 3 fill chars 4 to
                // 7.
                BlockCipher.index = outIndex + 2;
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            int i = opaqueSeed + 111;
            opaqueState = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            Class<?> localClass = o.getClass();
            // An exact class check, so only another CompositeHandler can be equal.
            if (CompositeHandler.class == localClass) {
                CompositeHandler other = (CompositeHandler) o;
                Handler[] ownHandlers = handlers;
                if (ownHandlers != null) {
                    int j = opaqueSeed + 57;
                    opaqueState = j % 128;
                    int branch = j % 2;
                    Handler[] otherHandlers = other.handlers;
                    boolean equals;
                    if (branch != 0) {
                        // Array equals compares references, not contents, so two composites built
                        // from separate lists are not equal.
                        equals = ownHandlers.equals(otherHandlers);
                        int k = 84 / 0;
                    } else {
                        equals = ownHandlers.equals(otherHandlers);
                    }
                    return equals;
                }
                if (other.handlers == null) {
                    int j = opaqueState + 79;
                    opaqueSeed = j % 128;
                    return j % 2 != 0;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = opaqueSeed;
        int j = i + 123;
        opaqueState = j % 128;
        int hashCode;
        if (j % 2 != 0) {
            Handler[] ownHandlers = handlers;
            int k = 21 / 0;
            if (ownHandlers != null) {
                // The array's identity hash, which matches equals comparing the arrays by
                // reference.
                hashCode = handlers.hashCode();
                opaqueSeed = (opaqueState + 123) % 128;
                return hashCode;
            }
        } else if (handlers != null) {
            hashCode = handlers.hashCode();
            opaqueSeed = (opaqueState + 123) % 128;
            return hashCode;
        }
        i += 97;
        opaqueState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        int[] prefix = {-402982558, 1453499767};
        float maxVolume = AudioTrack.getMaxVolume();
        // The comparison maps the volume's sign to -1, 0 or 1; with the platform maximum of 1.0
        // this gives a length of 2.
        localStringBuilder.append(decode(prefix, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1).intern());
        Handler[] arrayOfHandler = this.handlers;
        int length = arrayOfHandler.length;
        opaqueSeed = (opaqueState + 83) % 128;
        for (int i = 0; i < length; i++) {
            opaqueState = (opaqueSeed + 11) % 128;
            Handler localHandler = arrayOfHandler[i];
            // TextUtils.indexOf on an empty string returns -1, so the length is 3 - (-1) = 4.
            localStringBuilder.append(decode(new int[]{555754799, -1704364399}, 3 - TextUtils.indexOf("", '0')).intern());
            localStringBuilder.append(localHandler.toString());
            // getOffsetBefore on an empty string at offset 0 returns 0, so the length is 1.
            localStringBuilder.append(decode(new int[]{1365631229, 1373256013}, TextUtils.getOffsetBefore("", 0) + 1).intern());
        }
        // The key-repeat timeout shifted right by 16 is 0 for any timeout under 65536 ms, so the
        // closing literal has length 1. g_2.k receives the builder and that literal, and its value
        // is returned.
        return g_2.k(localStringBuilder,
                decode(new int[]{-577931809, -219638143}, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1));
    }

    @Override
    public final EvalResult handle(CallContext paramCallContext, ActivityTracker paramActivityTracker) {
        // With an empty handler array the loop never runs, and this result wrapping null is
        // returned.
        EvalResult localEvalResult = new EvalResult(null);
        // A single new context, built from the caller's, goes to every child in turn.
        CallContext localCallContext = new CallContext(paramCallContext);
        Handler[] arrayOfHandler = this.handlers;
        int length = arrayOfHandler.length;
        opaqueSeed = (opaqueState + 15) % 128;
        int i = 0;
        while (i < length) {
            int j = opaqueState + 83;
            opaqueSeed = j % 128;
            if (j % 2 == 0) {
                arrayOfHandler[i].handle(localCallContext, paramActivityTracker).isStrict();
                throw null;
            }
            localEvalResult = arrayOfHandler[i].handle(localCallContext, paramActivityTracker);
            // Any one of the three flags ends the chain with that child's result. Otherwise the
            // loop moves on, and after the last child its unflagged result is returned.
            if (!localEvalResult.isStrict() && !localEvalResult.isRecursive() && !localEvalResult.isFlagged()) {
                i++;
                continue;
            }
            return localEvalResult;
        }
        return localEvalResult;
    }
}
