/*
 * Reads three settings from a JSON object once, at construction: two boolean flags and one string
 * that is passed through JsonValueCodec.decode. The JSON key names are built at run time by
 * decrypt, which shifts each char, rotates the result and may reverse it. The getters return the
 * values stored by the constructor, and no setter exists.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.json.JSONObject;

public final class TrackingSettings {

    // Obfuscation counters; they only steer branches that are never meant to run.
    private static int flowIndex = 1;
    private static int charOffset = 40;
    private static int flowSeed;
    private boolean consentGiven;
    private boolean debugEnabled;
    private String endpoint;

    public TrackingSettings(JSONObject json) {
        int shift = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 142;
        int length = 10 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // optBoolean gives false when the key is missing or its value cannot be read as a boolean.
        // The rotation is 3 minus the sign of the process CPU time, which is 2 once any CPU time
        // has been used.
        consentGiven = json.optBoolean(decrypt(true, "", shift, length,
                3 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern());

        debugEnabled = json.optBoolean(decrypt(true, "",
                KeyEvent.keyCodeFromString("") + 142, 8 - TextUtils.indexOf("", '0'),
                View.combineMeasuredStates(0, 0) + 7).intern());

        // A missing key makes optString return an empty string, so decode always receives a
        // non-null argument.
        endpoint = JsonValueCodec.decode(json.optString(decrypt(false, "",
                (ViewConfiguration.getWindowTouchSlop() >> 8) + 146, Color.rgb(0, 0, 0) + 16777222,
                51 - AndroidCharacter.getMirror('0')).intern()));
    }

    // Shifts each char, rotates the result left by the given amount and optionally reverses it.
    private static String decrypt(boolean reverse, String str, int shift, int length, int rotation) {
        char[] chars = str != null ? str.toCharArray() : null;
        // All callers share CipherState's static index, current and rotation fields, so the lock
        // stops two concurrent calls from overwriting each other's position.
        synchronized (CipherState.lock) {
            char[] cArray2 = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                CipherState.current = chars[CipherState.index];
                // Each output char is the input char plus shift minus charOffset. For example,
                // with shift 142 and charOffset 40, the char 65 becomes 167.
                cArray2[CipherState.index] = (char) (CipherState.current + shift);
                int index = CipherState.index;
                cArray2[index] -= charOffset;
                CipherState.index = index + 1;
            }
            // This rotates left by rotation places. For length 5 and rotation 2, "abcde" becomes
            // "cdeab". Rotation must not exceed length, or arraycopy throws.
            if (rotation > 0) {
                CipherState.rotation = rotation;
                char[] cArray3 = new char[length];
                System.arraycopy(cArray2, 0, cArray3, 0, length);
                int rotation1 = CipherState.rotation;
                System.arraycopy(cArray3, 0, cArray2, length - rotation1, rotation1);
                int rotation2 = CipherState.rotation;
                System.arraycopy(cArray3, rotation2, cArray2, 0, length - rotation2);
            }
            // Reversal runs after the rotation, and the order changes the result: "cdeab" becomes
            // "baedc".
            if (reverse) {
                char[] cArray4 = new char[length];
                CipherState.index = 0;
                while (CipherState.index < length) {
                    int index = CipherState.index;
                    cArray4[index] = cArray2[length - index - 1];
                    CipherState.index = index + 1;
                }
                cArray2 = cArray4;
            }
            return new String(cArray2);
        }
    }

    public final boolean isConsentGiven() {
        int i = flowIndex + 81;
        flowSeed = i % 128;
        boolean z;
        if (i % 2 != 0) {
            z = consentGiven;
            int i1 = 79 / 0;
        } else {
            z = consentGiven;
        }
        return z;
    }

    public final boolean isDebugEnabled() {
        int i = flowIndex = (flowSeed + 95) % 128;
        boolean z = debugEnabled;
        flowSeed = (i + 17) % 128;
        return z;
    }

    public final String getEndpoint() {
        int i = flowIndex;
        String s = endpoint;
        int i1 = i + 15;
        flowSeed = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return s;
    }
}
