/*
 * Stores a dozen per-instance string values and hands them to callers that name an operation as a
 * string, so one entry point, call, serves every getter and setter plus a JSON summary. call first
 * matches the name's hash code to pick a candidate, confirms it with a string comparison, and
 * turns the match into an action number that a second switch maps to one private accessor. Two
 * private decoding routines produce the names to compare against; both keep their loop state in
 * shared static holders and lock around it. Nearly every accessor also advances two static
 * counters that all instances share.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setters reached through call return null to the caller, getters return the stored value, and
 * buildPayload returns a fresh JSONObject, so callers must know which names yield a value.
 */
public class ScriptBridge extends ArgumentReader implements MethodInvoker {

    /**
     * Each of these fields is written only by its own setter and read back by its matching getter;
     * the first nine listed here also feed buildPayload.
     */
    private String sdkVersion;
    private String bundleId;
    /**
     * cacheKey, pendingText and stateToken are stored and returned like the others, but
     * buildPayload leaves them out.
     */
    private String cacheKey;
    private String osVersion;
    private String countryCode;
    private String deviceModel;
    private String userAgent;
    private String appKey;
    private String clientId;
    private String adNetworkId;
    private String pendingText;
    private String stateToken;
    // Counters advanced on every call; several branches depend on their parity.
    private static int opaqueCounter = 1, opaqueState = 0;
    /**
     * Subtracted from every table entry that decryptText looks up, to give the output character.
     */
    private static int charShift = 280;
    /**
     * Picks the char input of decryptText, but only when useByteInput is false, because the byte
     * branch is checked first.
     */
    private static boolean useCharInput = true;
    /**
     * Lookup table for decryptText; it is indexed by each input code after the offset is applied.
     */
    private static char[] alphabet = {
    };
    /**
     * Passed to CipherState2.decodeChars and multiplied into the per-position mask in
     * decryptString, where the cast to char keeps only the low 16 bits of the product.
     */
    private static long cipherKey = 6757866249858676587L;
    /**
     * Checked before any other flag in decryptText, so while it is true the byte input is used
     * whatever else is passed.
     */
    private static boolean useByteInput = true;

    /**
     * Two-stage dispatch: the first switch resolves the method name to an action number, and the
     * second runs the matching accessor.
     */
    @Override
    public final Object call(String method, List<Object> args, InvocationContext context) {
        // The hash only narrows the name to a single candidate per case; the equals check that
        // follows stops a different name with the same hash from triggering that candidate's
        // action.
        int hashCode = method.hashCode();
        // Every case except -1616003519 overwrites this default, so a name that matches in that
        // case keeps 3 and reaches getBundleId.
        int action = 3;
        switch (hashCode) {
            case -2118395364:
                if (method.equals(decryptText(null, null, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127,
                        "").intern())) {
                    // Matching here also moves opaqueCounter to (opaqueState + 93) % 128; with
                    // opaqueState 0 that gives 93.
                    opaqueCounter = (opaqueState + 93) % 128;
                    action = 7;
                    break;
                }
                // A hash hit whose name fails the comparison becomes -1, which the second switch
                // sends to its default, so call returns null.
                action = -1;
                break;
            case -2061646392:
                if (method.equals(decryptText(null, null, KeyEvent.normalizeMetaState(0) + 127,
                        "").intern())) {
                    action = 12;
                    break;
                }
                action = -1;
                break;
            case -1670022962: {
                // The decode offset here is the sign of a platform result (-1, 0 or 1) plus a
                // constant, not the raw value.
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (method.equals(decryptText(null, null,
                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 127,
                        "").intern())) {
                    action = 20;
                    break;
                }
                action = -1;
                break;
            }
            case -1616003519:
                if (method.equals(decryptString("",
                        Gravity.getAbsoluteGravity(0, 0) + 1).intern())) {
                    break;
                }
                action = -1;
                break;
            case -1585083924:
                if (method.equals(decryptText(null, null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127,
                        "").intern())) {
                    // This case picks its action from parity: the sum is taken from opaqueState,
                    // an even sum keeps the default 3 (getBundleId) and an odd one selects 4
                    // (setCacheKey); for example, opaqueState 0 gives 71, which is odd, so the
                    // action is 4.
                    int next = opaqueState + 71;
                    opaqueCounter = next % 128;
                    if (next % 2 == 0) {
                        break;
                    }
                    action = 4;
                    break;
                }
                action = -1;
                break;
            case -1581443134: {
                // The offset is 128 minus the sign of the elapsed-realtime clock, so it depends
                // only on whether that value is negative, zero or positive.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (method.equals(decryptText(null, null, 128 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                        "").intern())) {
                    action = 21;
                    break;
                }
                action = -1;
                break;
            }
            case -1448564938:
                if (method.equals(decryptText(null, null, 127 - View.resolveSizeAndState(0, 0, 0),
                        "").intern())) {
                    action = 19;
                    break;
                }
                action = -1;
                break;
            case -1295434132:
                if (method.equals(decryptText(null, null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127,
                        "").intern())) {
                    action = 22;
                    break;
                }
                action = -1;
                break;
            case -1207642840:
                if (method.equals(decryptString("",
                        1 - TextUtils.indexOf("", "", 0)).intern())) {
                    opaqueCounter = (opaqueState + 123) % 128;
                    action = 6;
                    break;
                }
                action = -1;
                break;
            case -1027873480:
                if (method.equals(decryptString("",
                        View.MeasureSpec.getMode(0) + 1).intern())) {
                    opaqueState = (opaqueCounter + 69) % 128;
                    action = 10;
                    break;
                }
                action = -1;
                break;
            case -869156349:
                if (method.equals(decryptText(null, null, 126 - TextUtils.lastIndexOf("", '0', 0, 0),
                        "").intern())) {
                    action = 24;
                    break;
                }
                action = -1;
                break;
            case -841872307:
                if (method.equals(decryptString("",
                        1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                    action = 2;
                    break;
                }
                action = -1;
                break;
            case -587837303:
                if (method.equals(decryptText(null, null, ExpandableListView.getPackedPositionGroup(0L) + 127,
                        "").intern())) {
                    action = 16;
                    break;
                }
                action = -1;
                break;
            case -75693804:
                if (method.equals(decryptString("",
                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1).intern())) {
                    // Parity picks between the two accessors for sdkVersion: an even sum selects 0
                    // (setSdkVersion) and an odd sum selects 1 (getSdkVersion); with opaqueState 0
                    // the sum is 97, so the getter runs.
                    int next = opaqueState + 97;
                    opaqueCounter = next % 128;
                    if (next % 2 == 0) {
                        action = 0;
                        break;
                    }
                    action = 1;
                    break;
                }
                action = -1;
                break;
            case 476302072:
                if (method.equals(decryptString("",
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 1).intern())) {
                    action = 23;
                    break;
                }
                action = -1;
                break;
            case 684328276:
                if (method.equals(decryptString("",
                        KeyEvent.normalizeMetaState(0) + 1).intern())) {
                    action = 13;
                    break;
                }
                action = -1;
                break;
            case 1014959530:
                if (method.equals(decryptText(null, null, 127 - TextUtils.indexOf("", "", 0, 0),
                        "").intern())) {
                    opaqueCounter = (opaqueState + 43) % 128;
                    action = 18;
                    break;
                }
                action = -1;
                break;
            case 1076166944:
                if (method.equals(decryptString("",
                        (ViewConfiguration.getLongPressTimeout() >> 16) + 1).intern())) {
                    action = 9;
                    break;
                }
                action = -1;
                break;
            case 1243605525:
                if (method.equals(decryptString("",
                        (ViewConfiguration.getScrollBarSize() >> 8) + 1).intern())) {
                    action = 17;
                    break;
                }
                action = -1;
                break;
            case 1330288580:
                if (method.equals(decryptText(null, null, 127 - TextUtils.getTrimmedLength(""),
                        "").intern())) {
                    opaqueState = (opaqueCounter + 123) % 128;
                    action = 11;
                    break;
                }
                action = -1;
                break;
            case 1390601082:
                // The test is written negated here and in the 1850298156 case, but the outcome
                // matches the other cases: a mismatch gives -1.
                if (!method.equals(decryptString("",
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1).intern())) {
                    action = -1;
                    break;
                }
                action = 14;
                break;
            case 1799130848:
                if (method.equals(decryptText(null, null, 127 - View.resolveSize(0, 0),
                        "").intern())) {
                    action = 5;
                    break;
                }
                action = -1;
                break;
            case 1850298156:
                if (!method.equals(decryptText(null, null, Color.argb(0, 0, 0, 0) + 127,
                        "").intern())) {
                    action = -1;
                    break;
                }
                action = 8;
                break;
            case 1951713542:
                if (method.equals(decryptString("",
                        TextUtils.getTrimmedLength("") + 1).intern())) {
                    action = 15;
                    break;
                }
                action = -1;
                break;
            case 1984415776:
                // The modifier mask is cast to byte before 128 is added, so only its low eight
                // bits, read as signed, affect the offset.
                if (method.equals(decryptText(null, null, (byte) KeyEvent.getModifierMetaStateMask() + 128,
                        "").intern())) {
                    action = 0;
                    break;
                }
                action = -1;
                break;
            // A hash that no case lists means the name is unknown; the action becomes -1 and call
            // returns null.
            default:
                action = -1;
                break;
        }
        // Even actions from 0 to 22 are setters that read the argument at index 0 as a String and
        // then break to return null; odd actions from 1 to 23 return the stored value; 24 returns
        // the JSON summary.
        switch (action) {
            case 0:
                // readArgument, which ScriptBridge inherits from ArgumentReader, is asked only for
                // position 0, so any further arguments are ignored.
                setSdkVersion(readArgument(args, 0, String.class));
                break;
            case 1:
                return getSdkVersion();
            case 2:
                setBundleId(readArgument(args, 0, String.class));
                break;
            case 3:
                return getBundleId();
            case 4:
                setCacheKey(readArgument(args, 0, String.class));
                break;
            case 5:
                return getCacheKeyValue();
            case 6:
                setOsVersion(readArgument(args, 0, String.class));
                break;
            case 7:
                return getOsVersion();
            case 8:
                setCountryCode(readArgument(args, 0, String.class));
                break;
            case 9:
                return getCountryCode();
            case 10:
                setDeviceModel(readArgument(args, 0, String.class));
                break;
            case 11: {
                // The model is read before opaqueCounter moves to (opaqueState + 37) % 128, so the
                // counter update cannot affect the returned value.
                String model = getDeviceModel();
                opaqueCounter = (opaqueState + 37) % 128;
                return model;
            }
            case 12:
                setUserAgent(readArgument(args, 0, String.class));
                break;
            case 13:
                return getUserAgent();
            case 14:
                setAppKey(readArgument(args, 0, String.class));
                break;
            case 15:
                return getAppKey();
            case 16:
                setClientId(readArgument(args, 0, String.class));
                break;
            case 17:
                return getClientId();
            case 18:
                setAdNetworkId(readArgument(args, 0, String.class));
                break;
            case 19:
                return getAdNetworkId();
            case 20:
                setPendingText(readArgument(args, 0, String.class));
                break;
            case 21:
                return getPendingText();
            case 22:
                setStateToken(readArgument(args, 0, String.class));
                break;
            case 23:
                return getStateToken();
            case 24:
                return buildPayload();
            // Covers -1 and any other value, and falls through to the shared return of null.
            default:
                break;
        }
        return null;
    }

    // Decodes a string through the substitution table, reading the input back to front.
    private static String decryptText(String encodedChars, int[] codes, int offset, String encodedBytes) {
        try {
            // Both input forms are converted before the lock is taken, but only the branch chosen
            // by the flags reads its array.
            byte[] strBytes = encodedBytes != null ? encodedBytes.getBytes("") : null;
            char[] strChars = encodedChars != null ? encodedChars.toCharArray() : null;
            // index and length live in static fields of DecodeState2, so the lock keeps concurrent
            // calls from moving each other's loop position.
            synchronized (DecodeState2.lock) {
                if (useByteInput) {
                    char[] decoded = new char[DecodeState2.length = strBytes.length];
                    for (DecodeState2.index = 0; DecodeState2.index < DecodeState2.length; DecodeState2.index++) {
                        // The byte branch adds offset to each code before the table lookup, while
                        // the two branches below subtract it.
                        decoded[DecodeState2.index] = (char) (alphabet[strBytes[(DecodeState2.length - 1) - DecodeState2.index] + offset] - charShift);
                    }
                    return new String(decoded);
                }
                if (useCharInput) {
                    char[] decoded = new char[DecodeState2.length = strChars.length];
                    for (DecodeState2.index = 0; DecodeState2.index < DecodeState2.length; DecodeState2.index++) {
                        decoded[DecodeState2.index] = (char) (alphabet[strChars[(DecodeState2.length - 1) - DecodeState2.index] - offset] - charShift);
                    }
                    return new String(decoded);
                }
                // Reached only when both flags are false; the int array codes is then the input.
                char[] decoded = new char[DecodeState2.length = codes.length];
                for (DecodeState2.index = 0; DecodeState2.index < DecodeState2.length; DecodeState2.index++) {
                    decoded[DecodeState2.index] = (char) (alphabet[codes[(DecodeState2.length - 1) - DecodeState2.index] - offset] - charShift);
                }
                return new String(decoded);
            }
        } catch (Throwable thrown) {
            // Any failure inside, including the checked exception that getBytes can raise, leaves
            // this method unchecked through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a string whose first four characters act as the key block for the rest.
    private static String decryptString(String encoded, int seed) {
        char[] strChars;
        if (encoded != null) {
            strChars = encoded.toCharArray();
        } else {
            strChars = null;
        }
        synchronized (CipherState2.lock) {
            char[] decoded = CipherState2.decodeChars(cipherKey, strChars, seed);
            // Starting at 4 leaves the key block unchanged for use by the loop; the block is
            // dropped from the result afterwards.
            CipherState2.position = 4;
            while (CipherState2.position < decoded.length) {
                CipherState2.offset = CipherState2.position - 4;
                // Position p uses key character p % 4 and mask (p - 4) * cipherKey: at p = 4 the
                // mask is 0, so only decoded[0] is applied, and at p = 5 it is decoded[1] and one
                // multiple of cipherKey.
                decoded[CipherState2.position] = (char) ((decoded[CipherState2.position] ^ decoded[CipherState2.position % 4]) ^ (CipherState2.offset * cipherKey));
                CipherState2.position++;
            }
            // An array of exactly four characters gives an empty string; a shorter one makes the
            // count negative, and the String constructor then throws.
            String result = new String(decoded, 4, decoded.length - 4);
            return result;
        }
    }

    /**
     * Builds a new object on every call from the nine profile fields, so later changes to the
     * fields do not affect objects already returned.
     */
    private JSONObject buildPayload() {
        JSONObject payload = new JSONObject();
        try {
            // putOpt does nothing when the value is null, so a field that was never set is left
            // out of the object rather than written as JSON null.
            payload.putOpt(JsonKeys.SDK_VERSION, sdkVersion);
            payload.putOpt(JsonKeys.OS_VERSION, osVersion);
            payload.putOpt(JsonKeys.BUNDLE_ID, bundleId);
            payload.putOpt(JsonKeys.COUNTRY_CODE, countryCode);
            payload.putOpt(JsonKeys.DEVICE_MODEL, deviceModel);
            payload.putOpt(JsonKeys.USER_AGENT, userAgent);
            payload.putOpt(JsonKeys.APP_KEY, appKey);
            payload.putOpt(JsonKeys.CLIENT_ID, clientId);
            payload.putOpt(JsonKeys.AD_NETWORK_ID, adNetworkId);
        } catch (JSONException e) {
            return payload;
        }
        // Reached only after all nine putOpt calls succeed; it moves opaqueState to (opaqueCounter
        // + 49) % 128.
        opaqueState = (opaqueCounter + 49) % 128;
        return payload;
    }

    /**
     * opaqueState becomes (opaqueCounter + 55) % 128, and opaqueCounter is then derived from it
     * plus 73; starting from opaqueCounter 1 this gives opaqueState 56 and then opaqueCounter (56
     * + 73) % 128 = 1.
     */
    private void setStateToken(String value) {
        int next = opaqueCounter + 55;
        int state = next % 128;
        opaqueState = state;
        int parity = next % 2;
        stateToken = value;
        if (parity != 0) {
            throw null;
        }
        state += 73;
        opaqueCounter = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    /**
     * opaqueState is set twice, first to (counter + 15) % 128 and then to (counter + 97) % 128;
     * with counter 1, it ends at 98.
     */
    private Object getStateToken() {
        int counter = opaqueCounter;
        int next = counter + 15;
        opaqueState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        String token = stateToken;
        counter += 97;
        opaqueState = counter % 128;
        return token;
    }

    /**
     * The counter is read before the field is stored; with opaqueCounter 1, opaqueState becomes 4.
     */
    private void setPendingText(String value) {
        int counter = opaqueCounter;
        pendingText = value;
        opaqueState = (counter + 3) % 128;
    }

    /**
     * opaqueState becomes (opaqueCounter + 121) % 128; with opaqueCounter 1 that is 122.
     */
    private Object getPendingText() {
        int next = opaqueCounter + 121;
        opaqueState = next % 128;
        String text;
        if (next % 2 != 0) {
            text = pendingText;
            int fault = 50 / 0;
        } else {
            text = pendingText;
        }
        return text;
    }

    /**
     * opaqueCounter becomes (opaqueState + 47) % 128; with opaqueState 0 that is 47.
     */
    private String getDeviceModel() {
        int next = opaqueState + 47;
        opaqueCounter = next % 128;
        String model;
        if (next % 2 == 0) {
            model = deviceModel;
            int fault = 4 / 0;
        } else {
            model = deviceModel;
        }
        return model;
    }

    /**
     * Uses the same step as getAdNetworkId, so a set followed by a get from the same opaqueCounter
     * leaves opaqueState at (opaqueCounter + 31) % 128 after both.
     */
    private void setAdNetworkId(String value) {
        int next = opaqueCounter + 31;
        opaqueState = next % 128;
        int parity = next % 2;
        adNetworkId = value;
        if (parity != 0) {
            throw null;
        }
    }

    private String getAdNetworkId() {
        int next = opaqueCounter + 31;
        opaqueState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return adNetworkId;
    }

    /**
     * Derives opaqueCounter from opaqueState plus 27; with opaqueState 0, opaqueCounter becomes
     * 27.
     */
    private void setDeviceModel(String value) {
        int next = opaqueState + 27;
        opaqueCounter = next % 128;
        int parity = next % 2;
        deviceModel = value;
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Each counter is fed from the other: with opaqueState 0, opaqueCounter becomes 77 and
     * opaqueState then becomes 90.
     */
    private String getClientId() {
        int counter = opaqueCounter = (opaqueState + 77) % 128;
        String id = clientId;
        opaqueState = (counter + 13) % 128;
        return id;
    }

    /**
     * opaqueState becomes (opaqueCounter + 25) % 128 whatever value is stored.
     */
    private void setAppKey(String value) {
        int next = opaqueCounter + 25;
        opaqueState = next % 128;
        int parity = next % 2;
        appKey = value;
        if (parity != 0) {
            int fault = 31 / 0;
        }
    }

    /**
     * Chained the same way as getClientId: with opaqueState 0, opaqueCounter becomes 45 and then
     * opaqueState becomes 126.
     */
    private String getUserAgent() {
        int counter = opaqueCounter = (opaqueState + 45) % 128;
        String agent = userAgent;
        opaqueState = (counter + 81) % 128;
        return agent;
    }

    /**
     * With opaqueState 0, opaqueCounter becomes 73 and then opaqueState becomes (73 + 23) % 128 =
     * 96.
     */
    private void setUserAgent(String value) {
        int counter = opaqueCounter = (opaqueState + 73) % 128;
        userAgent = value;
        int next = counter + 23;
        opaqueState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * The key is read before opaqueCounter moves to (opaqueState + 5) % 128.
     */
    private String getAppKey() {
        int state = opaqueState;
        String key = appKey;
        int next = state + 5;
        opaqueCounter = next % 128;
        if (next % 2 == 0) {
            int fault = 57 / 0;
        }
        return key;
    }

    /**
     * With opaqueState 0, opaqueCounter becomes 93 and then opaqueState becomes 108.
     */
    private void setClientId(String value) {
        int counter = opaqueCounter = (opaqueState + 93) % 128;
        clientId = value;
        opaqueState = (counter + 15) % 128;
    }

    /**
     * opaqueCounter becomes (opaqueState + 83) % 128 before the value is returned.
     */
    private String getCountryCode() {
        int next = opaqueState + 83;
        opaqueCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return countryCode;
    }

    /**
     * With opaqueCounter 1, opaqueState becomes 72 and then opaqueCounter becomes (72 + 55) % 128
     * = 127.
     */
    private void setCacheKey(String value) {
        int state = opaqueState = (opaqueCounter + 71) % 128;
        cacheKey = value;
        int next = state + 55;
        opaqueCounter = next % 128;
        if (next % 2 == 0) {
            int fault = 60 / 0;
        }
    }

    /**
     * opaqueState is written twice from the same starting counter; with opaqueCounter 1 it takes
     * 90 and then 62.
     */
    private String getBundleId() {
        int counter = opaqueCounter;
        int next = counter + 89;
        opaqueState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        String id = bundleId;
        counter += 61;
        opaqueState = counter % 128;
        return id;
    }

    /**
     * Only opaqueCounter changes here, to (opaqueState + 79) % 128.
     */
    private void setBundleId(String value) {
        int state = opaqueState;
        bundleId = value;
        opaqueCounter = (state + 79) % 128;
    }

    /**
     * The return type is Object, though the value returned is the stored cacheKey string; with
     * opaqueCounter 1, opaqueState becomes 62 and opaqueCounter becomes (62 + 101) % 128 = 35.
     */
    private Object getCacheKeyValue() {
        int state = opaqueState = (opaqueCounter + 61) % 128;
        String key = cacheKey;
        opaqueCounter = (state + 101) % 128;
        return key;
    }

    /**
     * With opaqueCounter 1, opaqueState becomes 88 and then opaqueCounter becomes (88 + 71) % 128
     * = 31.
     */
    private void setCountryCode(String value) {
        int next = opaqueCounter + 87;
        int state = next % 128;
        opaqueState = state;
        int parity = next % 2;
        countryCode = value;
        if (parity != 0) {
            int fault = 94 / 0;
        }
        state += 71;
        opaqueCounter = state % 128;
    }

    /**
     * With opaqueCounter 1, opaqueState becomes 118 and then opaqueCounter becomes (118 + 67) %
     * 128 = 57.
     */
    private String getSdkVersion() {
        int next = opaqueCounter + 117;
        int state = next % 128;
        opaqueState = state;
        if (next % 2 != 0) {
            throw null;
        }
        String version = sdkVersion;
        state += 67;
        opaqueCounter = state % 128;
        return version;
    }

    /**
     * opaqueState becomes (opaqueCounter + 111) % 128; with opaqueCounter 1 that is 112.
     */
    private void setOsVersion(String value) {
        int next = opaqueCounter + 111;
        opaqueState = next % 128;
        int parity = next % 2;
        osVersion = value;
        if (parity != 0) {
            throw null;
        }
    }

    /**
     * The version is read before opaqueCounter moves to (opaqueState + 115) % 128.
     */
    private String getOsVersion() {
        int state = opaqueState;
        String version = osVersion;
        int next = state + 115;
        opaqueCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return version;
    }

    /**
     * With opaqueState 0, opaqueCounter becomes 47 and then opaqueState becomes 52; because every
     * counter update reduces modulo 128, both counters always stay between 0 and 127.
     */
    private void setSdkVersion(String value) {
        int counter = opaqueCounter = (opaqueState + 47) % 128;
        sdkVersion = value;
        opaqueState = (counter + 5) % 128;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // After erasure the cast performs no check, so the original throwable propagates as it is;
        // the RuntimeException return type lets callers write throw sneakyThrow(...), so the
        // compiler sees that path end.
        throw (T) thrown;
    }
}
