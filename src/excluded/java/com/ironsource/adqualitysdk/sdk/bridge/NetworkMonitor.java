package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import numeric.MathUtil;

import org.json.JSONObject;

public final class NetworkMonitor {
    private static int stateCounter = 1;
    private static int flowIndex;
    private static char charShift = '\u0006';
    private static char[] charTable = {};
    private boolean stopped = false;
    private final NetworkReceiver receiver;

    public NetworkMonitor(Context context) {
        receiver = new NetworkReceiver(context.getApplicationContext());
    }

    // Pairwise substitution of characters over a square character grid
    private static String decode(int i, byte b, String str) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (DecodeLock.lock) {
            char[] table = charTable;
            char shift = charShift;
            char[] cArr = new char[i];
            if (i % 2 != 0) {
                i--;
                cArr[i] = (char) (charArray[i] - b);
            }
            if (i > 1) {
                DecodeLock.index = 0;
                while (DecodeLock.index < i) {
                    DecodeLock.charA = charArray[DecodeLock.index];
                    DecodeLock.charB = charArray[DecodeLock.index + 1];
                    if (DecodeLock.charA == DecodeLock.charB) {
                        cArr[DecodeLock.index] = (char) (DecodeLock.charA - b);
                        cArr[DecodeLock.index + 1] = (char) (DecodeLock.charB - b);
                    } else {
                        DecodeLock.rowA = DecodeLock.charA / shift;
                        DecodeLock.colA = DecodeLock.charA % shift;
                        DecodeLock.rowB = DecodeLock.charB / shift;
                        DecodeLock.colB = DecodeLock.charB % shift;
                        if (DecodeLock.colA == DecodeLock.colB) {
                            DecodeLock.rowA = MathUtil.shiftIndex(DecodeLock.rowA, shift, 1, shift);
                            DecodeLock.rowB = MathUtil.shiftIndex(DecodeLock.rowB, shift, 1, shift);
                            cArr[DecodeLock.index] = table[(DecodeLock.rowA * shift) + DecodeLock.colA];
                            cArr[DecodeLock.index + 1] = table[(DecodeLock.rowB * shift) + DecodeLock.colB];
                        } else if (DecodeLock.rowA == DecodeLock.rowB) {
                            DecodeLock.colA = MathUtil.shiftIndex(DecodeLock.colA, shift, 1, shift);
                            DecodeLock.colB = MathUtil.shiftIndex(DecodeLock.colB, shift, 1, shift);
                            cArr[DecodeLock.index] = table[(DecodeLock.rowA * shift) + DecodeLock.colA];
                            cArr[DecodeLock.index + 1] = table[(DecodeLock.rowB * shift) + DecodeLock.colB];
                        } else {
                            cArr[DecodeLock.index] = table[(DecodeLock.rowA * shift) + DecodeLock.colB];
                            cArr[DecodeLock.index + 1] = table[(DecodeLock.rowB * shift) + DecodeLock.colA];
                        }
                    }
                    DecodeLock.index += 2;
                }
            }
            return new String(cArr);
        }
    }

    public static NetworkReceiver receiverOf(NetworkMonitor networkMonitor) {
        int i = stateCounter;
        int i2 = i + 53;
        flowIndex = i2 % 128;
        int i3 = i2 % 2;
        NetworkReceiver networkReceiver = networkMonitor.receiver;
        if (i3 != 0) {
            throw null;
        }
        flowIndex = (i + 3) % 128;
        return networkReceiver;
    }

    public static void loadFor(NetworkMonitor networkMonitor, ResponseListener responseListener, Provider provider) {
        int i = stateCounter + 117;
        flowIndex = i % 128;
        int i2 = i % 2;
        networkMonitor.load(responseListener, provider);
        if (i2 != 0) {
            int i3 = 88 / 0;
        }
    }

    public final void stop() {
        int i = stateCounter + 93;
        flowIndex = i % 128;
        this.receiver.unregister();
        this.stopped = true;
    }

    public final NetworkReceiver getReceiver() {
        int i = stateCounter + 1;
        int i2 = i % 128;
        flowIndex = i2;
        if (i % 2 != 0) {
            throw null;
        }
        NetworkReceiver networkReceiver = this.receiver;
        stateCounter = (i2 + 13) % 128;
        return networkReceiver;
    }

    public final void send(String str, JSONObject jSONObject, ResponseListener responseListener) {
        int i = stateCounter + 125;
        flowIndex = i % 128;
        boolean empty;
        if (i % 2 != 0) {
            empty = TextUtils.isEmpty(str);
            int i2 = 27 / 0;
        } else {
            empty = TextUtils.isEmpty(str);
        }
        if (empty) {
            Logger2.logWarning(decode(13 - TextUtils.lastIndexOf("", '0'), (byte) (57 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), "").intern(), decode(77 + (android.os.Process.myPid() >> 22), (byte) (33 - Color.alpha(0)), "").intern());
            int i2 = flowIndex + 75;
            stateCounter = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 44 / 0;
            }
            return;
        }
        load(responseListener, new IsClosure4(jSONObject, str));
    }

    private void load(ResponseListener responseListener, Provider provider) {
        int i = (flowIndex + 21) % 128;
        stateCounter = i;
        if (this.stopped) {
            i += 13;
            flowIndex = i % 128;
            String str = decode(16777230 + Color.rgb(0, 0, 0), (byte) (57 - View.MeasureSpec.getMode(0)), "").intern();
            int i2 = 63 + Color.red(0);
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            Logger2.logError(str, decode(i2, (byte) (31 - (packedPosition < 0 ? -1 : (packedPosition == 0 ? 0 : 1))), "").intern());
            return;
        }
        CryptoHelper.runAsync(new IsClosure3(this, responseListener, provider));
        int i2 = stateCounter + 115;
        flowIndex = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }

    public interface Provider {
        HttpResponse get();
    }
}
