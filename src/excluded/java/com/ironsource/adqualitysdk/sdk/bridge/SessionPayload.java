/*
 * Pairs a JSON object with a string id and serializes both into a fresh JSON object under two
 * decoded keys. The one-argument constructor defaults the id to a random UUID. Its decode helper
 * shifts characters by a per-call offset minus sessionCounter, then can rotate and reverse the
 * result.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionPayload {
    private static int flowIndex;
    private static int stateCounter = 1;
    /**
     * Subtracted from every character in decode, so the net shift is i minus 148; for example, i =
     * 252 shifts each character up by 104.
     */
    private static int sessionCounter = 148;
    private JSONObject data;
    private String id;

    public SessionPayload(JSONObject jSONObject) {
        // Each instance built this way gets its own random UUID string as its id.
        this(jSONObject, UUID.randomUUID().toString());
    }

    public SessionPayload(JSONObject jSONObject, String str) {
        this.data = jSONObject;
        this.id = str;
    }

    // Shifts each character, then optionally rotates and reverses the result
    private static String decode(boolean z, String str, int i, int i2, int i3) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (CipherState.lock) {
            char[] cArr = new char[i2];
            CipherState.index = 0;
            while (CipherState.index < i2) {
                CipherState.current = charArray[CipherState.index];
                cArr[CipherState.index] = (char) (CipherState.current + i);
                cArr[CipherState.index] = (char) (cArr[CipherState.index] - sessionCounter);
                CipherState.index++;
            }
            if (i3 > 0) {
                CipherState.rotation = i3;
                char[] cArr2 = new char[i2];
                System.arraycopy(cArr, 0, cArr2, 0, i2);
                System.arraycopy(cArr2, 0, cArr, i2 - CipherState.rotation, CipherState.rotation);
                System.arraycopy(cArr2, CipherState.rotation, cArr, 0, i2 - CipherState.rotation);
            }
            if (z) {
                char[] cArr3 = new char[i2];
                CipherState.index = 0;
                while (CipherState.index < i2) {
                    cArr3[CipherState.index] = cArr[(i2 - CipherState.index) - 1];
                    CipherState.index++;
                }
                cArr = cArr3;
            }
            return new String(cArr);
        }
    }

    /**
     * Returns the stored object itself, so changes made through it are visible to later toJson
     * calls.
     */
    public final JSONObject getData() {
        JSONObject jSONObject;
        int i = stateCounter;
        jSONObject = this.data;
        int i2 = i + 29;
        flowIndex = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return jSONObject;
    }

    /**
     * Builds a new wrapper object on every call, with data and id under two decoded keys; a
     * JSONException from either put reaches the caller.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(decode(false, "", 252 + TextUtils.getTrimmedLength(""), 7 - TextUtils.indexOf("", '0'), 16777219 + Color.rgb(0, 0, 0)).intern(), this.data);
        jSONObject.put(decode(false, "", 257 - View.MeasureSpec.getSize(0), 5 + TextUtils.indexOf("", '0'), 3 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), this.id);
        int i = flowIndex + 31;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            return jSONObject;
        }
        throw null;
    }

    /**
     * Returns the id given at construction, or the generated UUID string.
     */
    public final String getId() {
        int i = stateCounter;
        int i2 = i + 17;
        flowIndex = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        String str = this.id;
        i += 91;
        flowIndex = i % 128;
        if (i % 2 != 0) {
            int i3 = 59 / 0;
        }
        return str;
    }
}
