/*
 * Supplies AdapterInfoProvider members whose strings come from decodeBlocks, a 16-round Feistel
 * cipher over pairs of ints keyed by a clone of keyTable. The decoded texts become the prefix, the
 * suffix, the two parts of a NamePair and the text of a KeyRepeatProvider token; getTargetClass
 * returns IronSourceAdQuality. Accessors step the static state and cursor counters modulo 128, and
 * getSuffix and getToken throw NullPointerException on one parity of the new value.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

public final class EncodedKeys implements AdapterInfoProvider {
    private static int state;
    private static int cursor = 1;
    /**
     * Round keys for decodeBlocks: entries 0..15 feed the rounds, and entries 16 and 17 are XORed
     * into the output halves.
     */
    private static int[] keyTable;

    static {
        EncodedKeys.keyTable = new int[0];
    }

    // Decodes an obfuscated string literal with a 16-round Feistel block cipher.
    private static String decodeBlocks(int[] encoded, int length) {
        synchronized (BlockCipher.lock) {
            char[] block = new char[4];
            // Each encoded int yields two chars, so the buffer holds encoded.length * 2 chars and
            // the string keeps only the first length of them; for example, 4 ints give 8 chars and
            // length 6 drops the last 2.
            char[] result = new char[encoded.length << 1];
            // Works on a clone, so whatever schedule does to the array leaves keyTable itself
            // unchanged between calls.
            int[] table = keyTable.clone();
            BlockCipher.index = 0;
            while (true) {
                int position = BlockCipher.index;
                if (position >= encoded.length) {
                    return new String(result, 0, length);
                }

                int word = encoded[position];
                char high = block[0] = (char) (word >> 16);
                char low = block[1] = (char) word;
                // Each iteration also reads encoded[position + 1], so encoded must have an even
                // length.
                char nextHigh = block[2] = (char) (encoded[position + 1] >> 16);
                position++;
                char nextLow = block[3] = (char) encoded[position];
                // Reassembles the two halves exactly: word 0x00410042 splits into 0x41 and 0x42
                // and rebuilds as 0x00410042.
                BlockCipher.left = (high << 16) + low;
                BlockCipher.right = (nextHigh << 16) + nextLow;
                BlockCipher.schedule(table);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs the left half with its round key, passes it through mix,
                    // XORs in the right half, then swaps the halves.
                    int mixed = BlockCipher.mix(BlockCipher.left ^= table[round]) ^ BlockCipher.right;
                    int previousLeft = BlockCipher.left;
                    BlockCipher.left = mixed;
                    BlockCipher.right = previousLeft;
                }

                // Undoes the last round's swap before the two closing XORs with table[17] and
                // table[16].
                int oldLeft = BlockCipher.left;
                int newLeft = BlockCipher.left = BlockCipher.right;
                BlockCipher.right = oldLeft;
                int finalRight = oldLeft ^ table[16];
                BlockCipher.right = finalRight;
                int finalLeft = newLeft ^ table[17];
                BlockCipher.left = finalLeft;
                // Splits the two 32-bit halves back into four 16-bit chars, high half first.
                block[0] = (char) (finalLeft >>> 16);
                block[1] = (char) finalLeft;
                block[2] = (char) (finalRight >>> 16);
                block[3] = (char) finalRight;
                BlockCipher.schedule(table);
                int outIndex = BlockCipher.index;
                result[outIndex << 1] = block[0];
                result[(outIndex << 1) + 1] = block[1];
                result[(outIndex << 1) + 2] = block[2];
                result[(outIndex << 1) + 3] = block[3];
                // Advances by the two ints just consumed; the output offset outIndex * 2 then
                // moves four chars further on.
                BlockCipher.index = outIndex + 2;
            }
        }
    }

    @Override
    public final String getPrefix() {
        int step = cursor + 55;
        state = step % 128;
        // The parity of the new state picks between two length expressions, both built from
        // ViewConfiguration.getKeyRepeatDelay().
        return (step % 2 != 0
                ? decodeBlocks(new int[0], 3 / (ViewConfiguration.getKeyRepeatDelay() % 25))
                : decodeBlocks(new int[0], (ViewConfiguration.getKeyRepeatDelay() >> 16) + 51)).intern();
    }

    @Override
    public final DescriptorHolder.NamePair createPair() {
        DescriptorHolder.NamePair pair = new DescriptorHolder.NamePair(decodeBlocks(new int[0],
                (byte) KeyEvent.getModifierMetaStateMask() + 27).intern(),
                decodeBlocks(new int[0], 2 - android.os.Process.getGidForName("")).intern());
        // This accessor has no parity check, so it returns the pair whatever the counters hold.
        cursor = (state + 77) % 128;
        return pair;
    }

    @Override
    public final Class getTargetClass() {
        // Only updates the counters; it returns IronSourceAdQuality.class on every call.
        cursor = (state + 71) % 128;
        state = (cursor + 7) % 128;
        return IronSourceAdQuality.class;
    }

    @Override
    public final String getSuffix() {
        int step = state + 103;
        cursor = step % 128;
        int parity = step % 2;
        int[] encoded = new int[0];
        // The parity of state + 103 picks which length expression bounds the decoded suffix.
        String text = (parity == 0 ? decodeBlocks(encoded, TextUtils.lastIndexOf("", '\u0010', 1, 1) + 102)
                : decodeBlocks(encoded, 14 - TextUtils.lastIndexOf("", '0', 0, 0))).intern();
        int nextStep = state + 49;
        cursor = nextStep % 128;
        // An even nextStep throws NullPointerException after the text has been decoded.
        if (nextStep % 2 == 0) {
            throw null;
        }

        return text;
    }

    @Override
    public final Descriptor getToken() {
        KeyRepeatProvider token = new KeyRepeatProvider(decodeBlocks(new int[0], 15 - Color.alpha(0)).intern());
        int step = cursor + 87;
        state = step % 128;
        // An odd step throws NullPointerException after the token has been built; only even steps
        // return it.
        if (step % 2 != 0) {
            throw null;
        }

        return token;
    }
}
