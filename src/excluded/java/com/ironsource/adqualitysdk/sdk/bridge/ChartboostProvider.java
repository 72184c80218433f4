/*
 * Supplies a fixed set of adapter details for the imported Chartboost SDK. Four getters build
 * strings with the shared table decoder and return them directly, as a name pair or inside a
 * ModuleDescriptor, while the fifth returns the SDK entry class itself. Each getter also advances
 * the static counters stateA and stateB modulo 128, and some branch on the parity of a counter
 * sum. These counters are shared by every instance and updated without a lock, so their values
 * depend on the order of all earlier getter calls.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;

import com.chartboost.sdk.Chartboost;

public final class ChartboostProvider implements AdapterInfoProvider
{

    @Override
    public final String getPrimaryName()
    {
        // Counter example: with stateB at 0, stateA becomes 97 here and then 75 after decoding,
        // since both updates read the unchanged stateB.
        stateA = (stateB + 97) % 128;
        // The result is interned, so repeated calls with equal decoded text hand back the same
        // String instance.
        String s = decodeWithAlphabet(null, null, 175 - AndroidCharacter.getMirror('0'), "").intern();
        stateA = (stateB + 75) % 128;
        return s;
    }

    @Override
    public final DescriptorHolder.NamePair getNamePair()
    {
        // Both halves of the pair go through the same decoder and source; only the shift
        // expression for each is built from a different platform call.
        DescriptorHolder.NamePair namepair = new DescriptorHolder.NamePair(decodeWithAlphabet(null, null, TextUtils.indexOf("", "") + 127, "").intern(),
                decodeWithAlphabet(null, null, 127 - View.resolveSizeAndState(0, 0, 0), "").intern());
        int i = stateA + 53;
        stateB = i % 128;
        if(i % 2 != 0)
        {
            throw null;
        }
        return namepair;
    }

    @Override
    public final Class getTargetClass()
    {
        // stateA is updated first and its new value feeds stateB: with stateB at 0, stateA becomes
        // 37 and stateB becomes (37 + 125) % 128 = 34.
        int i = (stateA = (stateB + 37) % 128) + 125;
        stateB = i % 128;
        if(i % 2 != 0)
        {
            throw null;
        }
        return Chartboost.class;
    }

    @Override
    public final String getSecondaryName()
    {
        // The parity of stateB + 41 chooses between two shift expressions; with stateB at 0 the
        // sum 41 is odd, so the second expression is used and stateA becomes 41.
        int i = stateB + 41;
        stateA = i % 128;
        String s = decodeWithAlphabet(null, null,
                i % 2 == 0 ? 8 - TextUtils.lastIndexOf("", 'E', 1, 0) : 126 - TextUtils.lastIndexOf("", '0', 0, 0),
                "").intern();
        int next = stateA + 29;
        stateB = next % 128;
        if(next % 2 != 0)
        {
            throw null;
        }
        return s;
    }

    @Override
    public final Descriptor getDescriptor()
    {
        // Here the decoded string is wrapped in a ModuleDescriptor instead of being returned
        // directly.
        Descriptor descriptor = new ModuleDescriptor(decodeWithAlphabet(null, null, View.MeasureSpec.getSize(0) + 127, "").intern());
        stateB = (stateA + 73) % 128;
        return descriptor;
    }

    // Maps the codes, read back to front, through the alphabet table.
    private static String decodeWithAlphabet(String charData, int codes[], int shift, String byteData)
    {
        try
        {
            // Only byteData is converted up front; charData and codes are read as they are, so the
            // branch that runs must have a non-null source.
            byte[] bytes = byteData != null ? byteData.getBytes("") : null;
            char[] chars = charData != null ? charData.toCharArray() : null;
            String result;
            // The lock guards CharDecodeState's static index and length, which the loops use as
            // counters; two threads decoding at once would otherwise overwrite each other's
            // position.
            synchronized (CharDecodeState.lock)
            {
                char[] table = alphabet;
                int offset = keyOffset;
                // useBytes is tested first, so while it is set the char and code sources are never
                // read.
                if(useBytes)
                {
                    char[] decoded = new char[CharDecodeState.length = bytes.length];
                    CharDecodeState.index = 0;
                    while(CharDecodeState.index < CharDecodeState.length)
                    {
                        int index = CharDecodeState.index;
                        int last = CharDecodeState.length - 1;
                        int current = CharDecodeState.index;
                        // Output position i reads source position length-1-i, so with three bytes
                        // index 0 reads bytes[2]. This branch adds shift to the byte while the
                        // other two subtract it; keyOffset is then removed, so a table entry of
                        // 200 becomes 53.
                        decoded[index] = (char)(table[bytes[last - current] + shift] - offset);
                        CharDecodeState.index = current + 1;
                    }
                    return new String(decoded);
                }
                if(useChars)
                {
                    char[] decoded = new char[CharDecodeState.length = chars.length];
                    CharDecodeState.index = 0;
                    while(CharDecodeState.index < CharDecodeState.length)
                    {
                        int index = CharDecodeState.index;
                        int last = CharDecodeState.length - 1;
                        int current = CharDecodeState.index;
                        decoded[index] = (char)(table[chars[last - current] - shift] - offset);
                        CharDecodeState.index = current + 1;
                    }
                    return new String(decoded);
                }
                // The int code array is used only when both source flags are clear.
                char[] decoded = new char[CharDecodeState.length = codes.length];
                CharDecodeState.index = 0;
                while(CharDecodeState.index < CharDecodeState.length)
                {
                    int index = CharDecodeState.index;
                    int last = CharDecodeState.length - 1;
                    int current = CharDecodeState.index;
                    decoded[index] = (char)(table[codes[last - current] - shift] - offset);
                    CharDecodeState.index = current + 1;
                }
                result = new String(decoded);
            }
            return result;
        }
        catch(Throwable thrown)
        {
            // Checked exceptions such as the UnsupportedEncodingException that getBytes(String)
            // declares pass through sneakyThrow unchanged instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t) so the
        // compiler sees the path end.
        throw (T) thrown;
    }

    /**
     * Subtracted from every table entry the decoder looks up.
     */
    private static int keyOffset = 147;
    private static char alphabet[] = "".toCharArray();
    /**
     * stateA and stateB stay in 0 to 127 after each getter's modulo 128 update; stateA starts at
     * 1.
     */
    private static int stateA = 1;
    private static int stateB;
    /**
     * Source selectors for decodeWithAlphabet; useBytes starts true and takes precedence over
     * useChars.
     */
    private static boolean useBytes = true;
    private static boolean useChars;

    static 
    {
        // Runs once at class load, before any getter, so useChars is already set on first use.
        useChars = true;
    }
}
