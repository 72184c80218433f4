/*
 * Holds five settings read from one JSON object: four strings and one boolean. The constructor
 * gets each JSON key from decode and reads the value with optString or optBoolean. The table
 * offset passed to decode comes from an Android framework call. decode uses DecodeState2 together
 * with StringLiteral, so its lock serializes both classes' use of the shared index and length
 * fields. Each getter returns one stored field.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public final class ConfigParams {
    private String key;
    private static int position = 0;
    private String type;
    private String name;
    private String value;
    private boolean enabled;
    private static char[] table = {};
    private static boolean useBytePath = true;
    private static boolean useCharPath = true;

    private static int offset = 263;
    private static int rotor = 1;

    /**
     * With a null object every string stays null and enabled stays false. For a missing key,
     * optString yields an empty string and optBoolean yields false.
     */
    public ConfigParams(JSONObject json) throws UnsupportedEncodingException {
        if (json != null) {
            name = json.optString(decode(null, null, 127 - (Process.getThreadPriority(0) + 20 >> 6), "").intern());
            value = json.optString(decode(null, null, 127 - (ViewConfiguration.getLongPressTimeout() >> 16), "").intern());
            type = json.optString(decode(null, null, 127 - (KeyEvent.normalizeMetaState(0)), "").intern());
            key = json.optString(decode(null, null, 127 - TextUtils.indexOf("", ""), "").intern());
            enabled = json.optBoolean((decode(null, null, (byte) KeyEvent.getModifierMetaStateMask() + 128, "").intern()));
        }
    }

    // Decodes an obfuscated string constant by reverse table lookup.
    private static String decode(String tt, int[] ee, int i, String bb) throws UnsupportedEncodingException {

        // Only the input form that the chosen path reads has to be non-null: bb for the byte path,
        // tt for the char path and ee for the int path.
        byte[] traps = bb != null ? bb.getBytes("") : null;
        char[] trick = tt != null ? tt.toCharArray() : null;
        // Holding DecodeState2.lock stops another thread from changing index and length in the
        // middle of the loop, since both are static and shared with other decoders.
        synchronized (DecodeState2.lock) {
            char[] head = table;
            int pair = offset;
            // useBytePath is checked first, then useCharPath, and the int array is used only when
            // both are false; this class never reassigns either flag.
            if (useBytePath) {
                DecodeState2.length = traps.length;
                char[] marker = new char[DecodeState2.length];
                DecodeState2.index = 0;
                while (DecodeState2.index < DecodeState2.length) {
                    // Output position n reads input byte length-1-n, so the input is read back to
                    // front: for a 3-byte input, position 0 reads byte 2. That byte plus i indexes
                    // table, and offset is subtracted from the char found there.
                    marker[DecodeState2.index] = (char) (head[i + (int) traps[(DecodeState2.length - 1) - DecodeState2.index]] - pair);
                    DecodeState2.index++;
                }
                return new String(marker);
            } else if (useCharPath) {
                DecodeState2.length = trick.length;
                char[] marker = new char[DecodeState2.length];
                DecodeState2.index = 0;
                while (DecodeState2.index < DecodeState2.length) {
                    // On this path i is subtracted from the input char before the table lookup,
                    // where the byte path adds it.
                    marker[DecodeState2.index] = (char) (head[(int) trick[(DecodeState2.length - 1) - DecodeState2.index] - i] - pair);
                    DecodeState2.index++;
                }
                return new String(marker);
            } else {
                DecodeState2.length = ee.length;
                char[] marker = new char[DecodeState2.length];
                DecodeState2.index = 0;
                while (DecodeState2.index < DecodeState2.length) {
                    marker[DecodeState2.index] = (char) (head[ee[(DecodeState2.length - 1) - DecodeState2.index] - i] - pair);
                    DecodeState2.index++;
                }
                return new String(marker);
            }
        }
    }

    /**
     * Returns the flag that optBoolean read in the constructor.
     */
    public final boolean isEnabled() {
        rotor = (position + 123) % 128;
        final boolean enabled = this.enabled;
        position = (rotor + 17) % 128;
        if ((rotor + 17) % 2 != 0) {
            throw null;
        }
        return enabled;
    }

    public final String getName() {
        rotor = (position + 119) % 128;
        if ((position + 119) % 2 == 0) {
            throw null;
        }
        // Returns the string the constructor stored in value, which was read with the second key.
        final String name = this.value;
        rotor = (position + 39) % 128;
        return name;
    }

    public final String getValue() {
        rotor = (position + 83) % 128;
        // Returns the string stored in type, which was read with the third key.
        final String value = this.type;
        position = (rotor + 89) % 128;
        return value;
    }

    public final String getType() {
        rotor = (position + 41) % 128;
        if (rotor % 2 == 0) {
            int ll = 52 / 0;
        }
        // Returns the string stored in name, which was read with the first key.
        final String type = this.name;
        return type;
    }

    public final String getKey() {
        rotor = (position + 97) % 128;
        if (rotor % 2 == 0) {
            throw null;
        }
        // Returns the string stored in key, which was read with the fourth key.
        final String key = this.key;
        return key;
    }
}
