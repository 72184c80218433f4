/*
 * Implements AdapterInfoProvider for an external ad SDK. Each string getter passes a literal and a
 * numeric factor to decode, which XORs every char with a mask built from the factor, the char's
 * position and xorKey, and then interns the result. The methods step the shared state and seed
 * counters modulo 128, and getHost uses their parity to choose its factor.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.inmobi.sdk.InMobiSdk;

public final class InMobiProbe implements AdapterInfoProvider {
    /**
     * Only the low 16 bits of this key affect the result, because each decoded value is cast to
     * char.
     */
    private static long xorKey = -2830724977121250761L;
    // State driving the opaque branch checks.
    private static int state = 0;
    private static int seed = 1;

    @Override
    public final Class getTargetClass() {
        int i = state + 59;
        seed = i % 128;
        if (i % 2 == 0) {
            int trap = 21 / 0;
        }
        return InMobiSdk.class;
    }

    // Decodes an obfuscated string constant by XOR with a position-dependent mask.
    private static String decode(String str, int factor) {
        // A null str leaves chars null, so chars.length throws NullPointerException inside the
        // lock.
        char[] chars = str == null ? null : str.toCharArray();
        synchronized (InterstitialAdapter.lock) {
            InterstitialAdapter.factor = factor;
            char[] output = new char[chars.length];
            InterstitialAdapter.index = 0;
            while (true) {
                int position = InterstitialAdapter.index;
                if (position >= chars.length) {
                    return new String(output);
                }
                // Example: factor 27329 at position 3 gives the int 81987, so the mask is the low
                // 16 bits of 81987 XOR xorKey. At position 0 the mask is just xorKey's low 16
                // bits.
                output[position] = (char) ((int) ((((long) (InterstitialAdapter.factor * position)) ^ xorKey) ^ chars[position]));
                InterstitialAdapter.index++;
            }
        }
    }

    @Override
    public final String getSecondaryName() {
        state = (seed + 29) % 128;
        // The jump-tap timeout is far below 65536, so the shift yields 0 and the factor is 27329,
        // the same factor getLabel uses.
        String intern = decode("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 27329).intern();
        seed = (state + 63) % 128;
        return intern;
    }

    @Override
    public final String getHost() {
        int i = seed + 101;
        state = i % 128;
        return decode("", i % 2 == 0 ? 19727 - (ViewConfiguration.getScrollBarSize() >> 8) : (ViewConfiguration.getScrollBarSize() >>> 68) * 12206).intern();
    }

    @Override
    public final DescriptorHolder.NamePair getPair() {
        // Color.rgb(0, 0, 0) is -16777216, so the first factor is 27449; Color.blue(0) is 0, which
        // leaves 58979.
        DescriptorHolder.NamePair namePair = new DescriptorHolder.NamePair(decode("", -16749767 - Color.rgb(0, 0, 0)).intern(), decode("", 58979 - Color.blue(0)).intern());
        seed = (state + 77) % 128;
        return namePair;
    }

    @Override
    public final Descriptor getLabel() {
        GroupLabel groupLabel = new GroupLabel(decode("", 27329 - ExpandableListView.getPackedPositionGroup(0L)).intern());
        int i = state + 125;
        seed = i % 128;
        if (i % 2 == 0) {
            int trap = 54 / 0;
        }
        return groupLabel;
    }
}
