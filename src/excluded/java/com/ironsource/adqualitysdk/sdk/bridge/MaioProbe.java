/*
 * Implements AdapterInfoProvider for an external ad SDK. Each string getter feeds a fixed int
 * array and a length to decode, which runs a 16-round Feistel block transform under the shared
 * XteaCipher lock and trims the result; every string is then interned. getTargetClass returns the
 * SDK's entry class, and each method steps the state and seed counters modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;

import jp.maio.sdk.android.MaioAds;

public final class MaioProbe implements AdapterInfoProvider {
    // State driving the opaque branch checks.
    private static int seed = 1;
    private static int state;
    private static int[] cipherKey = {};

    @Override
    public final String getSecondaryName() {
        state = (seed + 111) % 128;
        // makeMeasureSpec(0, 0) is 0, so the length is 4.
        String intern = decode(new int[]{}, 4 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern();
        int i = seed + 43;
        state = i % 128;
        if (i % 2 != 0) {
            int trap = 48 / 0;
        }
        return intern;
    }

    @Override
    public final Descriptor getLabel() {
        // The repeat timeout shifted right by 16 is 0 for any value below 65536, giving length 4.
        PathLabel pathLabel = new PathLabel(decode(new int[]{}, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 4).intern());
        int i = seed + 19;
        state = i % 128;
        if (i % 2 != 0) {
            int trap = 81 / 0;
        }
        return pathLabel;
    }

    @Override
    public final DescriptorHolder.NamePair getPair() {
        // Color.rgb(0, 0, 0) is -16777216, so the first length is 15. The second length is 3 as
        // long as the scroll delay stays below 65536.
        DescriptorHolder.NamePair namePair = new DescriptorHolder.NamePair(decode(new int[]{}, -16777201 - Color.rgb(0, 0, 0)).intern(), decode(new int[]{}, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 3).intern());
        int i = seed + 95;
        state = i % 128;
        if (i % 2 != 0) {
            int trap = 75 / 0;
        }
        return namePair;
    }

    @Override
    public final String getHost() {
        state = (seed + 113) % 128;
        // Scroll bar sizes under 256 shift to 0, giving length 27.
        String intern = decode(new int[]{}, (ViewConfiguration.getScrollBarSize() >> 8) + 27).intern();
        seed = (state + 47) % 128;
        return intern;
    }

    @Override
    public final Class getTargetClass() {
        int i = state;
        // Both writes use the state read once at entry, so seed ends as (state + 101) % 128 and
        // the first write has no lasting effect.
        seed = (i + 109) % 128;
        Class<MaioAds> targetClass = MaioAds.class;
        seed = (i + 101) % 128;
        return targetClass;
    }

    // Decodes an obfuscated string constant with the block cipher.
    private static String decode(int[] data, int length) {
        // The lock is held for the whole pass because index, left and right are static XteaCipher
        // fields that any decoder may rewrite.
        synchronized (XteaCipher.lock) {
            char[] block = new char[4];
            char[] output = new char[(data.length << 1)];
            int[] key = (int[]) cipherKey.clone();
            XteaCipher.index = 0;
            while (true) {
                int position = XteaCipher.index;
                if (position >= data.length) {
                    // Returns the first length chars and drops the block padding. A length above
                    // twice data's size makes the String constructor throw.
                    return new String(output, 0, length);
                }
                int high = data[position];
                block[0] = (char) (high >> 16);
                block[1] = (char) high;
                // position + 1 is read without a check, so data needs an even number of ints.
                int low = data[position + 1];
                block[2] = (char) (low >> 16);
                block[3] = (char) low;
                XteaCipher.left = (block[0] << 16) + block[1];
                XteaCipher.right = (block[2] << 16) + block[3];
                XteaCipher.transformKey(key);
                for (int round = 0; round < 16; round++) {
                    int mixed = XteaCipher.left ^ key[round];
                    XteaCipher.left = mixed;
                    XteaCipher.left = XteaCipher.roundFunction(mixed) ^ XteaCipher.right;
                    XteaCipher.right = mixed;
                }
                // Reverses the final round's swap, then XORs key[16] into right and key[17] into
                // left.
                int swapped = XteaCipher.left;
                XteaCipher.left = XteaCipher.right;
                XteaCipher.right = swapped;
                int outRight = swapped ^ key[16];
                XteaCipher.right = outRight;
                int outLeft = XteaCipher.left ^ key[17];
                XteaCipher.left = outLeft;
                block[0] = (char) (outLeft >>> 16);
                block[1] = (char) outLeft;
                block[2] = (char) (outRight >>> 16);
                block[3] = (char) outRight;
                XteaCipher.transformKey(key);
                int offset = XteaCipher.index;
                // The ints at data[i] and data[i + 1] become chars 2i to 2i + 3, so output is
                // exactly twice data's length.
                output[offset << 1] = block[0];
                output[(offset << 1) + 1] = block[1];
                output[(offset << 1) + 2] = block[2];
                output[(offset << 1) + 3] = block[3];
                XteaCipher.index = offset + 2;
            }
        }
    }
}
