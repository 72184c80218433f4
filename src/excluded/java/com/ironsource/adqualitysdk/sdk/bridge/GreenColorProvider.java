/*
 * Provides a label string rebuilt on each getLabel call by XOR-ing entries of the static charTable
 * with a per-position multiple of mask and a char key, while the remaining overrides return
 * constants. Each method also rewrites branchSeed and branchState from each other modulo 128, and
 * getLabel picks its key, length and start from the parity of that counter.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class GreenColorProvider extends AdapterBase {
    // Counters that only steer the branches below.
    private static int branchState;
    private static int branchSeed = 1;
    private static char[] charTable = {'\ufd5a', '\ua258', '\u434c', '\ue046', '\u8177', '\u2677', '\uc76d'};
    private static long mask = -9144114150240919799L;

    public GreenColorProvider(String providerName) {
        super(providerName);
    }

    // XORs a slice of the char table with a position-dependent mask and the given key.
    private static String decodeChars(char key, int length, int start) {
        // XorState.index is a shared static, so the lock stops concurrent calls from interleaving
        // their positions.
        synchronized (XorState.LOCK) {
            char[] out = new char[length];
            XorState.index = 0;
            while (true) {
                int index = XorState.index;
                if (index >= length) {
                    return new String(out);
                }
                // The char cast truncates the long product index * mask to its low 16 bits; start
                // + length must not exceed the table's 7 entries or the read fails.
                out[index] = (char) (charTable[start + index] ^ index * mask ^ key);
                index++;
                XorState.index = index;
            }
        }
    }

    @Override
    public final boolean isValid() {
        branchSeed = (branchState + 89) % 128;
        int active = branchSeed + 125;
        branchState = active % 128;
        if (active % 2 != 0) {
            throw null;
        }
        return true;
    }

    @Override
    public final boolean isVisible() {
        int visible = branchSeed + 105;
        branchState = visible % 128;
        if (visible % 2 != 0) {
            int x = 8 / 0;
        }
        return true;
    }

    @Override
    public final Map<String, Callback> getOptions() {
        Map<String, Callback> callbackMap = new HashMap<>();
        branchSeed = (branchState + 27) % 128;
        return callbackMap;
    }

    @Override
    public final Class resolveClass(String className) {
        branchState = (branchSeed + 9) % 128;
        branchSeed = (branchState + 65) % 128;
        return null;
    }

    @Override
    public final String getLabel() {
        int i = branchSeed + 23;
        branchState = i % 128;
        char key;
        int length;
        int start;
        if (i % 2 != 0) {
            key = (char) (Color.green(1) * 64799);
            length = 74 - TextUtils.indexOf("", '\u0018', 1, 1);
            start = -1 / android.os.Process.getGidForName("");
        } else {
            // Color.green(0) takes bits 8 to 15 of 0, which is 0, so this key is 64799.
            key = (char) (64799 - Color.green(0));
            // A search over an empty range returns -1, so length is 7, which covers the full table
            // when start is 0.
            length = 8 + TextUtils.indexOf("", '0', 0, 0);
            start = -1 - android.os.Process.getGidForName("");
        }
        return decodeChars(key, length, start).intern();
    }
}
