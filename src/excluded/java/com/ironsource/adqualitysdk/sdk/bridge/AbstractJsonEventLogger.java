package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import mathutil.MathUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJsonEventLogger<K, T> implements Dispatcher<K, T> {
    private static char decodeModulus = '\u0006';
    private static char[] decodeTable = {};
    private static long xorKey = -5356693808108534567L;
    private Dispatcher<K, T> delegate;
    private Dispatcher<K, T> noOpDelegate = new NoOpDelegate();

    @Override
    public void logLoad(JSONObject jsonObject, K adData, T loadData) {
        JSONObject message = addDefaultFields(jsonObject, loadData);
        int length = 13 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        float complexToFloat = TypedValue.complexToFloat(0);
        logPayload(decodeText(length, "",
                (byte) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 102)).intern(), message);
        dispatch().logLoad(message, adData, loadData);
    }

    @Override
    public final void logClick(JSONObject jsonObject, K adData, T clickData) {
        JSONObject message = addDefaultFields(jsonObject, clickData);
        logPayload(decodeXor("", KeyEvent.getDeadChar(0, 0) + 25889).intern(), message);
        dispatch().logClick(message, adData, clickData);
    }

    @Override
    public final void logClickWithData(JSONObject jsonObject, K adData, Object dsData, T clickData) {
        JSONObject message = addDefaultFields(jsonObject, clickData);
        long uptimeMillis = SystemClock.uptimeMillis();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        logPayload(decodeText(11 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                "",
                (byte) (57 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1))).intern(),
                message);
        dispatch().logClickWithData(message, adData, dsData, clickData);
    }

    @Override
    public final void logError(JSONObject jsonObject, K adData, T errorData) {
        JSONObject message = addDefaultFields(jsonObject, errorData);
        logPayload(decodeXor("", TextUtils.lastIndexOf("", '0', 0) + 14892).intern(), message);
        dispatch().logError(message, adData, errorData);
    }

    @Override
    public final void logErrorWithData(JSONObject jsonObject, K adData, Object dsData, T errorData) {
        JSONObject message = addDefaultFields(jsonObject, errorData);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        logPayload(decodeText((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 11,
                "", (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 3)).intern(), message);
        dispatch().logErrorWithData(message, adData, dsData, errorData);
    }

    @Override
    public final void logClose(JSONObject jsonObject, K adData, T closeData) {
        JSONObject message = addDefaultFields(jsonObject, closeData);
        int length = 14 - Color.argb(0, 0, 0, 0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        logPayload(decodeText(length, "",
                (byte) (91 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1))).intern(),
                message);
        dispatch().logClose(message, adData, closeData);
    }

    @Override
    public void logOpen(JSONObject jsonObject, K adData, T openData) {
        JSONObject message = addDefaultFields(jsonObject, openData);
        logPayload(decodeXor("", TextUtils.lastIndexOf("", '0', 0, 0) + 30972).intern(), message);
        dispatch().logOpen(message, adData, openData);
    }


    @Override
    public final void logOpenWithData(JSONObject jsonObject, K adData, Object dsData, T openData) {
        JSONObject message = addDefaultFields(jsonObject, openData);
        logPayload(decodeText(TextUtils.indexOf("", '0', 0, 0) + 20,
                "",
                (byte) (10 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))).intern(), message);
        dispatch().logOpenWithData(message, adData, dsData, openData);
    }


    public abstract String serialize(T data);

    public final void setDelegate(Dispatcher<K, T> delegate) {
        this.delegate = delegate;
    }

    private void logPayload(String type, JSONObject payload) {
        Logger2.debug(decodeText(13 - TextUtils.indexOf("", '0', 0),
                "",
                (byte) (96 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern(),
                getClass().getName()
                        + decodeText(3 - Color.red(0), "", (byte) (Color.alpha(0) + 7)).intern()
                        + type,
                payload);
    }

    private JSONObject addDefaultFields(JSONObject fields, T eventData) {
        try {
            if (!fields.has(EventKeys.KEY_DATA)) {
                fields.put(EventKeys.KEY_DATA, serialize(eventData));
            }
            if (!fields.has(EventKeys.KEY_TIMESTAMP)) {
                fields.put(EventKeys.KEY_TIMESTAMP, CryptoHelper.currentTimeMillis());
            }
        } catch (JSONException e) {
            Logger2.error(decodeText(62 - AndroidCharacter.getMirror('0'),
                    "",
                    (byte) (KeyEvent.getDeadChar(0, 0) + 96)).intern(),
                    decodeXor("", (KeyEvent.getMaxKeyCode() >> 16) + 26821).intern(), e);
        }
        return fields;
    }

    private Dispatcher<K, T> dispatch() {
        return delegate != null ? delegate : noOpDelegate;
    }

    // Decodes pairs of characters through a square lookup table
    private static String decodeText(int length, String str, byte offset) {
        char[] chars = str != null ? str.toCharArray() : null;
        synchronized (DecodeLock.LOCK) {
            char[] table = decodeTable;
            char size = decodeModulus;
            char[] result = new char[length];
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (chars[length] - offset);
            }
            if (length > 1) {
                DecodeLock.index = 0;
                while (DecodeLock.index < length) {
                    int pos = DecodeLock.index;
                    DecodeLock.charA = chars[pos];
                    DecodeLock.charB = chars[pos + 1];
                    if (DecodeLock.charA == DecodeLock.charB) {
                        result[pos] = (char) (DecodeLock.charA - offset);
                        result[pos + 1] = (char) (DecodeLock.charB - offset);
                    } else {
                        DecodeLock.rowA = DecodeLock.charA / size;
                        DecodeLock.colA = DecodeLock.charA % size;
                        DecodeLock.rowB = DecodeLock.charB / size;
                        DecodeLock.colB = DecodeLock.charB % size;
                        if (DecodeLock.colA == DecodeLock.colB) {
                            DecodeLock.rowA = MathUtils.modShift(DecodeLock.rowA, size, 1, size);
                            DecodeLock.rowB = MathUtils.modShift(DecodeLock.rowB, size, 1, size);
                            int rowA = DecodeLock.rowA;
                            int rowAStart = rowA * size;
                            int colA = DecodeLock.colA;
                            char first = table[rowAStart + colA];
                            int rowBStart = DecodeLock.rowB * size;
                            int colB = DecodeLock.colB;
                            char second = table[rowBStart + colB];
                            result[pos] = first;
                            result[pos + 1] = second;
                        } else if (DecodeLock.rowA == DecodeLock.rowB) {
                            DecodeLock.colA = MathUtils.modShift(DecodeLock.colA, size, 1, size);
                            DecodeLock.colB = MathUtils.modShift(DecodeLock.colB, size, 1, size);
                            int rowA = DecodeLock.rowA;
                            int rowAStart = rowA * size;
                            int colA = DecodeLock.colA;
                            char first = table[rowAStart + colA];
                            int rowBStart = DecodeLock.rowB * size;
                            int colB = DecodeLock.colB;
                            char second = table[rowBStart + colB];
                            result[pos] = first;
                            result[pos + 1] = second;
                        } else {
                            int rowA = DecodeLock.rowA;
                            int rowAStart = rowA * size;
                            int colB = DecodeLock.colB;
                            char first = table[rowAStart + colB];
                            int rowBStart = DecodeLock.rowB * size;
                            int colA = DecodeLock.colA;
                            char second = table[rowBStart + colA];
                            result[pos] = first;
                            result[pos + 1] = second;
                        }
                    }
                    DecodeLock.index += 2;
                }
            }
            return new String(result);
        }
    }

    private static String decodeXor(String str, int seed) {
        char[] chars = str != null ? str.toCharArray() : null;
        synchronized (DecodeStateHolderC.LOCK) {
            DecodeStateHolderC.key = seed;
            char[] result = new char[chars.length];
            for (DecodeStateHolderC.index = 0; DecodeStateHolderC.index < chars.length; DecodeStateHolderC.index++) {
                int pos = DecodeStateHolderC.index;
                result[pos] = (char) ((DecodeStateHolderC.key * pos) ^ chars[pos] ^ xorKey);
            }
            return new String(result);
        }
    }
}
