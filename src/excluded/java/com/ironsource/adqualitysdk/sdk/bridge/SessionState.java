/*
 * Holds a session's identifiers, flags and parameter map behind getters and setters, and only the
 * token accessors are synchronized. The token starts as a string produced by the local decode
 * routine, and the other fields start with their declared values. Every accessor also advances two
 * static counters modulo 128 that all instances share, so counter values depend on the order of
 * calls across instances.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;

import java.util.HashMap;
import java.util.Map;

public final class SessionState {
    private String userId = "";
    /**
     * Decoded once per instance at construction. setToken replaces it.
     */
    private String token = decode("\0\0\0\0", "", "",
            (char) View.resolveSizeAndState(0, 0, 0), 322422307 - TextUtils.indexOf("", '0', 0, 0)).intern();
    private ISAdQualityDeviceIdType deviceIdType;
    private boolean enabled = true;
    private String sessionId = "";
    private boolean collecting = false;
    /**
     * Starts as an empty HashMap. setParameters swaps in the caller's map, and getParameters
     * returns the held map itself rather than a copy, so caller edits change session state.
     */
    private Map<String, String> parameters = new HashMap<>();
    /**
     * Set to true only by initialize, and no method here resets it.
     */
    private boolean initialized = false;

    private static long xorKey;
    private static int xorSeed;
    private static char xorChar = '\u2ad9';

    /**
     * Static counters shared by all instances. Each accessor advances them modulo 128.
     */
    private static int stateIndex = 1;
    private static int previousIndex;

    // Decodes an obfuscated string constant.
    private static String decode(String seed, String input, String key, char keyMask, int seedOffset) {
        char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
        char[] inputChars = (char[]) (input != null ? input.toCharArray() : input);
        char[] seedChars = (char[]) (seed != null ? seed.toCharArray() : seed);
        // Uses the same four-slot key stream as ReflectionHelper.decode under the shared
        // DecodeStateHolder lock, but with this class's own XOR terms.
        synchronized (DecodeStateHolder.lock) {
            char[] keyState = keyChars.clone();
            char[] seedState = seedChars.clone();
            keyState[0] = (char) (keyMask ^ keyState[0]);
            seedState[2] += (char) seedOffset;
            int length = inputChars.length;
            char[] output = new char[length];
            DecodeStateHolder.index = 0;
            while (true) {
                int position = DecodeStateHolder.index;
                if (position >= length) {
                    return new String(output);
                }
                int seedSlot = (position + 2) % 4;
                int nextSlot = (position + 3) % 4;
                int mixed = keyState[position % 4] * 32718;
                char seedValue = seedState[seedSlot];
                char current = (char) ((mixed + seedValue) % 65535);
                DecodeStateHolder.current = current;
                seedState[nextSlot] = (char) ((keyState[nextSlot] * 32718 + seedValue) / 65535);
                keyState[nextSlot] = current;
                int outIndex = DecodeStateHolder.index;
                output[outIndex] = (char) (int) (current ^ inputChars[outIndex] ^ xorKey ^ xorSeed ^ xorChar);
                DecodeStateHolder.index = outIndex + 1;
            }
        }
    }

    /**
     * Trace from fresh counters: stateIndex 1 gives next 12, so previousIndex becomes 12 and
     * stateIndex becomes 25.
     */
    public final void initialize() {
        int next = stateIndex + 11;
        int counter = previousIndex = next % 128;
        int parity = next % 2;
        this.initialized = true;
        stateIndex = (counter + 13) % 128;
    }

    public final ISAdQualityDeviceIdType getDeviceIdType() {
        int next = previousIndex + 5;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return deviceIdType;
    }

    public final boolean isInitialized() {
        int next = previousIndex + 29;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return initialized;
    }

    public final Map<String, String> getParameters() {
        int next = stateIndex + 23;
        int counter = next % 128;
        previousIndex = counter;
        if (next % 2 != 0) {
            throw null;
        }
        Map<String, String> parameters = this.parameters;
        counter += 99;
        stateIndex = counter % 128;
        return parameters;
    }

    public final String getUserId() {
        int next = previousIndex + 5;
        stateIndex = next % 128;
        String result;
        if (next % 2 == 0) {
            result = this.userId;
            int fault = 11 / 0;
        } else {
            result = this.userId;
        }
        return result;
    }

    public final void setSessionId(String sessionId) {
        int counter = stateIndex;
        int next = counter + 117;
        previousIndex = next % 128;
        int parity = next % 2;
        this.sessionId = sessionId;
        if (parity != 0) {
            throw null;
        }
        counter += 7;
        previousIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
    }

    /**
     * Synchronized with setToken, so a token read on one instance never overlaps a token write on
     * it.
     */
    public final synchronized String getToken() {
        int next = previousIndex + 73;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            return this.token;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setDeviceIdType(ISAdQualityDeviceIdType deviceIdType) {
        int next = stateIndex + 89;
        previousIndex = next % 128;
        int parity = next % 2;
        this.deviceIdType = deviceIdType;
        if (parity != 0) {
            throw null;
        }
    }

    /**
     * The new token is stored before the counter check, so it stays in place whichever path the
     * check takes.
     */
    public final synchronized void setToken(String token) {
        int counter = stateIndex = (previousIndex + 117) % 128;
        this.token = token;
        int next = counter + 67;
        previousIndex = next % 128;
        if (next % 2 == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setEnabled(boolean enabled) {
        int counter = previousIndex = (stateIndex + 31) % 128;
        this.enabled = enabled;
        int next = counter + 31;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public final String getSessionId() {
        int next = stateIndex + 99;
        previousIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return sessionId;
    }

    /**
     * Plain store, and the only setter here with no parity branch. From fresh counters, stateIndex
     * becomes 49 and previousIndex becomes 68.
     */
    public final void setUserId(String userId) {
        int counter = stateIndex = (previousIndex + 49) % 128;
        this.userId = userId;
        previousIndex = (counter + 19) % 128;
    }

    public final boolean isCollecting() {
        int next = previousIndex + 79;
        int counter = next % 128;
        stateIndex = counter;
        boolean result;
        if (next % 2 == 0) {
            result = collecting;
            int fault = 89 / 0;
        } else {
            result = collecting;
        }
        counter += 49;
        previousIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return result;
    }

    public final void setParameters(Map<String, String> parameters) {
        int next = previousIndex + 71;
        int counter = next % 128;
        stateIndex = counter;
        int parity = next % 2;
        this.parameters = parameters;
        if (parity == 0) {
            int fault = 80 / 0;
        }
        counter += 33;
        previousIndex = counter % 128;
    }

    /**
     * The flag is stored before the counter check, so the new value is kept whichever way the
     * check goes.
     */
    public final void setCollecting(boolean collecting) {
        int counter = previousIndex;
        this.collecting = collecting;
        int next = counter + 43;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Trace from fresh counters: previousIndex 0 gives next 103, which is odd, so enabled is
     * returned and previousIndex becomes (103 + 115) % 128 = 90.
     */
    public final boolean isEnabled() {
        int next = previousIndex + 103;
        int counter = next % 128;
        stateIndex = counter;
        if (next % 2 == 0) {
            throw null;
        }
        boolean result = enabled;
        counter += 115;
        previousIndex = counter % 128;
        return result;
    }
}
