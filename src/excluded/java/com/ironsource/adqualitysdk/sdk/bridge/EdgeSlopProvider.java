/*
 * Provides a fixed label string, decoding it on each getLabel call from a small int array through
 * a 16-round Feistel-style block routine keyed by the static subkeys table, while the other
 * overrides return constant results. Every method also rewrites the two static counters branchSeed
 * and branchState, each from the other modulo 128, so the branch a later call takes depends on the
 * order of earlier calls.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

public final class EdgeSlopProvider extends AdapterBase {
    // Counters that only steer the branches below.
    private static int branchSeed = 1;
    private static int branchState;
    /**
     * Eighteen round keys: decodeInts uses entries 0 to 15 for the rounds and entries 16 and 17 to
     * whiten the two final halves.
     */
    private static int[] subkeys = {1425232708, -1145878666, -601919069, -1559430527, 868232113, -1204826942, -1467352596,
            794761059, -267048081, -516672969, -1389028051, -755275291, -1813957714, -1825578012, 1934409777, 362918740,
            2023222541, 744447737};

    public EdgeSlopProvider(String providerName) {
        super(providerName);
    }

    // Runs each pair of ints through a 16-round Feistel network and keeps the first length chars.
    private static String decodeInts(int[] srcData, int length) {
        // FeistelState's index, left and right are shared static fields, so the lock keeps
        // concurrent decodes from overwriting each other's halves in the middle of a block.
        synchronized (FeistelState.LOCK) {
            char[] destIn = new char[4];
            char[] destOut = new char[srcData.length << 1];
            // Works on a clone so that whatever expand does to the table leaves subkeys unchanged
            // for the next call.
            int[] keyTable = subkeys.clone();
            FeistelState.index = 0;
            while (true) {
                int index = FeistelState.index;
                // Each pass consumes two ints and emits four chars, so srcData must have an even
                // length; with four ints the loop runs twice, fills all 8 chars of destOut, and
                // only the first length chars are returned.
                if (index >= srcData.length) {
                    return new String(destOut, 0, length);
                }
                int word = srcData[index];
                char c0 = destIn[0] = (char) (word >> 16);
                char c1 = destIn[1] = (char) word;
                char c2 = destIn[2] = (char) (srcData[index + 1] >> 16);
                index++;
                char c3 = destIn[3] = (char) srcData[index];
                FeistelState.left = (c0 << 16) + c1;
                FeistelState.right = (c2 << 16) + c3;
                FeistelState.expand(keyTable);
                for (int step = 0; step < 16; step++) {
                    int next = FeistelState.round(FeistelState.left ^= keyTable[step]) ^ FeistelState.right;
                    int previous = FeistelState.left;
                    FeistelState.left = next;
                    FeistelState.right = previous;
                }
                // Undoes the swap made by the last round before the two whitening XORs.
                int oldLeft = FeistelState.left;
                int newLeft = FeistelState.left = FeistelState.right;
                FeistelState.right = oldLeft;
                int outRight = oldLeft ^ keyTable[16];
                FeistelState.right = outRight;
                int outLeft = newLeft ^ keyTable[17];
                FeistelState.left = outLeft;
                destIn[0] = (char) (outLeft >>> 16);
                destIn[1] = (char) outLeft;
                destIn[2] = (char) (outRight >>> 16);
                destIn[3] = (char) outRight;
                FeistelState.expand(keyTable);
                int position = FeistelState.index;
                destOut[position << 1] = destIn[0];
                destOut[(position << 1) + 1] = destIn[1];
                destOut[(position << 1) + 2] = destIn[2];
                destOut[(position << 1) + 3] = destIn[3];
                FeistelState.index = position + 2;
            }
        }
    }

    @Override
    public final boolean isValid() {
        // With branchState at 0, able is 105, which is odd, so the result is true and branchSeed
        // ends as 73.
        int state = branchState;
        int able = state + 105;
        branchSeed = able % 128;
        boolean result = able % 2 != 0;
        state += 73;
        branchSeed = state % 128;
        return result;
    }

    @Override
    public final Map<String, Callback> getOptions() {
        Map<String, Callback> callbackMap = new HashMap<>();
        branchSeed = (branchState + 59) % 128;
        return callbackMap;
    }

    @Override
    public final Class resolveClass(String className) {
        int i = branchSeed + 89;
        branchState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final String getLabel() {
        branchSeed = (branchState + 43) % 128;
        int[] srcData = {997488216, -1573477014, -760482045, -1583193517};
        // For any edge slop below 65536 the shift gives 0, so length is 7 of the 8 decoded chars.
        int length = 7 - (ViewConfiguration.getEdgeSlop() >> 16);
        String decode = decodeInts(srcData, length);
        // Interning returns the pooled instance, so repeated calls yield the same String object.
        String finalStr = decode.intern();
        branchState = ((branchSeed + 37) % 128);
        return finalStr;
    }
}
