/*
 * Keeps three keyed registries of impression, view and event trackers per manager instance, and
 * creates, updates or stops the trackers in them on request. Each public track call passes its
 * work to ScriptInvoker.invoke as a ScriptObject. That object's run method derives a key from the
 * JSON configuration with getKey and then either refreshes the tracker stored under that key or
 * creates and stores a new one. The stop methods empty one registry and stop every tracker it
 * held. The field names used to build the key come from decrypt, which works on static cipher
 * state guarded by CipherState.LOCK.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ImpressionManager {
    /**
     * lastTimestamp, decryptKey and seed are static, so every instance shares them, and decrypt
     * XORs all three into every output character.
     */
    private static long lastTimestamp;
    private static char decryptKey;
    /**
     * previousCounter and counter are static and shared by all instances; the accessors and
     * tracking methods advance them by fixed steps modulo 128, which keeps both in the range
     * 0..127.
     */
    private static int previousCounter = 1;
    private static int seed = 493005877;
    private static int counter;
    /**
     * Each registry maps the string from getKey to a single tracker, so a repeated key reuses its
     * tracker instead of adding one; the anonymous ScriptObject classes reach these maps through
     * the static get...Trackers accessors.
     */
    private Map<String, ImpressionTracker> impressionTrackers = new HashMap<>();
    private Map<String, ViewTracker> viewTrackers = new HashMap<>();
    private Map<String, EventTracker2> eventTrackers = new HashMap<>();

    // Decodes an obfuscated string constant.
    private static String decrypt(int offset, String data, char firstKey, String state, String key) {
        // A null argument stays null here, and the clone or length calls below would then throw
        // NullPointerException.
        char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
        char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
        // The lock serializes callers because the loop index and the last keystream value live in
        // static CipherState fields that every call rewrites.
        synchronized (CipherState.LOCK) {
            // Working on clones leaves keyChars and stateChars unchanged while the loop overwrites
            // slots of the copies.
            char[] keyCopy = (char[]) keyChars.clone();
            char[] stateCopy = (char[]) stateChars.clone();
            // Seeds the cipher before any output: firstKey is folded into the first key char and
            // offset is added to the third state char.
            keyCopy[0] = (char) (firstKey ^ keyCopy[0]);
            stateCopy[2] += (char) offset;
            int length = dataChars.length;
            char[] result = new char[length];
            CipherState.index = 0;
            while (true) {
                int position = CipherState.index;
                if (position >= length) {
                    return new String(result);
                }
                // Each step reads key slot position%4 and state slot (position+2)%4, then
                // overwrites slot (position+3)%4 of both arrays, so the four-slot state rolls
                // forward; for example, at position 5 it reads key[1] and state[3] and writes slot
                // 0.
                int next = (position + 2) % 4;
                int last = (position + 3) % 4;
                int mixed = keyCopy[position % 4] * 32718;
                char stateChar = stateCopy[next];
                char value = (char) ((mixed + stateChar) % 65535);
                CipherState.current = value;
                stateCopy[last] = (char) ((keyCopy[last] * 32718 + stateChar) / 65535);
                keyCopy[last] = value;
                int current = CipherState.index;
                // The data char is XORed with the keystream value and the three static values; the
                // expression is a long, and the casts keep only its low 16 bits.
                result[current] = (char) (int) (value ^ dataChars[current] ^ lastTimestamp ^ seed ^ decryptKey);
                CipherState.index = current + 1;
            }
        }
    }

    /**
     * Returns the live map held by the manager, not a copy, so puts and clears made through it
     * change the registry itself.
     */
    public static Map getEventTrackers(ImpressionManager manager) {
        counter = (previousCounter + 65) % 128;
        Map<String, EventTracker2> trackers = manager.eventTrackers;
        previousCounter = (counter + 17) % 128;
        return trackers;
    }

    // Builds the lookup key of a tracker from fields of its configuration.
    private static String buildKey(JSONObject json) {
        // Concatenates the optString values of four configuration fields, with one decoded literal
        // after the first; optString yields an empty string for a missing field, so configurations
        // that agree on all four fields share one tracker.
        String key = new StringBuilder()
                .append(json.optString(decrypt(-16777216 - Color.rgb(0, 0, 0),
                "",
                (char) (32331 - (ViewConfiguration.getWindowTouchSlop() >> 8)), "\0\0\0\0", "")
                .intern()))
                .append(decrypt(-618168878 - TextUtils.indexOf("", '0'), "",
                (char) (KeyEvent.keyCodeFromString("") + 45509), "\0\0\0\0", "").intern())
                .append(json.optString(decrypt(ViewConfiguration.getEdgeSlop() >> 16,
                "",
                (char) (43867 - (ViewConfiguration.getEdgeSlop() >> 16)), "\0\0\0\0", "")
                .intern()))
                .append(json.optString(decrypt(1563720790 - KeyEvent.keyCodeFromString(""),
                "",
                (char) (20557 - ExpandableListView.getPackedPositionGroup(0L)), "\0\0\0\0", "")
                .intern()))
                .append(json.optString(decrypt((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 847669623,
                "",
                (char) (54426 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), "\0\0\0\0",
                "").intern())).toString();
        previousCounter = (counter + 45) % 128;
        return key;
    }

    /**
     * Every tracking path calls this to key its registry; it delegates to buildKey and advances
     * the shared counters.
     */
    public static String getKey(JSONObject json) {
        counter = (previousCounter + 93) % 128;
        String key = buildKey(json);
        int i = counter + 75;
        previousCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return key;
    }

    /**
     * The view-tracker accessor below follows the same pattern: both return the instance's live
     * map.
     */
    public static Map getImpressionTrackers(ImpressionManager manager) {
        counter = (previousCounter + 67) % 128;
        Map<String, ImpressionTracker> trackers = manager.impressionTrackers;
        int i = (counter + 99) % 128;
        previousCounter = i;
        int i1 = i % 2;
        if (i1 == 0) {
            throw null;
        }
        return trackers;
    }

    public static Map getViewTrackers(ImpressionManager manager) {
        int i = (counter + 71) % 128;
        previousCounter = i;
        int i1 = i % 2;
        Map<String, ViewTracker> trackers = manager.viewTrackers;
        if (i1 != 0) {
            counter = (previousCounter + 11) % 128;
            return trackers;
        }
        throw null;
    }

    public final void trackImpression(JSONObject json, ImpressionSettings settings, ImpressionListener listener, ImpressionData2 data) {
        ScriptInvoker.invoke(new ScriptObject() {
            @Override
            public final void run() {
                // The existing tracker receives the new data and JSON in place of being replaced;
                // settings and listener are applied on both paths, so the latest call's settings
                // and listener take over.
                String key = getKey(json);
                ImpressionTracker tracker = (ImpressionTracker) getImpressionTrackers(ImpressionManager.this).get(key);
                if (tracker != null) {
                    tracker.updateData(data);
                    tracker.updateJson(json);
                } else {
                    tracker = new ImpressionTracker(json, data);
                    getImpressionTrackers(ImpressionManager.this).put(key, tracker);
                }
                tracker.setSettings(settings);
                tracker.setListener(listener);
            }
        });
        int i = previousCounter + 63;
        counter = i % 128;
        if (i % 2 != 0) {
            int i1 = 28 / 0;
        }
    }

    public final void stopImpressionTrackers() {
        ScriptInvoker.invoke(new ScriptObject() {
            @Override
            public final void run() {
                // The values are copied before clear because the values view is backed by the map
                // and would be emptied with it; stop is then called on every tracker in the copy.
                ArrayList<ImpressionTracker> trackers = new ArrayList<>(getImpressionTrackers(ImpressionManager.this).values());
                getImpressionTrackers(ImpressionManager.this).clear();
                for (ImpressionTracker tracker : trackers) {
                    tracker.stop();
                }
            }
        });
        int i = counter + 1;
        previousCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    public final void trackView(JSONObject json, ViewTrackerAdapter adapter) {
        ScriptInvoker.invoke(new ScriptObject() {
            @Override
            public final void run() {
                // This follows the same get-or-create pattern as impressions, but a view tracker
                // is built from the JSON alone, and an existing one only gets updateJson.
                String key = getKey(json);
                ViewTracker tracker = (ViewTracker) getViewTrackers(ImpressionManager.this).get(key);
                if (tracker == null) {
                    tracker = new ViewTracker(json);
                    getViewTrackers(ImpressionManager.this).put(key, tracker);
                } else {
                    tracker.updateJson(json);
                }
                // The adapter becomes the tracker's listener on both paths, replacing any earlier
                // one.
                tracker.setListener(adapter);
            }
        });
        int i = previousCounter + 15;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public final void stopViewTrackers() {
        ScriptInvoker.invoke(new ScriptObject() {
            @Override
            public final void run() {
                // Snapshot, clear, then stop, as in stopImpressionTrackers, so the registry is
                // already empty when the trackers stop.
                ArrayList<ViewTracker> trackers = new ArrayList<>(getViewTrackers(ImpressionManager.this).values());
                getViewTrackers(ImpressionManager.this).clear();
                for (ViewTracker tracker : trackers) {
                    tracker.stop();
                }
            }
        });
        int i = counter + 71;
        previousCounter = i % 128;
        if (i % 2 == 0) {
            int i1 = 25 / 0;
        }
    }

    public final void trackEvent(JSONObject json, EventTrackerListener listener, EventTrackerData data) {
        ScriptInvoker.invoke(new ScriptObject() {
            @Override
            public final void run() {
                String key = getKey(json);
                // An existing event tracker gets JSON and data through one update call; the data
                // is null when the call comes from trackEventWithoutData.
                EventTracker2 tracker = (EventTracker2) getEventTrackers(ImpressionManager.this).get(key);
                if (tracker == null) {
                    tracker = new EventTracker2(json, data);
                    getEventTrackers(ImpressionManager.this).put(key, tracker);
                } else {
                    tracker.update(json, data);
                }
                tracker.setListener(listener);
            }
        });
        counter = (previousCounter + 73) % 128;
    }

    /**
     * Delegates to trackEvent with null data, so a new EventTracker2 is constructed, or an
     * existing one updated, with null data.
     */
    public final void trackEventWithoutData(JSONObject json, EventTrackerListener listener) {
        int i = counter + 101;
        previousCounter = i % 128;
        int i1 = i % 2;
        trackEvent(json, listener, null);
        if (i1 == 0) {
            int i2 = 90 / 0;
        }
    }

    public final void stopEventTrackers() {
        ScriptInvoker.invoke(new ScriptObject() {
            @Override
            public final void run() {
                // Snapshots, clears and then stops each event tracker, matching the other two stop
                // methods.
                ArrayList<EventTracker2> trackers = new ArrayList<>(getEventTrackers(ImpressionManager.this).values());
                getEventTrackers(ImpressionManager.this).clear();
                for (EventTracker2 tracker : trackers) {
                    tracker.stop();
                }
            }
        });
        int i = previousCounter + 61;
        counter = i % 128;
        if (i % 2 != 0) {
            int i1 = 88 / 0;
        }
    }
}
