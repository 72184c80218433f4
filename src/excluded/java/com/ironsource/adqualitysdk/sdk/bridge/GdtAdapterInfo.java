/*
 * Supplies adapter details for the GDTAdSdk integration: an adapter name, a name pair, the SDK
 * class, a version string and a GdtBridge descriptor. Every string comes from decodeTimed with a
 * mode worked out from platform calls, and is then interned. The static counters cursorC and
 * keyIndexC are shared by all instances and move on each call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtAdapterInfo
        implements AdapterInfoProvider {
    private static long seedC = 7901083279161797992L;

    // Decodes an obfuscated literal; the first four chars of the transformed array act as the key.
    private static String decodeTimed(String text, int mode) {
        char[] chars = text != null ? text.toCharArray() : null;
        synchronized (CipherState2.lock) {
            // CipherState2.transform builds the working array from the seed, the text and the
            // mode; its first four chars then act as a repeating key and are dropped from the
            // result.
            char[] padded = CipherState2.transform(seedC, chars, mode);
            // The counter and index are static fields of CipherState2, which is why the whole loop
            // runs under its lock.
            CipherState2.counter = 4;
            while (CipherState2.counter < padded.length) {
                CipherState2.index = CipherState2.counter - 4;
                // Position 4 uses key char 0 and an index of 0, so only the key char applies;
                // position 5 uses key char 1 and XORs in seedC once.
                padded[CipherState2.counter] = (char) (padded[CipherState2.counter] ^ padded[CipherState2.counter % 4] ^ CipherState2.index * seedC);
                CipherState2.counter++;
            }
            return new String(padded, 4, padded.length - 4);
        }
    }

    private static int cursorC = 1;

    private static int keyIndexC = 0;

    @Override
    public String getAdapterName() {
        int i = keyIndexC + 61;
        cursorC = i % 128;
        // The parity of i picks the mode base. Example: with keyIndexC 0, i is 61 and i2 is 1, so
        // a positive clock gives a mode of 1 - 1 = 0.
        int i2 = i % 2;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        return decodeTimed(
                "",
                i2 == 0 ? 0 - (elapsedRealtime < 0 ? -1 : elapsedRealtime == 0 ? 0 : 1)
                        : 1 - (elapsedRealtime < 0 ? -1 : elapsedRealtime == 0 ? 0 : 1)
        ).intern();
    }

    @Override
    public DescriptorHolder.NamePair getDescriptor() {
        DescriptorHolder.NamePair namePair = new DescriptorHolder.NamePair(decodeTimed(
                "",
                ViewConfiguration.getKeyRepeatTimeout() >> 16
        ).intern(),
                decodeTimed(
                        "",
                        ExpandableListView.getPackedPositionType(0)
                ).intern());
        cursorC = (keyIndexC + 49) % 128;
        return namePair;
    }

    @Override
    public Class getSdkClass() {
        int i = cursorC = (keyIndexC + 7) % 128;
        // A class literal needs GDTAdSdk to resolve at run time, so calling this without that SDK
        // present fails with a linkage error.
        Class variable = GDTAdSdk.class;
        int i2 = i + 51;
        keyIndexC = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return variable;
    }

    @Override
    public String getVersionName() {
        keyIndexC = (cursorC + 69) % 128;
        String intern = decodeTimed(
                "",
                Drawable.resolveOpacity(
                        0,
                        0
                )
        ).intern();
        int i2 = cursorC + 69;
        keyIndexC = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 12 / 0;
        }
        return intern;
    }

    @Override
    public Descriptor getProviderDescriptor() {
        // The descriptor wraps one decoded, interned string.
        GdtBridge descriptor = new GdtBridge(decodeTimed(
                "",
                KeyEvent.getMaxKeyCode() >> 16
        ).intern());
        int i = keyIndexC + 69;
        cursorC = i % 128;
        if (i % 2 == 0) {
            int i2 = 81 / 0;
        }
        return descriptor;
    }
}
