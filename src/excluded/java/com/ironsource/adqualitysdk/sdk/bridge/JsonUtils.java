/*
 * Shortens over-long string values in nested JSON, and merges, copies and converts JSON objects
 * and arrays. The shortening runs from decodeStrings to decodeField and decodeValue for each key.
 * decodeValue recurses into nested objects through decodeObject and into arrays through
 * decodeArray and decodeElement, so every change is made in place. mergeJson and copyJson can drop
 * the SdkKeys.CLID entry. toMap and mapArray hand each entry to a small reader callback that turns
 * it into a Java map or list. The static methods read and update two shared counters, and several
 * branches test their parity.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    // Rolling counters consulted by parity checks throughout this class.
    private static int cursor = 1;
    private static int sequence;

    // Shifts each char by (delta - shift), rotates left by rotation, then optionally reverses.
    private static String decodeString(final boolean reverse, final String secret, final int delta, final int length, final int rotation) {
        char[] chars = secret != null ? secret.toCharArray() : null;
        synchronized (ConfigDecoderState.lock) {
            char[] cArr = new char[length];
            for (ConfigDecoderState.index = 0; ConfigDecoderState.index < length; ConfigDecoderState.index++) {
                ConfigDecoderState.value = chars[ConfigDecoderState.index];
                // Each char becomes value + delta - shift; with the field shift of 72, a delta of
                // 80 adds 8 to every char.
                cArr[ConfigDecoderState.index] = (char) (ConfigDecoderState.value + delta);
                cArr[ConfigDecoderState.index] -= shift;
            }
            // Left rotation through a copy: for "ABCDE" with rotation 2, the first arraycopy puts
            // "AB" at positions 3..4 and the second puts "CDE" at 0..2, giving "CDEAB".
            if (rotation > 0) {
                ConfigDecoderState.rotation = rotation;
                char[] arrOrig = new char[length];
                System.arraycopy(cArr, 0, arrOrig, 0, length);
                System.arraycopy(arrOrig, 0, cArr, length - ConfigDecoderState.rotation, ConfigDecoderState.rotation);
                System.arraycopy(arrOrig, ConfigDecoderState.rotation, cArr, 0, length - ConfigDecoderState.rotation);
            }
            // Reversal happens after rotation, so the order of these two steps changes the result.
            if (reverse) {
                char[] arrOrig = new char[length];
                for (ConfigDecoderState.index = 0; ConfigDecoderState.index < length; ConfigDecoderState.index++) {
                    arrOrig[ConfigDecoderState.index] = cArr[(length - ConfigDecoderState.index) - 1];
                }
                cArr = arrOrig;
            }
            return new String(cArr);
        }
    }

    /**
     * Amount taken off every char in decodeString after delta is added; being static, it is set
     * during class initialization before any call reads it.
     */
    private static int shift = 72;

    /**
     * Writes the shortened form of one key's value back into object. Nested objects and arrays
     * make decodeValue return null, so the key is left alone because they were already changed in
     * place.
     */
    private static void decodeField(JSONObject object, String key, int offset) throws JSONException {
        int next = sequence + 79;
        cursor = next % 128;
        String newValue = decodeValue(object.opt(key), offset);
        if (next % 2 == 0) {
            int crash = 89 / 0;
        }
        if (newValue != null) {
            if (newValue.equals("")) {
                int emptyCheck = sequence + 31;
                cursor = emptyCheck % 128;
                if (emptyCheck % 2 == 0) {
                    int crash = 68 / 0;
                }
                // org.json treats put(key, null) as a removal, so a value that shortens to an
                // empty string deletes the key.
                newValue = null;
            }
            object.put(key, newValue);
        }
        cursor = (sequence + 43) % 128;
    }

    /**
     * Array counterpart of decodeField: a shortened string replaces the element at the same index,
     * and nested containers, already changed in place, are not rewritten.
     */
    private static void decodeElement(JSONArray array, int index, int offset) throws JSONException {
        String newValue = decodeValue(array.opt(index), offset);
        if (newValue != null) {
            sequence = (cursor + 85) % 128;
            array.put(index, newValue);
            cursor = (sequence + 47) % 128;
        }
    }

    private static void decodeArray(JSONArray array, int offset) throws JSONException {
        cursor = (sequence + 21) % 128;
        // The first index is 0 or 1, depending on the parity of the cursor value just computed.
        for (int i = cursor % 2 == 0 ? 1 : 0; i < array.length(); i++) {
            cursor = (sequence + 91) % 128;
            decodeElement(array, i, offset);
        }
    }

    /**
     * Returns null for nested objects and arrays, which are processed in place, and for values
     * that are not strings. A string no longer than offset comes back unchanged. A longer one is
     * cut to its first offset chars and given a suffix built by decodeString; for example, offset
     * 5 on "abcdefgh" keeps "abcde".
     */
    private static String decodeValue(Object value, int offset) throws JSONException {
        String newValue = null;
        int next = cursor + 51;
        sequence = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        if (value instanceof JSONObject) {
            decodeObject((JSONObject) value, offset);
        } else if (value instanceof JSONArray) {
            decodeArray((JSONArray) value, offset);
        } else if (value instanceof String) {
            cursor = (sequence + 21) % 128;
            newValue = (String) value;
            // Because length > offset here, substring(0, offset) stays in range whenever offset is
            // zero or more.
            if (newValue.length() > offset) {
                newValue = newValue.substring(0, offset) + decodeString(true, "", (TextUtils.getOffsetBefore("", 0) + 156), (ExpandableListView.getPackedPositionChild(0L) + 15), ((View.MeasureSpec.getSize(0) + 3)));
                cursor = (sequence + 25) % 128;
            }
        }
        return newValue;
    }

    /**
     * Same as the three-argument form with excludeClid false, so any SdkKeys.CLID entry stays in
     * target.
     */
    public static void mergeJson(JSONObject target, JSONObject source) {
        cursor = (sequence + 11) % 128;
        mergeJson(target, source, false);
        int next = sequence + 9;
        cursor = next % 128;
        if (next % 2 == 0) {
            int crash = 71 / 0;
        }
    }

    /**
     * Copies every top-level key of source into target, overwriting keys that already exist; a
     * null target or a null source leaves target unchanged.
     */
    public static void mergeJson(JSONObject target, JSONObject source, boolean excludeClid) {
        if (target == null) {
            return;
        }
        int next = sequence + 17;
        cursor = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // A put that fails is skipped quietly, and the other keys are still merged.
                target.put(key, source.opt(key));
            } catch (JSONException e) {
            }
        }
        if (excludeClid) {
            // The removal runs after the merge, so it drops a CLID that target already had as well
            // as one copied from source.
            target.remove(SdkKeys.CLID);
            cursor = (sequence + 91) % 128;
        }
    }

    public static JSONObject copyJson(JSONObject json) {
        cursor = (sequence + 119) % 128;
        // Whether CLID is excluded depends on the parity of cursor, not on the caller.
        return copyJson(json, cursor % 2 == 0);
    }

    /**
     * Deep copy made by serializing json and parsing the text again, so nested containers in the
     * result do not share state with the input. A null input gives a new empty object.
     */
    public static JSONObject copyJson(JSONObject json, boolean excludeClid) {
        int next = cursor + 105;
        sequence = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // This placeholder empty object is also what gets returned if re-parsing throws, because
        // the reassignment inside the try never happens then.
        JSONObject clone = json != null ? new JSONObject() : null;
        if (clone == null) {
            return new JSONObject();
        }
        try {
            clone = new JSONObject(json.toString());
            if (excludeClid) {
                cursor = (sequence + 57) % 128;
                clone.remove(SdkKeys.CLID);
                sequence = (cursor + 73) % 128;
            }
        } catch (JSONException e) {
        }
        return clone;
    }

    /**
     * optString turns values that are not strings into text, so each map value is a string.
     */
    public static Map<String, String> toStringMap(JSONObject json) {
        Map<String, String> map = toMap(json, new JsonValueReader<String>() {
            @Override
            public String readValue(JSONObject json, String key) {
                return json.optString(key, (String) null);
            }
        });
        sequence = (cursor + 93) % 128;
        return map;
    }

    /**
     * A null json gives null rather than an empty map. The result is a HashMap, so key order is
     * not kept, and null values returned by reader are stored as they are.
     */
    public static <T> Map<String, T> toMap(JSONObject json, JsonValueReader<T> reader) {
        cursor = (sequence + 43) % 128;
        if (json != null) {
            Map<String, T> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            cursor = (sequence + 1) % 128;
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, reader.readValue(json, key));
            }
            return map;
        } else {
            int next = sequence + 7;
            cursor = next % 128;
            if (next % 2 == 0) {
                int crash = 32 / 0;
            }
            return null;
        }
    }

    /**
     * json must not be null. defaultValue is returned when key is missing or does not hold an
     * array.
     */
    public static List<String> getStringList(JSONObject json, String key, List<String> defaultValue) {
        int next = cursor + 125;
        sequence = next % 128;
        if (next % 2 != 0) {
            json.optJSONArray(key);
            throw null;
        }
        JSONArray jsonArray = json.optJSONArray(key);
        if (jsonArray == null) {
            int fallback = cursor + 67;
            sequence = fallback % 128;
            if (fallback % 2 != 0) {
                throw null;
            }
            return defaultValue;
        }
        return toStringList(jsonArray);
    }

    /**
     * A null array gives null. Items for which reader returns null are dropped, so the list can be
     * shorter than the array and its positions need not match array indices.
     */
    public static <T> List<T> mapArray(JSONArray array, JsonItemReader<T> reader) {
        if (array != null) {
            List<T> list = new ArrayList<>();
            sequence = (cursor + 55) % 128;
            for (int i = 0; i < array.length(); i++) {
                T item = reader.readItem(array, i);
                if (item != null) {
                    cursor = (sequence + 11) % 128;
                    list.add(item);
                }
            }
            return list;
        }
        return null;
    }

    public static <T> List<T> toList(JSONArray jsonArray) {
        List<T> mapArray = JsonUtils.mapArray(jsonArray, new JsonItemReader<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T readItem(JSONArray array, int index) {
                // The cast is unchecked: elements are passed on as stored, whatever their actual
                // type.
                return (T) array.opt(index);
            }
        });
        int next = cursor + 55;
        sequence = next % 128;
        if (next % 2 != 0) {
            int crash = 22 / 0;
        }
        return mapArray;
    }

    /**
     * Elements are cast through toList, not converted; toStringMap, in contrast, turns values into
     * text with optString.
     */
    public static List<String> toStringList(JSONArray jsonArray) {
        int next = cursor + 3;
        sequence = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        if (jsonArray == null) {
            return null;
        }
        List<String> list = JsonUtils.toList(jsonArray);
        int after = sequence + 113;
        cursor = after % 128;
        if (after % 2 == 0) {
            int crash = 79 / 0;
        }
        return list;
    }

    /**
     * Recursion entry for nested objects; no exclusions apply below the top level.
     */
    private static void decodeObject(JSONObject object, int offset) {
        cursor = (sequence + 1) % 128;
        decodeStrings(object, offset, null);
        int next = sequence + 35;
        cursor = next % 128;
        if (next % 2 == 0) {
            int crash = 69 / 0;
        }
    }

    /**
     * Shortens string values longer than offset across object and all containers nested in it.
     * Keys listed in excludes are skipped only at this top level. An object with no keys gives
     * null names, and nothing is done.
     */
    public static void decodeStrings(JSONObject object, int offset, List<String> excludes) {
        int next = cursor + 77;
        sequence = next % 128;
        if (next % 2 != 0) {
            object.names();
            throw null;
        }
        // names() gives a separate array of keys, so deleting a key in decodeField during the loop
        // does not disturb the iteration.
        JSONArray names = object.names();
        if (names != null) {
            try {
                for (int i = 0; i < names.length(); i++) {
                    String key = names.optString(i);
                    if (excludes != null) {
                        cursor = (sequence + 19) % 128;
                        if (excludes.contains(key)) {
                            continue;
                        }
                    }
                    decodeField(object, key, offset);
                }
            } catch (JSONException e) {
                // On a JSONException the exception goes to a report call with two strings from
                // decodeString, and the method returns early. Keys already handled stay changed
                // and later keys stay untouched.
                int tagDelta = 164 - TextUtils.indexOf("", '0', 0, 0);
                int tagLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 9;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                AdMobHelper.report(decodeString(false, "", tagDelta, tagLength, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 6).intern(), decodeString(true, "", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 171, 21 - Color.green(0), 6 - View.MeasureSpec.getSize(0)).intern(), e);
                return;
            }
        }
        int last = cursor + 95;
        sequence = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
    }

    /**
     * Builds a four-entry object whose key names come from decodeString.
     */
    public static JSONObject buildInfo(int opRes, int mask, long sdkRevertConfigId, long abToken) {
        JSONObject content = new JSONObject();
        // Any id of zero or more stores the four arguments; -1 or lower takes the other branch,
        // which puts -1 into four entries.
        if (sdkRevertConfigId > -1) {
            sequence = (cursor + 17) % 128;
            try {
                content.put(decodeString(true, "", 192 - TextUtils.getOffsetBefore("", 0), -TextUtils.lastIndexOf("", '0', 0, 0), -TextUtils.lastIndexOf("", '0', 0)).intern(), opRes);
                content.put(decodeString(true, "", 193 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), AndroidCharacter.getMirror('0') - 47, KeyEvent.getDeadChar(0, 0) + 1).intern(), mask);
                content.put(decodeString(true, "", 188 - View.combineMeasuredStates(0, 0), 1 - (ViewConfiguration.getTapTimeout() >> 16), 1 - View.resolveSize(0, 0)).intern(), sdkRevertConfigId);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                content.put(decodeString(false, "", (ViewConfiguration.getWindowTouchSlop() >> 8) + 189, -ExpandableListView.getPackedPositionChild(0L), elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1).intern(), abToken);
            } catch (JSONException e) {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                float complexToFloat = TypedValue.complexToFloat(0);
                // A failed put is reported, and the object is returned holding only the entries
                // put before the failure.
                AdMobHelper.report(decodeString(false, "", 165 - (android.os.Process.myPid() >> 22), 9 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), Color.green(0) + 7).intern(), decodeString(false, "", View.MeasureSpec.getMode(0) + 170, KeyEvent.getDeadChar(0, 0) + 29, 10 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern(), e);
            }
        } else {
            try {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                float scrollFriction1 = ViewConfiguration.getScrollFriction();
                content.put(decodeString(true, "", 193 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1, 1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), -1);
                content.put(decodeString(true, "", 192 - TextUtils.indexOf("", '0', 0, 0), 1 - (ViewConfiguration.getJumpTapTimeout() >> 16), -ExpandableListView.getPackedPositionChild(0L)).intern(), -1);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                content.put(decodeString(true, "", (byte) KeyEvent.getModifierMetaStateMask() + 189, currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1, 1 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), -1);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                content.put(decodeString(false, "", (android.os.Process.myPid() >> 22) + 189, elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1, Color.alpha(0) + 1).intern(), -1);
            } catch (JSONException e2) {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                float complexToFloat = TypedValue.complexToFloat(0);
                AdMobHelper.report(decodeString(false, "", 165 - (android.os.Process.myPid() >> 22), 9 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), Color.green(0) + 7).intern(), decodeString(false, "", View.MeasureSpec.getMode(0) + 170, KeyEvent.getDeadChar(0, 0) + 29, 10 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern(), e2);
            }
        }
        // content is returned in every case, even after a reported failure.
        cursor = (sequence + 111) % 128;
        return content;
    }

    /**
     * Callback for toMap that reads one value by key; whatever it returns, null included, becomes
     * the map value.
     */
    public static interface JsonValueReader<T> {
        T readValue(JSONObject json, String key);
    }

    /**
     * Callback for mapArray that reads one element by index; returning null leaves that element
     * out of the list.
     */
    public static interface JsonItemReader<T> {
        T readItem(JSONArray array, int index);
    }
}
