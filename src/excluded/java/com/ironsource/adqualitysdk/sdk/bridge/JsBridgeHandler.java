/*
 * Holds one event record (event name, context info, placement id, session id, a tag list and a
 * separate JSON extras bag) and lets a caller read or change it through named operations. invoke
 * turns the operation name into an action index by checking its hash and then comparing it with a
 * decoded string, and the index picks a getter, setter, extras accessor, the validity check or the
 * serializer. State lives in the instance fields, so setters run through invoke decide what
 * isValid and toJson report later. The two decode helpers use static counters that are held under
 * a lock on their state class.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeHandler extends ArgumentReader implements MethodInvoker {
    /**
     * XOR key that decodeLinear applies to every output character.
     */
    private static long linearKey = -4245785665514041075L;
    /**
     * Passed to CipherState.expand, and its multiples form the per-position key in decodeKeyed.
     */
    private static long keyedSeed = 7667057650435048431L;

    private String placementId;
    private String eventName;
    private String sessionId;
    /**
     * toJson serializes this only when eventName is non-null.
     */
    private ContextInfo contextInfo;
    /**
     * Written only by the put* methods and read by the opt* methods; toJson embeds it as a string,
     * not as a nested object.
     */
    private final JSONObject extras = new JSONObject();
    /**
     * addTag keeps empty and duplicate entries out of this list, and insertion order is kept.
     */
    private final List<String> tags = new ArrayList<>();

    // Maps the encoded method name to an action index, then runs that action.
    @Override
    public final Object invoke(final String methodName, final List<Object> args,
            final InvocationContext invocationContext) {
        // Every branch overwrites this except a successful match in the -1247838300 case, which
        // leaves 19 and so returns the extras object.
        int action = 19;
        // The hash picks one candidate name, and equals against the decoded string rejects names
        // that only share the hash; a mismatch gives -1, which returns null.
        switch (methodName.hashCode()) {
            case -2118395364:
                action = methodName.equals(decodeLinear("", 49613 - View.resolveSize(0, 0)).intern()) ? 0 : -1;
                break;
            case -1836320845: {
                // Only the sign of the timeout matters: it is folded to -1, 0 or 1 before it
                // becomes the decode parameter.
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                action = methodName.equals(decodeKeyed("",
                        globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1).intern()) ? 9 : -1;
                break;
            }
            case -1700761801:
                action = methodName.equals(decodeKeyed("", -android.os.Process.getGidForName("")).intern()) ? 4 : -1;
                break;
            case -1409157227:
                action = methodName.equals(decodeKeyed("", 1 - View.getDefaultSize(0, 0)).intern()) ? 8 : -1;
                break;
            case -1296571754:
                action = methodName.equals(decodeLinear("", View.resolveSize(0, 0) + 36293).intern()) ? 16 : -1;
                break;
            case -1247838300:
                // A match keeps the initial action index.
                if (!methodName.equals(decodeKeyed("", 1 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
                    action = -1;
                }
                break;
            case -1207642840: {
                // The sign of the result, shifted up by one, becomes the decode parameter.
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                action = methodName.equals(decodeKeyed("",
                        (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1).intern()) ? 1 : -1;
                break;
            }
            case -1091371232:
                action = methodName.equals(decodeLinear("", 40883 - TextUtils.getCapsMode("", 0, 0)).intern()) ? 10 : -1;
                break;
            case -869156349: {
                float minVolume = AudioTrack.getMinVolume();
                action = methodName.equals(decodeKeyed("",
                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1).intern()) ? 21 : -1;
                break;
            }
            case -772930430: {
                // Folded to -1, 0 or 1 around -1 and then added to 63948, so the parameter depends
                // only on that comparison.
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                action = methodName.equals(decodeLinear("",
                        (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 63948).intern()) ? 3 : -1;
                break;
            }
            case -407028174:
                action = methodName.equals(decodeLinear("", 11239 - View.combineMeasuredStates(0, 0)).intern()) ? 13 : -1;
                break;
            case -356418934:
                action = methodName.equals(decodeLinear("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 16073).intern()) ? 15 : -1;
                break;
            case -140869031:
                action = methodName.equals(decodeLinear("", 64036 - TextUtils.lastIndexOf("", '0', 0)).intern()) ? 17 : -1;
                break;
            case 205499235:
                action = methodName.equals(decodeKeyed("", -TextUtils.lastIndexOf("", '0')).intern()) ? 12 : -1;
                break;
            case 236043435:
                action = methodName.equals(decodeKeyed("", TextUtils.indexOf("", "", 0, 0) + 1).intern()) ? 5 : -1;
                break;
            case 770797430:
                action = methodName.equals(decodeLinear("", android.os.Process.getGidForName("") + 52010).intern()) ? 2 : -1;
                break;
            case 779164621:
                action = methodName.equals(decodeKeyed("", (ViewConfiguration.getScrollBarSize() >> 8) + 1).intern()) ? 18 : -1;
                break;
            case 1308044955:
                action = methodName.equals(decodeLinear("", 7933 - TextUtils.getOffsetBefore("", 0)).intern()) ? 7 : -1;
                break;
            case 1396624783:
                action = methodName.equals(decodeLinear("", 20980 - (byte) KeyEvent.getModifierMetaStateMask()).intern()) ? 6 : -1;
                break;
            case 1924460979:
                action = methodName.equals(decodeLinear("", 63569 - AndroidCharacter.getMirror('0')).intern()) ? 20 : -1;
                break;
            case 1964255575:
                action = methodName.equals(decodeKeyed("", 1 - (KeyEvent.getMaxKeyCode() >> 16)).intern()) ? 11 : -1;
                break;
            case 2056496294:
                action = methodName.equals(decodeKeyed("", 1 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern()) ? 14 : -1;
                break;
            default:
                action = -1;
                break;
        }
        // Setter actions break and reach the final return null, so only getter-style actions hand
        // back a value.
        switch (action) {
            case 0:
                return getEventName();
            case 1:
                setEventName(getArgument(args, 0, String.class));
                break;
            case 2:
                // The null check keeps toJson from being called when no context has been set.
                if (getContextInfo() != null) {
                    return getContextInfo().toJson();
                }
                return null;
            case 3:
                // The first argument is read as an Integer and turned into a ContextInfo before it
                // is stored.
                setContextInfo(ContextInfo.of(getArgument(args, 0, Integer.class)));
                break;
            case 4:
                return getPlacementId();
            case 5:
                setPlacementId(getArgument(args, 0, String.class));
                break;
            case 6:
                return getSessionId();
            case 7:
                setSessionId(getArgument(args, 0, String.class));
                break;
            case 8:
                return getTags();
            case 9:
                addTag(getArgument(args, 0, String.class));
                break;
            case 10:
                // The list is not checked here; addTags casts each element to String as its loop
                // reads it.
                addTags(getArgument(args, 0, List.class));
                break;
            case 11:
                return optEventName();
            case 12:
                putEventName(getArgument(args, 0, String.class));
                break;
            case 13:
                return optPlacementId();
            case 14:
                putPlacementId(getArgument(args, 0, String.class));
                break;
            case 15:
                return optSessionId();
            case 16:
                putSessionId(getArgument(args, 0, String.class));
                break;
            case 17:
                return optTags();
            case 18:
                putTags(getArgument(args, 0, String.class));
                break;
            case 19:
                return getExtras();
            case 20:
                // Boxed to Boolean through the Object return type.
                return isValid();
            case 21:
                return toJson();
            default:
                break;
        }
        return null;
    }

    private Object isValid() {
        // The "^ true" negates isEmpty, so the result is true when eventName, placementId or
        // sessionId is non-empty or at least one tag exists. Example: only tag "a" set gives true;
        // all three null and no tags gives false. contextInfo and extras play no part.
        return TextUtils.isEmpty(eventName) ^ true || !TextUtils.isEmpty(placementId) || !TextUtils.isEmpty(sessionId) || tags.size() > 0;
    }

    private JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // Context info is written only together with an event name, so a context set without a
            // name is left out.
            if (eventName != null) {
                object.putOpt(JsonKeys.EVENT_NAME, eventName);
                if (contextInfo != null) {
                    object.putOpt(JsonKeys.CONTEXT_INFO, contextInfo.toJson());
                }
            }
            // putOpt skips null values, so an unset id adds no key.
            object.putOpt(JsonKeys.PLACEMENT_ID, placementId);
            object.putOpt(JsonKeys.SESSION_ID, sessionId);
            // Tags are written as a JSON array only when the list is non-empty.
            if (tags.size() > 0) {
                object.putOpt(JsonKeys.TAGS, new JSONArray(tags));
            }
            if (extras.length() > 0) {
                // Extras are stored as their string form, so readers must parse a JSON string
                // nested in the value.
                object.putOpt(JsonKeys.EXTRAS, extras.toString());
            }
        } catch (JSONException ignore) {
        }
        return object;
    }

    private ContextInfo getContextInfo() {
        // Returns the stored reference, which may be null.
        ContextInfo contextInfo2 = contextInfo;
        return contextInfo2;
    }

    private void setContextInfo(ContextInfo info) {
        contextInfo = info;
    }

    private void setEventName(final String eventName) {
        this.eventName = eventName;
    }

    private String getEventName() {
        String str = this.eventName;
        return str;
    }

    private void setPlacementId(final String placementId) {
        this.placementId = placementId;
    }

    private String getPlacementId() {
        String str = placementId;
        return str;
    }

    private void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    private String getSessionId() {
        String str = sessionId;
        return str;
    }

    private void addTag(final String tag) {
        // Null and empty tags are dropped; contains scans the whole list, so each add costs time
        // in proportion to its size.
        if (!TextUtils.isEmpty(tag)) {
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
    }

    private List<String> getTags() {
        // Returns the internal list itself, so changes the caller makes skip addTag's empty and
        // duplicate checks.
        List<String> list = tags;
        return list;
    }

    private JSONObject getExtras() {
        // Returns the live object, so changes by the caller show up in later toJson output.
        JSONObject jSONObject = extras;
        return jSONObject;
    }

    private void addTags(final List<String> tags) {
        // Each element goes through addTag, so duplicates within the argument and against existing
        // tags are dropped.
        for (final String tag : tags) {
            addTag(tag);
        }
    }

    private void putEventName(final String name) {
        try {
            // Uses the same key names as toJson's top level but writes them inside extras; on
            // Android a null name removes the key.
            extras.put(JsonKeys.EVENT_NAME, name);
        } catch (JSONException ignore) {
        }
    }

    private String optEventName() {
        // optString gives an empty string when the key is missing, not null.
        String optString = extras.optString(JsonKeys.EVENT_NAME);
        return optString;
    }

    private void putPlacementId(final String name) {
        try {
            extras.put(JsonKeys.PLACEMENT_ID, name);
        } catch (JSONException ignore) {
        }
    }

    private String optPlacementId() {
        String optString = extras.optString(JsonKeys.PLACEMENT_ID);
        return optString;
    }

    private void putSessionId(final String name) {
        try {
            extras.put(JsonKeys.SESSION_ID, name);
        } catch (JSONException ignore) {
        }
    }

    private Object optSessionId() {
        String optString = extras.optString(JsonKeys.SESSION_ID);
        return optString;
    }

    private void putTags(final String name) {
        try {
            // Stored as one string in extras and kept apart from the tags list that addTag
            // maintains.
            extras.put(JsonKeys.TAGS, name);
        } catch (JSONException ignore) {
        }
    }

    private String optTags() {
        String optString = extras.optString(JsonKeys.TAGS);
        return optString;
    }

    // Decodes a protected string; the first four chars of the expanded buffer seed the rest.
    private static String decodeKeyed(String str, int i) {
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        // The lock keeps concurrent decodes from interleaving the shared static position and step
        // counters.
        synchronized (CipherState.lock) {
            char[] decoded = CipherState.expand(keyedSeed, charArray, i);
            // Decoding starts at index 4 because the first four expanded chars serve as the key
            // block and are left out of the output.
            CipherState.position = 4;
            while (CipherState.position < decoded.length) {
                CipherState.step = CipherState.position - 4;
                // Each char is XORed with key char position % 4 and with step times keyedSeed,
                // then cut to 16 bits by the char cast. Example: position 6 uses key char 2 and
                // step 2.
                decoded[CipherState.position] = (char) (decoded[CipherState.position] ^ decoded[CipherState.position % 4] ^ (CipherState.step * keyedSeed));
                CipherState.position++;
            }
            // Skips the four key chars, so the result is four chars shorter than the expanded
            // buffer.
            return new String(decoded, 4, decoded.length - 4);
        }
    }

    // Decodes a protected string by xor with a position-dependent key.
    private static String decodeLinear(String str, int i) {
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        synchronized (LinearCipherState.lock) {
            // The caller's parameter sets the per-position multiplier.
            LinearCipherState.multiplier = i;
            // The output has the same length as the input; no key block is stripped.
            char[] decoded = new char[charArray.length];
            LinearCipherState.position = 0;
            while (LinearCipherState.position < charArray.length) {
                // Multiplication binds tighter than XOR, so position p uses (i*p) XOR linearKey,
                // cut to 16 bits; at p=0 only linearKey's low 16 bits apply.
                decoded[LinearCipherState.position] = (char) (charArray[LinearCipherState.position] ^ LinearCipherState.multiplier * LinearCipherState.position ^ linearKey);
                LinearCipherState.position++;
            }
            return new String(decoded);
        }
    }
}
