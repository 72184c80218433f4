/*
 * Compares references, strings and an int against zero, each test returning true on equality.
 * getSymbol produces an interned string by XOR-decoding the output of LockState.prepare under
 * LockState.LOCK. Each call moves two static counters, which stay within 0 to 127.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;

public final class ValueChecker extends BaseCheck {
    private static long decodeKey = 6746711216542855982L;
    // Counters that only vary the control flow.
    private static int flowIndex = 1;
    private static int flowState;

    public ValueChecker(ClientConfig payload, ClientConfig viewFactory, EventSink callbackBridge) {
        super(payload, viewFactory, callbackBridge);
    }

    // Decodes an obfuscated string with this class's key.
    private static String decode(String text, int variant) {
        char[] data = (char[]) (text != null ? text.toCharArray() : text);
        // The shared LockState.index and offset would be clobbered by a parallel decode, so the
        // whole loop stays inside the lock.
        synchronized (LockState.LOCK) {
            char[] result = LockState.prepare(decodeKey, data, variant);
            LockState.index = 4;
            while (true) {
                int index = LockState.index;
                if (index >= result.length) {
                    return new String(result, 4, result.length - 4);
                }
                int position = LockState.offset = index - 4;
                // Each char from index 4 on is XORed with one of the first four chars, cycling
                // every four, and with the low 16 bits of its offset times decodeKey.
                result[index] = (char) (int) (result[index] ^ result[index % 4] ^ position * decodeKey);
                index++;
                LockState.index = index;
            }
        }
    }

    @Override
    public final String getSymbol() {
        // With the initial flowState of 0, step is 85, which is odd, so the call skips the first
        // branch and reaches the return.
        int step = flowState + 85;
        flowIndex = step % 128;
        if (step % 2 == 0) {
            decode("", KeyEvent.keyCodeFromString("")).intern();
            throw null;
        }
        return decode("", KeyEvent.keyCodeFromString("")).intern();
    }

    @Override
    public final boolean testReferences(Object first, Object second) {
        int state = flowIndex;
        int step = state + 1;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // This compares identities rather than contents, so two equal but distinct strings give
        // false, and two null arguments give true.
        if (first == second) {
            state += 75;
            flowState = state % 128;
            return true;
        }
        state += 77;
        flowState = state % 128;
        return false;
    }

    @Override
    public final boolean testStrings(String first, String second) {
        flowState = (flowIndex + 11) % 128;
        // first must not be null, because equals is called on it; a null second simply returns
        // false.
        boolean equals = first.equals(second);
        flowState = (flowIndex + 59) % 128;
        return equals;
    }

    @Override
    public final boolean isSatisfied(int comparison) {
        int step = flowIndex + 47;
        int state = step % 128;
        flowState = state;
        if (step % 2 != 0) {
            throw null;
        }
        // Only zero counts as satisfied, and zero also moves flowIndex to (state + 97) % 128.
        if (comparison == 0) {
            state += 97;
            flowIndex = state % 128;
            return true;
        }
        return false;
    }
}
