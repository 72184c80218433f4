/*
 * Implements AdapterInfoProvider for an external ad SDK. Each string getter runs a fixed int array
 * through decode, which applies a 16-round Feistel-style block transform while holding the
 * XteaCipher lock, and then interns the result. getTargetClass returns the SDK's entry class.
 * Every method also steps the static counters state and seed modulo 128, and some methods branch
 * on their parity.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;

import com.hyprmx.android.sdk.placement.PlacementType;

public final class HyprMxProbe implements AdapterInfoProvider {
    // State driving the opaque branch checks.
    private static int state;
    private static int seed = 1;
    /**
     * Template key that decode clones on every call, so whatever transformKey does to its array
     * never reaches this field.
     */
    private static int[] cipherKey = {};

    @Override
    public final DescriptorHolder.NamePair getPair() {
        DescriptorHolder.NamePair namePair = new DescriptorHolder.NamePair(decode(new int[]{}, 17 - (android.os.Process.myPid() >> 22)).intern(), decode(new int[]{}, 2 - TextUtils.lastIndexOf("", '0', 0)).intern());
        state = (seed + 81) % 128;
        return namePair;
    }

    @Override
    public final Descriptor getLabel() {
        HostLabel hostLabel = new HostLabel(decode(new int[]{}, Drawable.resolveOpacity(0, 0) + 6).intern());
        int i = seed + 109;
        state = i % 128;
        if (i % 2 == 0) {
            return hostLabel;
        }
        throw null;
    }

    @Override
    public final String getSecondaryName() {
        seed = (state + 77) % 128;
        float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        // complexToFraction(0, ...) is 0.0, so the sign term is 0 and the decoded length is 6.
        String intern = decode(new int[]{}, 6 - (fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1)).intern();
        int i = state + 53;
        seed = i % 128;
        if (i % 2 == 0) {
            int trap = 39 / 0;
        }
        return intern;
    }

    @Override
    public final String getHost() {
        state = (seed + 95) % 128;
        float minVolume = AudioTrack.getMinVolume();
        // getMinVolume returns 0.0, so the sign term is 0 and the decoded length is 46.
        String intern = decode(new int[]{}, 46 - (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1)).intern();
        state = (seed + 103) % 128;
        return intern;
    }

    @Override
    public final Class getTargetClass() {
        int i = seed + 39;
        state = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        // Resolving this class literal needs the SDK on the classpath; without it the call fails
        // with NoClassDefFoundError.
        return PlacementType.class;
    }

    // Decodes an obfuscated string constant with the block cipher.
    private static String decode(int[] data, int length) {
        // XteaCipher.index, left and right are static and shared by every decoder, so the whole
        // pass holds the lock.
        synchronized (XteaCipher.lock) {
            char[] block = new char[4];
            // Each two-int block becomes four chars, so output is twice data's length. data must
            // hold an even count because position + 1 is read without a check.
            char[] output = new char[(data.length << 1)];
            int[] key = (int[]) cipherKey.clone();
            XteaCipher.index = 0;
            while (true) {
                int position = XteaCipher.index;
                if (position >= data.length) {
                    // Cuts the block padding down to length, which must not exceed output.length
                    // or the String constructor throws.
                    return new String(output, 0, length);
                }
                int high = data[position];
                block[0] = (char) (high >> 16);
                block[1] = (char) high;
                int low = data[position + 1];
                block[2] = (char) (low >> 16);
                block[3] = (char) low;
                XteaCipher.left = (block[0] << 16) + block[1];
                XteaCipher.right = (block[2] << 16) + block[3];
                XteaCipher.transformKey(key);
                // Sixteen Feistel rounds use key[0..15]. Each round XORs left with the round key,
                // mixes it through roundFunction into right, and swaps the halves.
                for (int round = 0; round < 16; round++) {
                    int mixed = XteaCipher.left ^ key[round];
                    XteaCipher.left = mixed;
                    XteaCipher.left = XteaCipher.roundFunction(mixed) ^ XteaCipher.right;
                    XteaCipher.right = mixed;
                }
                // Undoes the last round's swap, then XORs right with key[16] and left with
                // key[17].
                int swapped = XteaCipher.left;
                XteaCipher.left = XteaCipher.right;
                XteaCipher.right = swapped;
                int outRight = swapped ^ key[16];
                XteaCipher.right = outRight;
                int outLeft = XteaCipher.left ^ key[17];
                XteaCipher.left = outLeft;
                block[0] = (char) (outLeft >>> 16);
                block[1] = (char) outLeft;
                block[2] = (char) (outRight >>> 16);
                block[3] = (char) outRight;
                XteaCipher.transformKey(key);
                int offset = XteaCipher.index;
                // The output offset is twice the int index, so the block read from data[2..3]
                // fills output[4..7].
                output[offset << 1] = block[0];
                output[(offset << 1) + 1] = block[1];
                output[(offset << 1) + 2] = block[2];
                output[(offset << 1) + 3] = block[3];
                XteaCipher.index = offset + 2;
            }
        }
    }
}
