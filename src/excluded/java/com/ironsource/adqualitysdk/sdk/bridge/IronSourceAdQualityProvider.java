/*
 * Supplies adapter details for the IronSourceAdQuality entry class. String details are cut from a
 * shared cipher table and passed through up to four steps, then returned directly, paired or
 * wrapped in a StringDescriptor. Each getter also advances the static counters nextSlot and
 * lastSlot modulo 128, and some choose a branch from the parity of a counter sum. The decoder's
 * loop position is a static field of ByteDecodeState, so all decoding runs under that class's
 * lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

public final class IronSourceAdQualityProvider implements AdapterInfoProvider
{

    @Override
    public final String getPrimaryName()
    {
        // The parity of nextSlot + 93 decides whether the decoded text is reversed; with nextSlot
        // at 1 the sum 94 is even, so reverse is false.
        int i = nextSlot + 93;
        lastSlot = i % 128;
        String s = (i % 2 != 0
                ? decodeString(true, "", new int[]{})
                : decodeString(false, "", new int[]{})).intern();
        nextSlot = (lastSlot + 65) % 128;
        return s;
    }

    @Override
    public final DescriptorHolder.NamePair getNamePair()
    {
        // The first name passes null for the flag string, so its decoding skips the flag-unfolding
        // step.
        DescriptorHolder.NamePair namepair = new DescriptorHolder.NamePair(decodeString(true, null, new int[]{}).intern(),
                decodeString(false, "", new int[]{}).intern());
        nextSlot = (lastSlot + 85) % 128;
        return namepair;
    }

    @Override
    public final Class getTargetClass()
    {
        int i = lastSlot + 25;
        nextSlot = i % 128;
        if(i % 2 == 0) {
            throw null;
        }
        return IronSourceAdQuality.class;
    }

    @Override
    public final String getSecondaryName()
    {
        // nextSlot is set from lastSlot before decoding, then lastSlot from the new nextSlot
        // afterward.
        nextSlot = (lastSlot + 27) % 128;
        String s = decodeString(false, "", new int[]{}).intern();
        int i = nextSlot + 109;
        lastSlot = i % 128;
        if(i % 2 != 0)
        {
            int unused = 42 / 0;
        }
        return s;
    }

    @Override
    public final Descriptor getDescriptor()
    {
        Descriptor descriptor = new StringDescriptor(decodeString(false, "", new int[]{}).intern());
        int i = lastSlot + 17;
        nextSlot = i % 128;
        if(i % 2 == 0) {
            throw null;
        }
        return descriptor;
    }

    // Copies a slice of the cipher table, then optionally unfolds it with the flag bytes,
    // rotates it, reverses it and shifts every character down.
    private static String decodeString(boolean reverse, String s, int[] params)
    {
        try
        {
            byte[] flags = s != null ? s.getBytes("") : null;
            String result;
            synchronized (ByteDecodeState.lock)
            {
                // params must hold four entries, in this order: table offset, length, character
                // shift and left rotation.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = cipherTable;
                char[] chars = new char[length];
                // Copies length characters starting at offset, so offset + length must stay within
                // cipherTable.
                System.arraycopy(table, offset, chars, 0, length);
                // Each output is twice the input character plus its flag bit, minus the previous
                // output: inputs 3 and 5 with flags 1 and 0 give 7, then 10 - 7 = 3. flags needs
                // at least length bytes.
                if(flags != null)
                {
                    char[] decoded = new char[length];
                    ByteDecodeState.index = 0;
                    char previous = '\0';
                    while(true)
                    {
                        int index = ByteDecodeState.index;
                        if(index >= length) {
                            break;
                        }
                        if(flags[index] == 1) {
                            decoded[index] = (char)((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char)((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        ByteDecodeState.index = index;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation, so with length 5 and rotation 2, abcde becomes cdeab;
                // rotation must not exceed length.
                if(rotation > 0)
                {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                // Reversal runs after rotation, so the two steps always apply in that order.
                if(reverse)
                {
                    char[] reversed = new char[length];
                    ByteDecodeState.index = 0;
                    while(true)
                    {
                        int index = ByteDecodeState.index;
                        if(index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        ByteDecodeState.index = index;
                    }
                    chars = reversed;
                }
                // Each character is lowered by params[2], which is the same value as shift; a zero
                // or negative shift skips this step.
                if(shift > 0)
                {
                    ByteDecodeState.index = 0;
                    while(true)
                    {
                        int index = ByteDecodeState.index;
                        if(index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        ByteDecodeState.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        }
        catch(Throwable thrown)
        {
            // Checked exceptions from getBytes(String) are rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is erased at runtime, so the original throwable propagates; the return type
        // only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    /**
     * Counters kept in 0 to 127 by the getters' modulo 128 updates; nextSlot starts at 1.
     */
    private static int lastSlot;
    private static int nextSlot = 1;
    /**
     * Source of every decoded string; each call reads only the slice that its params select.
     */
    private static char cipherTable[] = "".toCharArray();

}
