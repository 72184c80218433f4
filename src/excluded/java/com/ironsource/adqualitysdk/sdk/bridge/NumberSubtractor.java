/*
 * Subtracts two Numbers in the widest of the three types it checks for, and getSymbol yields an
 * interned string. decode builds its result from LockState.prepare and then XORs every char after
 * the first four with those four and a position-scaled key. The static counters move within 0 to
 * 127 on each call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

public final class NumberSubtractor extends BaseNumberOp {
    private static long decodeKey = 2435869614871768589L;
    // Counters that only vary the control flow.
    private static int flowState;
    private static int flowIndex = 1;

    public NumberSubtractor(ClientConfig payload, ClientConfig viewFactory, EventSink callbackBridge) {
        super(payload, viewFactory, callbackBridge);
    }

    // Decodes an obfuscated string with this class's key.
    private static String decode(String text, int variant) {
        char[] data = (char[]) (text != null ? text.toCharArray() : text);
        // LockState's index and offset are static and are shared with other decoders, so they are
        // only touched under this lock.
        synchronized (LockState.LOCK) {
            char[] result = LockState.prepare(decodeKey, data, variant);
            LockState.index = 4;
            while (true) {
                int index = LockState.index;
                if (index >= result.length) {
                    // The first four chars act as the repeating key for the rest and are left out
                    // of the returned string.
                    return new String(result, 4, result.length - 4);
                }
                int position = LockState.offset = index - 4;
                // Char i is XORed with char i % 4 and the low 16 bits of (i - 4) * decodeKey; at i
                // = 4 the product is 0, so only result[0] applies.
                result[index] = (char) (int) (result[index] ^ result[index % 4] ^ position * decodeKey);
                index++;
                LockState.index = index;
            }
        }
    }

    @Override
    public final String getSymbol() {
        flowState = (flowIndex + 59) % 128;
        // A key repeat timeout below 65536 shifts down to 0, so variant is 1.
        String symbol = decode("", 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern();
        flowState = (flowIndex + 105) % 128;
        return symbol;
    }

    @Override
    public final Number apply(Number first, Number second) {
        // A Double on either side makes the difference a Double; otherwise a Long on either side
        // makes it a long.
        if (!(first instanceof Double) && !(second instanceof Double)) {
            if (!(first instanceof Long)) {
                int step = flowState + 115;
                flowIndex = step % 128;
                if (step % 2 == 0) {
                    boolean isLong = second instanceof Long;
                    throw null;
                }
                if (!(second instanceof Long)) {
                    // Only Double and Long are tested, so other types such as Float or Short go
                    // through intValue; int subtraction wraps, e.g. Integer.MIN_VALUE minus 1
                    // gives Integer.MAX_VALUE.
                    return first.intValue() - second.intValue();
                }
            }
            return first.longValue() - second.longValue();
        }
        // The subtraction is done on doubleValue of both operands, so a Long mixed with a Double
        // loses precision beyond 2^53.
        Double difference = first.doubleValue() - second.doubleValue();
        int step = flowState + 5;
        flowIndex = step % 128;
        if (step % 2 == 0) {
            int trap = 82 / 0;
        }
        return difference;
    }
}
