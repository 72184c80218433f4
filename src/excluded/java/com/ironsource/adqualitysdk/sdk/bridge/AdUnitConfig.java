/*
 * Holds one ad unit's configuration read from a JSON object: the constructor reads an ad name, a
 * numeric ad type, a nested settings object, a list of tracking URLs, and click and impression
 * URLs, each under a key built at run time by decodeConfigString. The getters return those stored
 * values. String values pass through JsonValueCodec.decode before they are kept. The key decoder
 * keeps its loop state in CipherState fields under CipherState.lock, and the getters update static
 * counters that every instance shares.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AdUnitConfig {
    private List<String> trackingUrls;
    private ISAdQualityAdType adType;
    private String impressionUrl;
    private String clickUrl;
    private JSONObject settings;
    private String adName;

    /**
     * Missing string keys come back from optString as an empty string before decoding, and adType
     * stays UNKNOWN unless a non-empty type value is present.
     */
    public AdUnitConfig(JSONObject jsonObject) {
        adType = ISAdQualityAdType.UNKNOWN;
        // Each key string is interned, so repeated constructions reuse one String instance per key
        // rather than holding fresh copies.
        adName = JsonValueCodec.decode(jsonObject.optString(decodeConfigString(true, "", (ViewConfiguration.getEdgeSlop() >> 16) + 216, 4 - TextUtils.indexOf("", "", 0, 0), Color.red(0) + 3).intern()));
        String adTypeValue = JsonValueCodec.decode(jsonObject.optString(decodeConfigString(false, "", 206 - KeyEvent.keyCodeFromString(""), 5 - (ExpandableListView.getPackedPositionForChild(0, 0) > 0 ? 1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : -1)), -(ExpandableListView.getPackedPositionForChild(0, 0) > 0 ? 1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : -1))).intern()));
        // A non-empty type value must be decimal digits: Integer.parseInt throws
        // NumberFormatException out of the constructor otherwise, and fromInt maps the parsed
        // number to an enum constant.
        if (!TextUtils.isEmpty(adTypeValue)) {
            adType = ISAdQualityAdType.fromInt(Integer.parseInt(adTypeValue));
        }
        // optJSONObject yields null when the key is absent or not an object, so settings may be
        // null; it is stored without JsonValueCodec decoding.
        settings = jsonObject.optJSONObject(decodeConfigString(true, "", 211 - View.getDefaultSize(0, 0), 6 - (ViewConfiguration.getScrollBarSize() >> 8), 4 + (ViewConfiguration.getZoomControlsTimeout() > 0 ? 1 : (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : -1))).intern());


        // Unlike the single string fields, tracking URLs are stored as JsonUtils returns them,
        // with no JsonValueCodec step.
        this.trackingUrls = JsonUtils.getStringList(jsonObject, decodeConfigString(true, "", View.resolveSize(0, 0) + 211, TextUtils.getOffsetBefore("", 0) + 10, (ViewConfiguration.getWindowTouchSlop() >> 8) + 7).intern(), new ArrayList<String>());
        clickUrl = JsonValueCodec.decode(jsonObject.optString(decodeConfigString(true, "", 209 - KeyEvent.getDeadChar(0, 0), 10 - Gravity.getAbsoluteGravity(0, 0), (ViewConfiguration.getPressedStateDuration() >> 16) + 5).intern()));

        impressionUrl = JsonValueCodec.decode(jsonObject.optString(decodeConfigString(true, "", (ExpandableListView.getPackedPositionForChild(0, 0) > 0 ? 1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : -1)) + 209, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 14, KeyEvent.keyCodeFromString("") + 11).intern()));
    }

    /**
     * Subtracted from every shifted character in decodeConfigString, so changing it changes every
     * decoded key.
     */
    private static int decodeKey = 104;
    /**
     * Stepped modulo 128 by the getters, so it stays in 0..127.
     */
    private static int sequenceCounter = 1;

    // Shifts each character, optionally rotates the result left and then reverses it.
    private static String decodeConfigString(boolean reverse, String source, int shift, int length, int rotation) {
        // Only the first length characters of source are read, so source must be at least that
        // long or the loop throws ArrayIndexOutOfBoundsException.
        char[] sourceChars = (char[]) (source != null ? source.toCharArray() : source);
        // The index and rotation live in shared static CipherState fields, so the whole decode
        // runs under its lock to keep concurrent calls from overwriting each other's position.
        synchronized (CipherState.lock) {
            char[] decoded = new char[length];
            CipherState.index = 0;
            // Each output char is source char plus shift minus decodeKey, cast to char so it wraps
            // in 16 bits; for example 'a' (97) with shift 216 and key 104 gives 209.
            while (CipherState.index < length) {
                CipherState.current = sourceChars[CipherState.index];
                decoded[CipherState.index] = (char) (CipherState.current + shift);
                int i = CipherState.index;
                decoded[i] -= decodeKey;
                CipherState.index = i + 1;
            }
            // Rotates left by rotation places: length 5 with rotation 2 turns ABCDE into CDEAB; a
            // rotation larger than length makes arraycopy throw IndexOutOfBoundsException.
            if (rotation > 0) {
                CipherState.rotation = rotation;
                char[] rotatedChars = new char[length];
                System.arraycopy(decoded, 0, rotatedChars, 0, length);
                int i = CipherState.rotation;
                System.arraycopy(rotatedChars, 0, decoded, length - i, i);
                System.arraycopy(rotatedChars, CipherState.rotation, decoded, 0, length - CipherState.rotation);
            }
            // Reversal runs after rotation, so CDEAB from the example above becomes BAEDC.
            if (reverse) {
                char[] reversed = new char[length];
                CipherState.index = 0;
                while (CipherState.index < length) {
                    reversed[CipherState.index] = decoded[length - CipherState.index - 1];
                    CipherState.index++;
                }
                decoded = reversed;
            }
            return new String(decoded);
        }

    }

    public final String getImpressionUrl() {
        lastIndex = (sequenceCounter + 81) % 128;
        if (lastIndex % 2 != 0) {
            int i = 24 / 0;
        }
        return impressionUrl;
    }

    /**
     * Written by the getters without synchronization and kept in 0..127 by the modulo steps.
     */
    private static int lastIndex;
    public final String getClickUrl() {
        lastIndex = (sequenceCounter + 39) % 128;
        if (lastIndex % 2 != 0) {
            throw null;
        }
        return clickUrl;
    }

    public final List<String> getTrackingUrls() {
        lastIndex = (sequenceCounter + 23) % 128;
        if (lastIndex % 2 != 0) {
            throw null;
        }
        sequenceCounter = (lastIndex + 63) % 128;
        // Callers get the same List instance this object holds, so changes they make to it show up
        // in later calls.
        return trackingUrls;
    }

    public final JSONObject getSettings() {
        sequenceCounter = (lastIndex + 71) % 128;
        lastIndex = (sequenceCounter + 11) % 128;
        // Null when the source JSON had no object under the settings key.
        return settings;
    }

    public final String getAdName() {
        lastIndex = (sequenceCounter + 107) % 128;
        if (lastIndex % 2 != 0) {
            int i = 69 / 0;
        }
        lastIndex = (sequenceCounter + 57) % 128;
        if (lastIndex % 2 != 0) {
            throw null;
        }
        return adName;
    }

    public final ISAdQualityAdType getAdType() {
        sequenceCounter = (lastIndex + 57) % 128;
        if (sequenceCounter % 2 == 0) {
            throw null;
        }
        // UNKNOWN unless the constructor found and parsed a type value.
        return adType;
    }
}
