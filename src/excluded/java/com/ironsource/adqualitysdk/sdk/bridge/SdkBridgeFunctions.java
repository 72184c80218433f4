/*
 * Gives a bridge caller access to SDK state through factories for bridge objects and through
 * getters that read the SdkCore, SessionManager and ActivityMonitor singletons at call time.
 * ActivityTracker accessors and mutators take the tracker as an explicit first argument.
 * List-based methods read arguments by position through the inherited getArgument and
 * getListArgument. A private decode routine rebuilds tag text from the keyChars table under a
 * shared lock, and logMessage then writes through Logger.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

public final class SdkBridgeFunctions extends ArgumentReader {
    // Encoded character table read by decode()
    private static char[] keyChars = {};

    public static ScriptBridge createScriptBridge() {
        return new ScriptBridge();
    }

    public static JsBridgeHandler createJsBridgeHandler() {
        return new JsBridgeHandler();
    }

    public static BridgeModule createBridgeModule() {
        return new BridgeModule();
    }

    public static JsBridgeHandler2 createJsBridgeHandler2() {
        return new JsBridgeHandler2();
    }

    public static Object logMessage(List<Object> params) throws UnsupportedEncodingException {
        String string = decode("", false, new int[]{});
        Logger.log(string.intern(), getArgument(params, 0, String.class));
        return null;
    }

    public static boolean getFlagA() {
        return SdkCore.getInstance().isFlagA();
    }

    public static double getRatio() {
        return SdkCore.getInstance().getRatio();
    }

    public static boolean getFlagB() {
        return SdkCore.getInstance().isFlagB();
    }

    public static String getSdkVersion() {
        return IronSourceAdQuality.getSDKVersion();
    }

    public static Activity getActivity() {
        return ActivityMonitor.getInstance().getCurrentActivity();
    }

    public static Object getContext(ActivityTracker tracker) {
        return tracker.getContext();
    }

    public static Object getRawValue(ActivityTracker tracker) {
        return tracker.getInfo();
    }

    public static String getTextValue(ActivityTracker tracker) {
        return tracker.getInfo().getTextValue();
    }

    public static String getValueText(ActivityTracker tracker) {
        return tracker.getInfo().getValueText();
    }

    public static String getFirstString(ActivityTracker tracker) {
        return tracker.getInfo().getFirstString();
    }

    public static String getSecondString(ActivityTracker tracker) {
        return tracker.getInfo().getSecondString();
    }

    public static String getStringFromCall(ActivityTracker tracker) {
        return tracker.getCallInfo().getValue();
    }

    /**
     * decode reads a slice of keyChars described by array: array[0] is the start offset, array[1]
     * the length, array[2] an amount subtracted from every char, and array[3] a left-rotation
     * count. shift reverses the result, and a non-null input supplies one flag byte per char.
     */
    private static String decode(String input, boolean shift, int[] array) throws UnsupportedEncodingException {
        byte[] decodedBytes = null;
        if (input != null) {
            decodedBytes = input.getBytes("ISO-8859-1");
        }
        // DecodeState.index is a static counter shared by every decode loop, so the whole routine
        // runs under DecodeState.lock. Without the lock, two threads decoding at once would
        // advance each other's index.
        synchronized (DecodeState.lock) {
            char[] original
                    = new char[array[1]];
            System.arraycopy(keyChars, array[0], original, 0, array[1]);
            if (decodedBytes != null) {
                char[] m0 = new char[array[1]];
                (DecodeState.index) = 0;
                char m1 = 0;
                while ((DecodeState.index) < array[1]) {
                    if (decodedBytes[(DecodeState.index)] == 1) {
                        // Each output char is the source char doubled, plus the flag bit, minus
                        // the previous output char. For example, source 3, flag 1 and previous
                        // output 0 give 7, which is then subtracted at the next position.
                        m0[(DecodeState.index)] = (char) ((original[(DecodeState.index)] << 1) + 1 - m1);
                    } else {
                        m0[(DecodeState.index)] = (char) ((original[(DecodeState.index)] << 1) - m1);
                    }
                    m1 = m0[(DecodeState.index)];
                    (DecodeState.index)++;
                }
                original = m0;
            }
            if (array[3] > 0) {
                char[] m2 = new char[array[1]];
                System.arraycopy(original, 0, m2, 0, array[1]);
                // This is a left rotation by array[3]. With length 5 and array[3] = 2, "abcde" is
                // first copied to the spare array. Its first two chars land at positions 3 and 4,
                // and the other three move to positions 0 to 2, giving "cdeab".
                System.arraycopy(m2, 0, original, array[1] - array[3], array[3]);
                System.arraycopy(m2, array[3], original, 0, array[1] - array[3]);
            }
            if (shift) {
                char[] m3 = new char[array[1]];
                for ((DecodeState.index) = 0; (DecodeState.index) < array[1]; (DecodeState.index)++) {
                    m3[(DecodeState.index)] = original[array[1] - (DecodeState.index) - 1];
                }
                original = m3;
            }
            if (array[2] > 0) {
                for ((DecodeState.index) = 0; (DecodeState.index) < array[1]; (DecodeState.index)++) {
                    original[(DecodeState.index)] -= array[2];
                }
            }
            return new String(original);
        }
    }

    public static String getAdTypeName(List<Object> params) {
        int adTypeInt = getArgument(params, 0, Integer.class);
        ISAdQualityAdType adType = ISAdQualityAdType.fromInt(adTypeInt);
        // The integer from slot 0 is mapped to an ISAdQualityAdType, and the constant's name is
        // returned in lower case.
        return adType.name().toLowerCase();
    }

    public static Object setUserData(ActivityTracker tracker, List<Object> params) {
        String key = getArgument(params, 0, String.class);
        JSONObject data = getArgument(params, 1, JSONObject.class);
        tracker.setData(key, data);
        return null;
    }

    public final Object sendEvent(List<Object> params) {
        String name = getArgument(params, 0, String.class);
        List<Object> args = getListArgument(params, 1);
        // The sink is fetched from EventHub on each call; when none is set, the event is dropped
        // without error.
        EventSink sink = EventHub.getInstance().getEventSink();
        if (sink != null) {
            sink.sendEvent(name, args);
        }
        return null;
    }

    public final Object addListener(ActivityTracker tracker, List<Object> params, CallContext primaryParam) {
        ScriptFunction function = getArgument(params, 0, ScriptFunction.class);
        // A null callback means no listener is registered, and the call still returns null.
        if (function != null) {
            // Forwards tracker events to the script callback
            tracker.addListener(new ActivityTracker.Listener() {
                @Override
                public void onEvent(List<Object> args) {
                    // Each invocation receives the event arguments together with the tracker and
                    // the CallContext captured at registration.
                    function.invoke(tracker, args, primaryParam);
                }
            });
        }
        return null;
    }

    public static JSONObject getJsonData(ActivityTracker tracker) {
        return tracker.getJsonData();
    }

    public static JSONObject getJsonSettings() {
        return SdkCore.getInstance().getJsonSettings();
    }

    private static SessionData getSession() {
        // Nothing is cached here, so each session getter reads whichever session is current at the
        // moment of the call.
        return SessionManager.getInstance().getCurrentSession();
    }

    public static long getSessionTime() {
        return getSession().getSessionTime();
    }

    public static long getTimestamp() {
        return CryptoHelper.getTimestamp();
    }

    public static JSONObject buildJsonFromSession() {
        SessionData session = getSession();
        // The session is read once into a local, so all four fields come from the same session
        // object even if the current session changes during the build.
        return JsonUtils.buildSessionJson(session.getId(), session.getName(), session.getSessionTime(),
                session.getStatus());
    }
}
