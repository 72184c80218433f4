/*
 * Turns one fixed pair of ints into a short interned string: getSymbol passes the pair to decode,
 * which runs each pair of ints through 16 Feistel rounds using a copy of the static key. decode
 * works under XteaCipher.LOCK because it keeps its position and both halves in static XteaCipher
 * fields. isSatisfied answers a sign test whose result also depends on a counter. Every counter
 * update is a non-negative sum taken modulo 128, so both counters stay within 0 to 127.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

public final class IntArrayDecoderA extends BaseDecoder {
    // Counters that only vary the control flow.
    private static int flowState;
    private static int flowIndex = 1;
    private static int[] key = {};

    public IntArrayDecoderA(ClientConfig payload, ClientConfig viewFactory, EventSink callbackBridge) {
        super(payload, viewFactory, callbackBridge);
    }

    // Decodes an obfuscated string stored as pairs of encrypted ints.
    private static String decode(int[] blocks, int length) {
        // Holding the lock stops a concurrent decode from overwriting the shared index, left and
        // right while this one is still using them.
        synchronized (XteaCipher.LOCK) {
            char[] block = new char[4];
            // Each pair of ints yields four chars, so the buffer holds twice as many chars as
            // there are ints; length then picks how many of them are returned.
            char[] result = new char[blocks.length << 1];
            // Working on a clone means anything cycleKey does to the array never reaches the
            // static key.
            int[] roundKeys = (int[]) key.clone();
            XteaCipher.index = 0;
            while (true) {
                int index = XteaCipher.index;
                if (index >= blocks.length) {
                    return new String(result, 0, length);
                }
                int word = blocks[index];
                // The high and low 16 bits of each int go into separate chars; since chars are
                // unsigned, (c0 << 16) + c1 rebuilds the int exactly, e.g. 0x00010002 splits into
                // 1 and 2 and rejoins to 0x00010002.
                char c0 = block[0] = (char) (word >> 16);
                char c1 = block[1] = (char) word;
                char c2 = block[2] = (char) (blocks[index + 1] >> 16);
                index++;
                char c3 = block[3] = (char) blocks[index];
                XteaCipher.left = (c0 << 16) + c1;
                XteaCipher.right = (c2 << 16) + c3;
                XteaCipher.cycleKey(roundKeys);
                // Each round XORs round key number round into left, mixes it through feistel with
                // right, and then swaps the halves.
                for (int round = 0; round < 16; round++) {
                    int mixed = XteaCipher.feistel(XteaCipher.left ^= roundKeys[round]) ^ XteaCipher.right;
                    int previous = XteaCipher.left;
                    XteaCipher.left = mixed;
                    XteaCipher.right = previous;
                }
                // Swapping again cancels the last round's swap before round keys 16 and 17 are
                // applied, so entries 0 to 17 of the copy are read.
                int swapped = XteaCipher.left;
                int newLeft = XteaCipher.left = XteaCipher.right;
                XteaCipher.right = swapped;
                int outRight = swapped ^ roundKeys[16];
                XteaCipher.right = outRight;
                int outLeft = newLeft ^ roundKeys[17];
                XteaCipher.left = outLeft;
                block[0] = (char) (outLeft >>> 16);
                block[1] = (char) outLeft;
                block[2] = (char) (outRight >>> 16);
                block[3] = (char) outRight;
                XteaCipher.cycleKey(roundKeys);
                int position = XteaCipher.index;
                result[position << 1] = block[0];
                result[(position << 1) + 1] = block[1];
                result[(position << 1) + 2] = block[2];
                result[(position << 1) + 3] = block[3];
                // Each block uses two ints and writes four chars at twice the int index, so the
                // index moves by 2; for the two-int input the loop runs once and then returns.
                XteaCipher.index = position + 2;
            }
        }
    }

    @Override
    public final String getSymbol() {
        flowIndex = (flowState + 43) % 128;
        // Any maximum fling velocity below 65536 shifts down to 0, so length is 2 and only the
        // first two of the four decoded chars are kept.
        String symbol = decode(new int[]{1234657671, 1393153743}, 2 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))
                .intern();
        flowState = (flowIndex + 125) % 128;
        return symbol;
    }

    @Override
    public final boolean isSatisfied(int comparison) {
        // A non-negative argument returns the parity of flowState + 43: from the initial flowState
        // of 0 the sum is 43, which is odd, so the result is true.
        if (comparison >= 0) {
            int step = flowState + 43;
            flowIndex = step % 128;
            return step % 2 != 0;
        }
        flowIndex = (flowState + 79) % 128;
        return false;
    }
}
