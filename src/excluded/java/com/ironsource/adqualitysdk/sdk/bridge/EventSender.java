/*
 * Builds analytics events as JSON on a private background thread and delivers each finished object
 * to a Listener on the UI thread. sendEvent stamps a copy of the caller's payload with the action,
 * a per-instance sequence number and an id, then runs it through prepareEvent. prepareEvent
 * extends the superclass result with wall-clock and elapsed times, the event name and type, a
 * counter from getFlowIndex, an optional feature flag and timing data. sendEvents wraps a whole
 * JSONArray in one prepared object without timing data. Both senders post to the same
 * single-threaded Handler, so their counter reads and increments run one at a time, in posting
 * order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps two per-instance counters alongside the fields inherited from EventBuilder; every key it
 * writes comes from one of the string decoders below.
 */
public final class EventSender extends EventBuilder {

    /**
     * Static counters updated modulo 128 throughout the class and shared by all instances; apart
     * from getFlowIndex and one fallback choice in sendEvent, they do not change any value that is
     * returned or written.
     */
    private static int flowState = 1;
    private static int flowStateAlt = 0;
    /**
     * Subtracted from every character in decryptText after the shift is added.
     */
    private static int xorKey = 0x3e;
    /**
     * The four char keys feed the two halves of each round in decryptString.
     */
    private static char charKeyA = 0xebf9;
    private static char charKeyB = 0xb8c9;
    private static char charKeyC = 0x1d4a;
    private static char charKeyD = 0x83cd;
    /**
     * eventName and eventType are written into every object that prepareEvent returns.
     */
    private String eventName;
    private int eventType;

    /**
     * Bound to the looper of the HandlerThread started in the constructor, so the work posted by
     * sendEvent and sendEvents runs serially off the caller's thread.
     */
    private Handler handler;

    /**
     * Starts at 1 and goes up once per sendEvent; the value read before the increment becomes that
     * event's sequence number.
     */
    private int sequenceCounter;
    /**
     * Starts at 0 and goes up only for one specific action in sendEvent; getFlowIndex reports it.
     */
    private int sequenceNumber;

    public EventSender(Context context, SessionState sessionState, int eventType, String eventName, long delta) {
        super(context, sessionState, delta);

        this.eventType = eventType;

        sequenceNumber = 0;
        sequenceCounter = 1;

        this.eventName = eventName;

        // The thread is started before getLooper is called, because a HandlerThread has no looper
        // until it runs.
        HandlerThread handlerThread = new HandlerThread(decryptString("", 23 - Color.argb(0, 0, 0, 0)).intern());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Post-increments sequenceCounter, the field, not sequenceNumber: with a counter of 1 it
     * returns 1 and leaves 2.
     */
    public static int nextSequenceNumber(EventSender eventSender) {
        int flow = (flowState + 117) % 128;
        flowStateAlt = flow;
        int previous = eventSender.sequenceCounter++;
        flowState = (flow + 67) % 128;
        return previous;
    }

    /**
     * Post-increments sequenceNumber despite the name and returns the old value.
     */
    public static int nextSequenceCounter(EventSender eventSender) {
        int flow = flowStateAlt;
        flowState = (flow + 45) % 128;
        int previous = eventSender.sequenceNumber++;
        flowState = (flow + 13) % 128;
        return previous;
    }

    /**
     * Reads sequenceCounter without changing it; sendEvent calls this before nextSequenceNumber so
     * the event carries the pre-increment value.
     */
    public static int getSequenceCounter(EventSender eventSender) {
        int flow = flowStateAlt;
        flowState = (flow + 105) % 128;
        int grouped = eventSender.sequenceCounter;
        flowState = (flow + 97) % 128;
        return grouped;
    }


    /**
     * Returns sequenceNumber when it is non-zero; when it is still 0, the result is 0 or 1
     * depending on whether flowState + 59 is odd. For example, flowState 1 gives 60, which is
     * even, so the result is 1.
     */
    private int getFlowIndex() {
        int currentFlow = flowState;
        int altFlow = (currentFlow + 109) % 128;
        flowStateAlt = altFlow;
        int sequence = sequenceNumber;
        if (sequence == 0) {
            currentFlow += 59;
            int nextFlow = currentFlow % 128;
            flowStateAlt = nextFlow;
            int flowIndex = currentFlow % 2 != 0 ? 0 : 1;
            nextFlow += 97;
            flowState = nextFlow % 128;
            if (nextFlow % 2 == 0) {
                throw null;
            }
            return flowIndex;
        }
        altFlow += 67;
        flowState = altFlow % 128;
        if (altFlow % 2 == 0) {
            throw null;
        }
        return sequence;
    }

    // Decodes an obfuscated string by shifting, rotating and optionally reversing its characters.
    private static String decryptText(boolean reverseArray, String strA, int shiftValue, int offset, int length) {
        char[] charArrayA;
        if (strA != null) {
            charArrayA = strA.toCharArray();
        } else {
            charArrayA = null;
        }
        // The index lives in static ShiftCipherState fields, so the lock keeps concurrent decodes
        // from overwriting each other's position.
        synchronized (ShiftCipherState.lock) {
            char[] decoded = new char[length];
            ShiftCipherState.index = 0;

            // strA must hold at least length characters; each output character is the input plus
            // shiftValue minus xorKey, truncated to 16 bits.
            while (ShiftCipherState.index < length) {
                ShiftCipherState.current = charArrayA[ShiftCipherState.index];
                decoded[ShiftCipherState.index] = (char) (ShiftCipherState.current + shiftValue);
                int position = ShiftCipherState.index;
                decoded[position] = (char) (decoded[position] - xorKey);
                ShiftCipherState.index = position + 1;
            }
            // Rotates left by offset: with length 4 and offset 1, "abcd" becomes "bcda", as the
            // character at offset moves to the front and the first offset characters move to the
            // end.
            if (offset > 0) {
                ShiftCipherState.offset = offset;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int rotation = ShiftCipherState.offset;
                System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                System.arraycopy(copy, ShiftCipherState.offset, decoded, 0, length - ShiftCipherState.offset);
            }
            // Reversal runs after the rotation, so the two steps give a different result if
            // swapped.
            if (reverseArray) {
                char[] reversed = new char[length];
                ShiftCipherState.index = 0;

                while (ShiftCipherState.index < length) {
                    reversed[ShiftCipherState.index] = decoded[(length - ShiftCipherState.index) - 1];
                    ShiftCipherState.index++;
                }
                decoded = reversed;
            }
            return new String(decoded);
        }
    }

    // Decodes an obfuscated string two characters at a time with a 16-round block cipher.
    private static String decryptString(String strA, int index) {
        char[] charArrayA;
        if (strA != null) {
            charArrayA = strA.toCharArray();
        } else {
            charArrayA = null;
        }
        // Shares BlockCipherState's static index, so decodes are serialized on its lock.
        synchronized (BlockCipherState.lock) {
            char[] output = new char[charArrayA.length];
            BlockCipherState.index = 0;
            char[] block = new char[2];
            // Input is consumed in pairs, so its length must be even or reading index + 1 goes out
            // of bounds.
            while (BlockCipherState.index < charArrayA.length) {
                block[0] = charArrayA[BlockCipherState.index];
                block[1] = charArrayA[BlockCipherState.index + 1];
                int rounds = 16;
                int sum = 0xE358;
                // Each of the 16 rounds undoes one half of the pair using the other half, the
                // running sum and two of the char keys; sum starts at 0xE358 and drops by 40503
                // per round, with every result cut back to 16 bits by the char cast.
                while (rounds > 0) {
                    block[1] = (char) (block[1] - ((block[0] + sum) ^ ((block[0] << 4) + charKeyD) ^ ((block[0] >>> 5) + charKeyA)));
                    block[0] = (char) (block[0] - (((block[1] >>> 5) + charKeyB) ^ ((block[1] + sum) ^ ((block[1] << 4) + charKeyC))));
                    sum -= 40503;
                    rounds--;
                }
                output[BlockCipherState.index] = block[0];
                output[BlockCipherState.index + 1] = block[1];
                BlockCipherState.index += 2;
            }
            // Only the first index characters of the decoded buffer are returned.
            return new String(output, 0, index);
        }
    }


    private static long xorKeyValue = -1043968294105785616L;
    private static int flowStateVar = 1;
    private static int flowStateVarAlt = 0;

    // Decodes an obfuscated string with a rolling XOR over the characters after a 4-character header.
    private static String decodeString(String input, int length) {
        char[] charArray;
        if (input != null) {
            charArray = input.toCharArray();
        } else {
            charArray = null;
        }

        // XorCipherState keeps the loop position in static fields, hence the lock.
        synchronized (XorCipherState.lock) {
            charArray = XorCipherState.prepare(xorKeyValue, charArray, length);
            XorCipherState.index = 4;
            // Positions 0 to 3 are never rewritten, so they act as a repeating 4-character key;
            // position i is XORed with key character (i - 4) % 4 and with (i - 4) * xorKeyValue
            // cut to 16 bits.
            while (XorCipherState.index < charArray.length) {
                XorCipherState.offset = XorCipherState.index - 4;
                int i = charArray[XorCipherState.index];
                charArray[XorCipherState.index] = (char) (charArray[XorCipherState.offset % 4] ^ (i ^ XorCipherState.offset * xorKeyValue));
                XorCipherState.index++;
            }
            // The 4-character key prefix is dropped from the result.
            return new String(charArray, 4, charArray.length - 4);
        }
    }

    @Override
    public final JSONObject prepareEvent(JSONObject event, boolean smartFrameworkSignalsIncluded, boolean addTimingInfo, boolean needSequence) throws JSONException {
        long currentTime;
        long currentDuration;

        // Wall-clock and elapsed time are read together under the instance lock so the pair
        // describes one moment.
        synchronized (this) {
            currentTime = TimeProvider.currentTime();
            currentDuration = TimeProvider.elapsedTime();
        }
        JSONObject result = super.prepareEvent(event, smartFrameworkSignalsIncluded, addTimingInfo, needSequence);
        try {
            long previousTime = result.optLong(EventKeys.TIMESTAMP);
            result.remove(EventKeys.TIMESTAMP);
            // A timestamp from the superclass marks when the event happened; the elapsed time is
            // back-dated by the same gap. With now = 10000, elapsed = 5000 and timestamp 9000, the
            // adjusted elapsed time is 5000 - 1000 = 4000.
            if (previousTime != 0L) {
                long adjustedDuration = currentDuration - (currentTime - previousTime);
                // The current pair is written here under its own keys, and the event-time pair
                // replaces the locals so the writes below record when the event happened.
                result.put(decryptString("", 3 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), currentTime);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                result.put(decryptText(false, "", 179 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)), (currentThreadTimeMillis < -1L ? -1 : (currentThreadTimeMillis == -1L ? 0 : 1)) + 1, Color.green(0) + 3).intern(), currentDuration);
                currentTime = previousTime;
                currentDuration = adjustedDuration;
            }
            // Without a superclass timestamp, the keys written here and on the next line get the
            // current time and elapsed time instead.
            float maxVolume = AudioTrack.getMaxVolume();
            result.put(decryptString("", 4 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1))).intern(), currentTime);
            long elapsedRealtime2 = SystemClock.elapsedRealtime();
            result.put(decryptText(true, "", 179 - (elapsedRealtime2 < 0L ? -1 : (elapsedRealtime2 == 0L ? 0 : 1)), -TextUtils.lastIndexOf("", '0', 0), 2 - TextUtils.getTrimmedLength("")).intern(), currentDuration);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            result.put(decryptText(true, "", 172 - (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1)), TextUtils.indexOf("", "", 0) + 1, 4 - Drawable.resolveOpacity(0, 0)).intern(), eventName);
            result.put(decryptString("", 3 - View.resolveSizeAndState(0, 0, 0)).intern(), eventType);
            result.put(decryptText(true, "", 173 - Gravity.getAbsoluteGravity(0, 0), TextUtils.indexOf("", "") + 2, 3 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), getFlowIndex());
            // The flag is added only when the SdkConfig singleton reports the feature enabled.
            if (SdkConfig.getInstance().isFeatureEnabled()) {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                result.put(decryptText(false, "", 167 - (complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1)), 4 - View.resolveSize(0, 0), AndroidCharacter.getMirror('0') - 44).intern(), true);
            }
            // sendEvent passes true here, while sendEvents passes false, so batched objects carry
            // no timing snapshot.
            if (addTimingInfo) {
                addTimingInfo(result);
            }
        } catch (JSONException e) {
            String tag = decryptString("", TextUtils.getOffsetAfter("", 0) + 23).intern();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            SdkLogger.error(tag, decryptString("", 24 - (packedPositionForGroup < 0L ? -1 : (packedPositionForGroup == 0L ? 0 : 1))).intern(), e);
        }
        return result;
    }

    /**
     * Synchronized, so the TimingTracker snapshot is read and written while holding the instance
     * lock.
     */
    private synchronized void addTimingInfo(JSONObject event) {
        flowStateAlt = (flowState + 123) % 128;
        TimingSnapshot startTime = TimingTracker.getInstance().getTimings();
        // The start time, end time, duration and count come from one snapshot, so the four values
        // belong together.
        JSONObject generateDurationObject = JsonHelper.createTimingObject(startTime.getStartTime(), startTime.getEndTime(), startTime.getDuration(), startTime.getCount());
        try {
            float complexToFloat = TypedValue.complexToFloat(0);
            event.put(decryptString("", 9 - (complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1))).intern(), generateDurationObject);
            int flow = flowState + 89;
            flowStateAlt = flow % 128;
            if (flow % 2 != 0) {
                int result = 44 / 0;
            }
        } catch (JSONException e) {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            SdkLogger.error(decryptString("", (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1)) + 24).intern(), decryptText(true, "", TextUtils.lastIndexOf("", '0', 0, 0) + 160, 16 - TextUtils.indexOf("", "", 0), View.MeasureSpec.getMode(0) + 30).intern(), e);
        }
    }

    /**
     * Returns as soon as the work is posted; the listener is called later on the UI thread with
     * the prepared object.
     */
    public final synchronized void sendEvent(final String action, JSONObject payload, final JSONObject metadata, final boolean smartFrameworkSignalsIncluded, final Listener listener) {
        final JSONObject eventPayload = payload;
        this.handler.post(new ScriptObject() {
            @Override
            public final void safeRun() throws Exception {
                // Only this particular action advances sequenceNumber, which later surfaces
                // through getFlowIndex.
                if (action.equals(decodeString("", KeyEvent.normalizeMetaState(0)).intern())) {
                    EventSender.nextSequenceCounter(EventSender.this);
                    flowStateVarAlt = (flowStateVar + 9) % 128;
                }
                // The first event sent gets sequence 1, the next 2, and so on, because the counter
                // is read before nextSequenceNumber increments it.
                int sequence = EventSender.getSequenceCounter(EventSender.this);
                EventSender.nextSequenceNumber(EventSender.this);
                JSONObject event = JsonHelper.copy(eventPayload);
                event.put(decodeString("", android.os.Process.myPid() >> 22).intern(), action);
                event.put(decodeString("", ExpandableListView.getPackedPositionGroup(0L)).intern(), sequence);
                String source = decodeString("", View.resolveSize(0, 0)).intern();
                JSONObject metadataObject = metadata;
                // A metadata id replaces the default source; the extra-info value is copied with a
                // null default, and JSONObject.put with null removes the key.
                if (metadataObject != null) {
                    flowStateVar = (flowStateVarAlt + 99) % 128;
                    source = metadataObject.optString(EventKeys.ID);
                    String extraKey = EventKeys.EXTRA_INFO;
                    event.put(extraKey, metadata.optString(extraKey, null));
                }
                // An empty or missing id falls back to one of two decoded defaults, chosen by the
                // parity of flowStateVar + 7.
                if (TextUtils.isEmpty(source)) {
                    int i = flowStateVar + 7;
                    flowStateVarAlt = i % 128;
                    if (i % 2 != 0) {
                        source = decodeString("", 108 % AndroidCharacter.getMirror('3')).intern();
                    } else {
                        source = decodeString("", 48 - AndroidCharacter.getMirror('0')).intern();
                    }
                }
                event.put(EventKeys.EVENT_ID, source);
                // An origin id already in the payload is kept; only a missing one is filled with
                // the source.
                if (!event.has(EventKeys.ORIGIN_ID)) {
                    event.put(EventKeys.ORIGIN_ID, source);
                }
                // The sequence request is true only when the action equals a second decoded value.
                final JSONObject preparedEvent = EventSender.this.prepareEvent(event, smartFrameworkSignalsIncluded, true, action.equals(decodeString("", MotionEvent.axisFromString("") + 1).intern()));
                // Delivery is moved to the UI thread, so listener code never runs on the handler
                // thread.
                ThreadUtils.runOnUiThread(new ScriptObject() {
                    @Override
                    public final void safeRun() {
                        listener.onEventGenerated(preparedEvent);
                    }
                });
            }
        });
        flowStateAlt = (flowState + 59) % 128;
    }

    /**
     * Character table read by the three-argument decodeString, starting at its index argument.
     */
    private static char[] emptyChars = new char[0];
    private static long xorKeyValue2 = -1632652314227581782L;
    private static int flowStateVar2 = 1;
    private static int flowStateVarAlt2 = 0;


    // Decodes an obfuscated string from a character table with a position-dependent XOR.
    private static String decodeString(char xorChar, int length, int index) {
        synchronized (TableCipherState.lock) {
            char[] decodedChars = new char[length];
            TableCipherState.index = 0;
            while (TableCipherState.index < length) {
                decodedChars[TableCipherState.index] = (char) (xorChar ^ (emptyChars[index + TableCipherState.index] ^ (TableCipherState.index * xorKeyValue2)));
                TableCipherState.index++;
            }
            return new String(decodedChars);
        }
    }

    /**
     * Posts one job that builds a single prepared object around the whole array, with no timing
     * data and no sequence request.
     */
    public final void sendEvents(final JSONArray events, final boolean smartFrameworkSignalsIncluded, final Listener listener) {
        this.handler.post(new ScriptObject() {
            @Override
            public final void safeRun() throws Exception {
                flowStateVar2 = (flowStateVarAlt2 + 63) % 128;
                // Passing null lets the superclass start the object itself; no per-event fields
                // such as action or id are added here.
                final JSONObject result = EventSender.this.prepareEvent(null, smartFrameworkSignalsIncluded, false, false);
                try {
                    char key = (char) (41171 - ((android.os.Process.getThreadPriority(0) + 20) >> 6));
                    float length = PointF.length(0.0f, 0.0f);
                    result.put(decodeString(key, (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1)) + 6, TextUtils.getTrimmedLength("")).intern(), events);
                    flowStateVar2 = (flowStateVarAlt2 + 13) % 128;
                } catch (JSONException e) {
                    String tag = decodeString((char) Color.alpha(0), MotionEvent.axisFromString("") + 24, TextUtils.lastIndexOf("", '0', 0, 0) + 7).intern();
                    char messageKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 47081);
                    float length = PointF.length(0.0f, 0.0f);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    SdkLogger.error(tag, decodeString(messageKey, 24 - (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1)), (complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1)) + 29).intern(), e);
                }
                ThreadUtils.runOnUiThread(new ScriptObject() {
                    @Override
                    public final void safeRun() {
                        listener.onEventGenerated(result);
                    }
                });
            }
        });
        int flow = flowStateAlt + 121;
        flowState = flow % 128;
        if (flow % 2 == 0) {
            int result = 70 / 0;
        }
    }

    /**
     * Receives each prepared event on the UI thread, one call for each sendEvent or sendEvents.
     */
    public interface Listener {
        void onEventGenerated(JSONObject event);
    }
}
