package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import net.pubnative.lite.sdk.HyBid;

public final class PubnativeAdapterInfo
        implements AdapterInfoProvider

{
    private static int stateB = 0;

    private static long mixKey = 0;

    private static char xorSeed = (char) 55180;
    private static int cursorB = 1;

    private static int keyIndexB = 0;

    @Override
    public String getAdapterName() {
        cursorB = (keyIndexB + 23) % 128;
        long timeout = ViewConfiguration.getZoomControlsTimeout();
        String intern = decodeMixed(
                "\u0000\u0000\u0000\u0000",
                "",
                "",
                (char) ((timeout < 0 ? -1 : timeout == 0 ? 0 : 1) + 21879),
                ViewConfiguration.getJumpTapTimeout() >> 16
        ).intern();
        keyIndexB = (cursorB + 31) % 128;
        return intern;
    }

    @Override
    public DescriptorHolder.NamePair getDescriptor() {
        DescriptorHolder.NamePair namePair = new DescriptorHolder.NamePair(decodeMixed(
                "\u0000\u0000\u0000\u0000",
                "",

                "",
                (char) View.getDefaultSize(
                        0,
                        0
                ),
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)
        ).intern(),
                decodeMixed(
                        "\u0000\u0000\u0000\u0000",
                        "",
                        "",
                        (char) (25621 - View.resolveSizeAndState(
                                0,
                                0,
                                0
                        )),
                        -2060339172 - Color.green(0)
                ).intern());
        keyIndexB = (cursorB + 87) % 128;
        return namePair;
    }

    @Override
    public Class getSdkClass() {
        int i = cursorB;
        keyIndexB = (i + 63) % 128;
        Class variable = HyBid.class;
        keyIndexB = (i + 101) % 128;
        return variable;
    }

    @Override
    public String getVersionName() {
        cursorB = (keyIndexB + 121) % 128;
        String intern = decodeMixed(
                "\u0000\u0000\u0000\u0000",
                "",
                "",
                (char) KeyEvent.getDeadChar(0, 0),
                -1417748234 - Color.red(0)
        ).intern();
        cursorB = (keyIndexB + 121) % 128;
        return intern;
    }

    @Override
    public Descriptor getProviderDescriptor() {
        PubnativeDescriptor descriptor = new PubnativeDescriptor(decodeMixed(
                "\u0000\u0000\u0000\u0000",
                "",
                "",
                (char) (KeyEvent.getMaxKeyCode() >> 16),
                -1417748234 - KeyEvent.normalizeMetaState(0)
        ).intern()

        );
        int i = cursorB + 15;
        keyIndexB = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return descriptor;
    }

    // Decodes an obfuscated literal with a keystream derived from the seed and key arrays.
    private static String decodeMixed(String seed, String data, String key, char c, int i) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        synchronized (DecodeStateHolder.lock) {
            char[] keyCopy = keyChars.clone();
            char[] seedCopy = seedChars.clone();
            keyCopy[0] = (char) (c ^ keyCopy[0]);
            seedCopy[2] += (char) i;
            int length = dataChars.length;
            char[] decoded = new char[length];
            for (DecodeStateHolder.index = 0;
                 DecodeStateHolder.index < length;
                 DecodeStateHolder.index++) {
                int index = DecodeStateHolder.index;
                int kIndex = (index + 2) % 4;
                int mIndex = (index + 3) % 4;
                char carry = seedCopy[kIndex];
                char value = (char) ((keyCopy[index % 4] * 32718 + carry) % 65535);
                DecodeStateHolder.value = value;
                seedCopy[mIndex] = (char) ((keyCopy[mIndex] * 32718 + carry) / 65535);
                keyCopy[mIndex] = value;
                decoded[index] = (char) (value ^ dataChars[index] ^ mixKey ^ stateB ^ xorSeed);
            }
            return new String(decoded);
        }
    }
}
