package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvovik.adapters.exchange.api.rendering.StringConcat;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.MathUtils;

public class JsBridgeHandler2 extends ArgumentReader implements MethodInvoker {

    // Obfuscation counters; they only steer branches that are never meant to run.
    private static int flowIndex = 1;
    private static int flowSeed;
    private static char modulus = '\u0005';
    private static char[] alphabet = {};
    private static long xorKey = -2091202158368779579L;
    private boolean ready;
    private String title;
    private String value;
    private String label = "";
    private double ratio = -1.0;
    private boolean enabled = false;

    private String getValue() {
        int i = flowSeed;
        String result = value;
        flowIndex = (i + 95) % 128;
        return result;
    }

    private String buildKey() {
        int i3 = flowSeed + 81;
        flowIndex = i3 % 128;
        if (i3 % 2 == 0) {
            isReady();
            throw null;
        }
        String symbol;
        if (isReady()) {
            symbol = decode(9 - MotionEvent.axisFromString(""),
                    (byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 88), "").intern();
            flowIndex = (flowSeed + 107) % 128;
        } else {
            symbol = decode((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 6,
                    (byte) (65 - TextUtils.getOffsetAfter("", 0)), "").intern();
        }
        return StringConcat.concat(new StringBuilder()
                        .append(decode(10 - TextUtils.getTrimmedLength(""), (byte) (Color.alpha(0) + 90), "").intern())
                        .append(label),
                decrypt("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1), symbol);
    }

    private boolean isReady() {
        int i = flowIndex + 63;
        flowSeed = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return ready;
    }

    // Expands the input with the shared helper, then XORs every char after the
    // four-char header with the header and a position-scaled key.
    private static String decrypt(String str, int n) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (XorCipherState.lock) {
            char[] decoded = XorCipherState.expand(xorKey, charArray, n);
            XorCipherState.index = 4;
            while (true) {
                int index = XorCipherState.index;
                if (index >= decoded.length) {
                    return new String(decoded, 4, decoded.length - 4);
                }
                int position = XorCipherState.position = index - 4;
                decoded[index] = (char) (decoded[index] ^ decoded[index % 4] ^ position * xorKey);
                index++;
                XorCipherState.index = index;
            }
        }
    }

    // Digraph substitution over an alphabet grid that is modulus chars wide.
    private static String decode(int n, byte b2, String str) {
        char[] charArray = str != null ? str.toCharArray() : null;
        String result;
        synchronized (DecodeLock.lock) {
            char[] cArray = alphabet;
            char c2 = modulus;
            char[] cArray2 = new char[n];
            if (n % 2 != 0) {
                n--;
                cArray2[n] = (char) (charArray[n] - b2);
            }
            if (n > 1) {
                DecodeLock.index = 0;
                while (DecodeLock.index < n) {
                    DecodeLock.first = charArray[DecodeLock.index];
                    DecodeLock.second = charArray[DecodeLock.index + 1];
                    if (DecodeLock.first == DecodeLock.second) {
                        cArray2[DecodeLock.index] = (char) (DecodeLock.first - b2);
                        cArray2[DecodeLock.index + 1] = (char) (DecodeLock.second - b2);
                    } else {
                        DecodeLock.row1 = DecodeLock.first / c2;
                        DecodeLock.col1 = DecodeLock.first % c2;
                        DecodeLock.row2 = DecodeLock.second / c2;
                        DecodeLock.col2 = DecodeLock.second % c2;
                        if (DecodeLock.col1 == DecodeLock.col2) {
                            DecodeLock.row1 = MathUtils.wrap(DecodeLock.row1, c2, 1, c2);
                            DecodeLock.row2 = MathUtils.wrap(DecodeLock.row2, c2, 1, c2);
                            int first = DecodeLock.row1 * c2 + DecodeLock.col1;
                            int second = DecodeLock.row2 * c2 + DecodeLock.col2;
                            int index = DecodeLock.index;
                            cArray2[index] = cArray[first];
                            cArray2[index + 1] = cArray[second];
                        } else if (DecodeLock.row1 == DecodeLock.row2) {
                            DecodeLock.col1 = MathUtils.wrap(DecodeLock.col1, c2, 1, c2);
                            DecodeLock.col2 = MathUtils.wrap(DecodeLock.col2, c2, 1, c2);
                            int first = DecodeLock.row1 * c2 + DecodeLock.col1;
                            int second = DecodeLock.row2 * c2 + DecodeLock.col2;
                            int index = DecodeLock.index;
                            cArray2[index] = cArray[first];
                            cArray2[index + 1] = cArray[second];
                        } else {
                            int first = DecodeLock.row1 * c2 + DecodeLock.col2;
                            int second = DecodeLock.row2 * c2 + DecodeLock.col1;
                            int index = DecodeLock.index;
                            cArray2[index] = cArray[first];
                            cArray2[index + 1] = cArray[second];
                        }
                    }
                    DecodeLock.index += 2;
                }
            }
            result = new String(cArray2);
        }
        return result;
    }

    private void setLabel(String label) {
        int i = flowIndex = (flowSeed + 31) % 128;
        this.label = label;
        int i2 = i + 17;
        flowSeed = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }

    private boolean isEnabled() {
        int i = flowSeed + 73;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return enabled;
    }

    private Double getRatio() {
        int i = flowIndex + 97;
        flowSeed = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return ratio;
    }

    private String getTitle() {
        int i = flowSeed + 27;
        flowIndex = i % 128;
        String result;
        if (i % 2 == 0) {
            result = this.title;
            int i2 = 96 / 0;
        } else {
            result = this.title;
        }
        return result;
    }

    private void setReady(boolean ready) {
        int i = flowIndex;
        this.ready = ready;
        int i2 = i + 99;
        flowSeed = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 30 / 0;
        }
    }

    private String getLabel() {
        int i = flowSeed + 105;
        int i2 = i % 128;
        flowIndex = i2;
        if (i % 2 == 0) {
            throw null;
        }
        String sb = label;
        i2 += 27;
        flowSeed = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return sb;
    }

    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put(JsonKeys.TITLE, this.title);
            double d2 = this.ratio;
            if (d2 > -1.0) {
                flowSeed = (flowIndex + 87) % 128;
                jSONObject2.put(JsonKeys.RATIO, d2);
            }
            jSONObject2.put(JsonKeys.VALUE, this.value);
        } catch (JSONException unused) {
        }
        if (jSONObject2.length() > 0) {
            int i2 = flowSeed + 95;
            flowIndex = i2 % 128;
            if (i2 % 2 == 0) {
                throw null;
            }
            try {
                if (this.enabled) {
                    jSONObject2.put(JsonKeys.ENABLED, true);
                }
                jSONObject.put(JsonKeys.DATA, jSONObject2);
            } catch (JSONException unused2) {
                flowIndex = (flowSeed + 59) % 128;
                return jSONObject;
            }
        }
        flowIndex = (flowSeed + 99) % 128;
        flowIndex = (flowSeed + 59) % 128;
        return jSONObject;
    }

    public final void setValue(String value) {
        int i = flowSeed = (flowIndex + 93) % 128;
        this.value = value;
        flowIndex = (i + 53) % 128;
    }

    @Override
    public final Object invoke(String command, List<Object> args, InvocationContext context) {
        int c = 12;
        switch (command.hashCode()) {
            case -2010356102: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (command.equals(decrypt("",
                        scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1).intern())) {
                    int i2 = flowIndex + 69;
                    flowSeed = i2 % 128;
                    if (i2 % 2 != 0) {
                        c = 57;
                    }
                    break;
                }
                c = -1;
                break;
            }
            case -1679773410:
                if (command.equals(decode(14 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                        (byte) (68 - TextUtils.lastIndexOf("", '0')), "").intern())) {
                    c = 8;
                    break;
                }
                c = -1;
                break;
            case -1457409854:
                if (command.equals(decrypt("",
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1).intern())) {
                    c = 1;
                    break;
                }
                c = -1;
                break;
            case -1033133001:
                if (command.equals(decode(View.MeasureSpec.getSize(0) + 12,
                        (byte) (67 - TextUtils.getCapsMode("", 0, 0)), "").intern())) {
                    c = 4;
                    break;
                }
                c = -1;
                break;
            case -869156349: {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (command.equals(decrypt("",
                        -(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern())) {
                    flowIndex = (flowSeed + 69) % 128;
                    c = 13;
                    break;
                }
                c = -1;
                break;
            }
            case -303276684:
                if (command.equals(decrypt("",
                        1 - TextUtils.getOffsetAfter("", 0)).intern())) {
                    c = 3;
                    break;
                }
                c = -1;
                break;
            case 91962794:
                if (command.equals(decrypt("",
                        1 - (ViewConfiguration.getTapTimeout() >> 16)).intern())) {
                    c = 9;
                    break;
                }
                c = -1;
                break;
            case 701278346:
                if (command.equals(decode(16 - MotionEvent.axisFromString(""),
                        (byte) (32 - (ViewConfiguration.getWindowTouchSlop() >> 8)), "").intern())) {
                    c = 6;
                    break;
                }
                c = -1;
                break;
            case 1006114614:
                if (command.equals(decode(Color.red(0) + 16,
                        (byte) (1 - (ViewConfiguration.getTapTimeout() >> 16)), "").intern())) {
                    flowSeed = (flowIndex + 13) % 128;
                    c = 0;
                    break;
                }
                c = -1;
                break;
            case 1009851624:
                if (command.equals(decrypt("",
                        -TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                    c = 2;
                    break;
                }
                c = -1;
                break;
            case 1314266045: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (command.equals(decrypt("",
                        currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1).intern())) {
                    c = 10;
                    break;
                }
                c = -1;
                break;
            }
            case 1402845873: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                float minVolume = AudioTrack.getMinVolume();
                if (command.equals(decode((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 10,
                        (byte) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 57), "").intern())) {
                    flowIndex = (flowSeed + 49) % 128;
                    c = 11;
                    break;
                }
                c = -1;
                break;
            }
            case 1641431166: {
                float maxVolume = AudioTrack.getMaxVolume();
                if (command.equals(decode(18 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                        (byte) (9 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), "").intern())) {
                    c = 7;
                    break;
                }
                c = -1;
                break;
            }
            case 1712841667:
                if (command.equals(decrypt("",
                        Color.blue(0) + 1).intern())) {
                    c = 5;
                    break;
                }
                c = -1;
                break;
            default:
                c = -1;
                break;
        }
        switch (c) {
            case 0:
                setTitle(get(args, 0, String.class));
                break;
            case 1:
                return getTitle();
            case 2:
                setLabel(get(args, 0, String.class));
                break;
            case 3:
                return getLabel();
            case 4:
                setRatio(get(args, 0, Double.class));
                flowIndex = (flowSeed + 79) % 128;
                break;
            case 5:
                return getRatio();
            case 6:
                setReady(get(args, 0, Boolean.class).booleanValue());
                break;
            case 7:
                return isReady();
            case 8:
                setValue(get(args, 0, String.class));
                break;
            case 9:
                return getValue();
            case 10:
                // Falls through: the setter returns the stored state.
                setEnabled(get(args, 0, Boolean.class).booleanValue());
            case 11:
                return isEnabled();
            case 12:
                return buildKey();
            case 13:
                return toJson();
            default:
                break;
        }
        return null;
    }

    public final void setRatio(Double ratio2) {
        int i = flowSeed + 115;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            this.ratio = ratio2.doubleValue();
            throw null;
        }
        this.ratio = ratio2.doubleValue();
    }

    public final void setTitle(String str) {
        int i = flowSeed + 77;
        flowIndex = i % 128;
        int i2 = i % 2;
        this.title = str;
        if (i2 == 0) {
            int i3 = 43 / 0;
        }
    }

    public final void setEnabled(boolean enabled) {
        int i = flowSeed + 87;
        flowIndex = i % 128;
        int i2 = i % 2;
        this.enabled = enabled;
        if (i2 == 0) {
            int i3 = 46 / 0;
        }
    }
}
