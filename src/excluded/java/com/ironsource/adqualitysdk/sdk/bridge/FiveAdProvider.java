/*
 * Supplies adapter details for the imported FiveAd SDK. String details are decrypted from pairs of
 * 16-bit characters, cut to a caller-given length, then returned directly, paired or wrapped in a
 * PluginDescriptor, while one getter returns the SDK entry class. Each getter also moves the
 * static counters stateE and stateF modulo 128. The decrypter's position lives in a shared static
 * field, so decryption runs under ChunkDecodeState's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.five_corp.ad.FiveAd;

public final class FiveAdProvider implements AdapterInfoProvider
{

    @Override
    public final String getPrimaryName()
    {
        stateE = (stateF + 97) % 128;
        // The second argument only sets how many decrypted characters are kept, not how many are
        // processed.
        String s = decodeChars("", 23 - (android.os.Process.myTid() >> 22)).intern();
        int i = stateE + 41;
        stateF = i % 128;
        if(i % 2 != 0)
        {
            int unused = 49 / 0;
        }
        return s;
    }

    @Override
    public final DescriptorHolder.NamePair getNamePair()
    {
        DescriptorHolder.NamePair namepair = new DescriptorHolder.NamePair(decodeChars("", 16 - TextUtils.indexOf("", '0', 0)).intern(),
                decodeChars("", 3 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
        stateF = (stateE + 41) % 128;
        return namepair;
    }

    @Override
    public final Class getTargetClass()
    {
        int i = stateF + 69;
        int slot = i % 128;
        // The parity of stateF + 69 selects the branch, and the same slot value plus 53 then
        // becomes stateF.
        stateE = slot;
        Class<FiveAd> c;
        if(i % 2 == 0)
        {
            c = FiveAd.class;
            int unused = 98 / 0;
        } else
        {
            c = FiveAd.class;
        }
        slot += 53;
        stateF = slot % 128;
        return c;
    }

    @Override
    public final String getSecondaryName()
    {
        // stateE is written twice from an unchanged stateF, so only the second value, (stateF + 9)
        // % 128, survives.
        stateE = (stateF + 49) % 128;
        String s = decodeChars("", 6 - (ViewConfiguration.getTapTimeout() >> 16)).intern();
        stateE = (stateF + 9) % 128;
        return s;
    }

    @Override
    public final Descriptor getDescriptor()
    {
        Descriptor descriptor = new PluginDescriptor(decodeChars("", 5 - android.os.Process.getGidForName("")).intern());
        stateE = (stateF + 35) % 128;
        return descriptor;
    }

    // Runs 16 rounds of a TEA-style block decryption over each character pair.
    private static String decodeChars(String s, int length)
    {
        char[] chars = s != null ? s.toCharArray() : null;
        synchronized (ChunkDecodeState.lock)
        {
            // The whole input is decrypted two characters at a time, and only the first length
            // characters are kept, so length must not exceed the input size.
            char[] decoded = new char[chars.length];
            ChunkDecodeState.index = 0;
            char[] block = new char[2];
            while(true)
            {
                int index = ChunkDecodeState.index;
                if(index >= chars.length)
                    return new String(decoded, 0, length);
                block[0] = chars[index];
                index++;
                block[1] = chars[index];
                // Every pair restarts from the same sum, which drops by 40503 per round; after the
                // first round it is 58224 - 40503 = 17721.
                int sum = 58224;
                for(int round = 0; round < 16; round++)
                {
                    char right = block[1];
                    char left = block[0];
                    // Because + binds tighter than ^, this is right minus ((left + sum) ^ ((left
                    // << 4) + keyC) ^ ((left >>> 5) + keyB)), and the cast wraps the result to 16
                    // bits.
                    char newRight = (char)(right - (left + sum ^ (left << 4) + keyC ^ (left >>> 5) + keyB));
                    block[1] = newRight;
                    // The left half is updated from the new right half, so within each round the
                    // right half must be computed first.
                    int mixed = newRight + sum ^ (newRight << 4) + keyA;
                    block[0] = (char)(left - ((newRight >>> 5) + keyD ^ mixed));
                    sum -= 40503;
                }
                int current = ChunkDecodeState.index;
                decoded[current] = block[0];
                decoded[current + 1] = block[1];
                ChunkDecodeState.index = current + 2;
            }
        }
    }

    private static int stateE = 1;
    /**
     * keyA to keyD are the four fixed 16-bit key words mixed into every round.
     */
    private static char keyA = '\u936B';
    private static char keyB = '\u74e6';
    private static int stateF;
    private static char keyC = '\u3F16';
    private static char keyD = '\uFAF9';

}
