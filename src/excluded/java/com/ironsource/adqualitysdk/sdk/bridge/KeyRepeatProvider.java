/*
 * Provides a label string rebuilt on each getLabel call by reading an encoded input from its last
 * element to its first and turning each value into a char through charTable, shifted by an offset
 * and reduced by charOffset. Only the byte path runs while useBytes is true, and no code here
 * changes it. Each method also rewrites branchSeed and branchState from each other modulo 128, and
 * the parity in getLabel picks the offset.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

public final class KeyRepeatProvider extends AdapterBase {
    // Counters that only steer the branches below.
    private static int branchSeed = 1;
    private static int charOffset = 210;
    private static int branchState;
    private static boolean useBytes = true;
    private static boolean useChars = true;
    private static char[] charTable = {'\u0117', '\u0120', '\u0113', '\u0114', '\u011e', '\u0116'};

    public KeyRepeatProvider(String providerName) {
        super(providerName);
    }

    // Builds a string by reading the input backwards and mapping each value through the char table.
    private static String decodeString(String srcString, int[] srcCodes, int offset, String outFormat) {
        try {
            byte[] srcBytes = outFormat != null ? outFormat.getBytes("ISO-8859-1") : null;
            char[] srcChars = srcString != null ? srcString.toCharArray() : null;
            String result;
            synchronized (CharTableState.LOCK) {
                char[] table = charTable;
                int base = charOffset;
                if (useBytes) {
                    char[] data = new char[CharTableState.length = srcBytes.length];
                    CharTableState.index = 0;
                    while (CharTableState.index < CharTableState.length) {
                        int index = CharTableState.index;
                        // Output position index takes the byte at length - 1 - index, which
                        // reverses the order; with offset 127 a byte of -127 reads table[0] and a
                        // byte of -122 reads table[5], the last of its six entries.
                        data[index] = (char) (table[srcBytes[CharTableState.length - 1 - index] + offset] - base);
                        CharTableState.index = index + 1;
                    }
                    return new String(data);
                }
                if (useChars) {
                    char[] data = new char[CharTableState.length = srcChars.length];
                    CharTableState.index = 0;
                    while (CharTableState.index < CharTableState.length) {
                        int index = CharTableState.index;
                        data[index] = (char) (table[srcChars[CharTableState.length - 1 - index] - offset] - base);
                        CharTableState.index = index + 1;
                    }
                    return new String(data);
                }
                char[] data = new char[CharTableState.length = srcCodes.length];
                CharTableState.index = 0;
                while (CharTableState.index < CharTableState.length) {
                    int index = CharTableState.index;
                    data[index] = (char) (table[srcCodes[CharTableState.length - 1 - index] - offset] - base);
                    CharTableState.index = index + 1;
                }
                result = new String(data);
            }
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final boolean isValid() {
        branchState = (branchSeed + 55) % 128;
        int i = branchState + 69;
        branchSeed = i % 128;
        if (i % 2 == 0) {
            int x = 35 / 0;
        }
        return true;
    }

    @Override
    public final Map<String, Callback> getOptions() {
        Map<String, Callback> callbackMap = new HashMap<>();
        branchSeed = (branchState + 25) % 128;
        return callbackMap;
    }

    @Override
    public final Class resolveClass(String className) {
        branchSeed = (branchState + 55) % 128;
        return null;
    }

    @Override
    public final String getLabel() {
        int i = branchState + 103;
        branchSeed = i % 128;
        // On the odd branch, a key repeat timeout below 65536 shifts to 0, so offset is 127.
        String finalStr = decodeString(null, null,
                i % 2 == 0 ? 79 - (ViewConfiguration.getKeyRepeatTimeout() >>> 44)
                : 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), "\u0086\u0081\u0085\u0084\u0083\u0082\u0081")
                .intern();
        branchSeed = (branchState + 61) % 128;
        return finalStr;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable leaves as it is; the
        // RuntimeException return type only lets a catch block end with throw sneakyThrow(...).
        throw (T) thrown;
    }
}
