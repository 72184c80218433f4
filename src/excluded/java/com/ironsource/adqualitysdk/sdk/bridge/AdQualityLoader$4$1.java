/*
 * Runs a deferred step for its loader: when the loader reports ready, it stores a key string in
 * the loader's session state and sets the loader's loading flag. The key string comes from a local
 * decode routine that reads a character table under a shared lock. Each run advances a static
 * counter modulo 128, and the parity of that counter picks one of two shift values and one of two
 * flag values. Nothing happens when the loader is not ready.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

final class AdQualityLoader$4$1 extends Task2 {
    public AdQualityLoader$4$1(AdQualityLoader$4 this$1) {
        super();
        owner = this$1;
    }

    /**
     * Enclosing task instance. run() reaches the loader through it to read readiness and to update
     * session state and the loading flag.
     */
    private AdQualityLoader$4 owner;

    /**
     * Static counters shared by every instance. run() advances them modulo 128 and branches on the
     * parity of the sum.
     */
    private static int stateIndex = 1;
    private static int previousIndex;

    private static int keyOffset = 125;

    /**
     * Mode switches for decode. useBytes selects the byte input. Otherwise useChars selects the
     * char input. The int codes are read only when both are clear.
     */
    private static boolean useBytes = true;
    private static boolean useChars = true;

    private static char[] charTable = {};

    // Decodes an obfuscated string constant from one of the three inputs.
    private static String decode(String chars, int[] codes, int shift, String bytes) {
        try {
            byte[] byteInput = (byte[]) (bytes != null ? bytes.getBytes("") : bytes);
            char[] charInput = (char[]) (chars != null ? chars.toCharArray() : chars);
            String result;
            // DecodeState2 index and length are shared static fields, so the whole loop holds the
            // lock to keep concurrent callers from interleaving positions.
            synchronized (DecodeState2.lock) {
                char[] table = charTable;
                int offset = keyOffset;
                if (useBytes) {
                    char[] output = new char[DecodeState2.length = byteInput.length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < DecodeState2.length) {
                        int position = DecodeState2.index;
                        int last = DecodeState2.length - 1;
                        int current = DecodeState2.index;
                        // Output is filled front to back while input is read back to front (last -
                        // current), so the result is the input reversed. Each element is shifted
                        // into the table and then reduced by keyOffset.
                        output[position] = (char) (table[byteInput[last - current] + shift] - offset);
                        DecodeState2.index = current + 1;
                    }
                    return new String(output);
                }
                if (useChars) {
                    char[] output = new char[DecodeState2.length = charInput.length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < DecodeState2.length) {
                        int position = DecodeState2.index;
                        int last = DecodeState2.length - 1;
                        int current = DecodeState2.index;
                        output[position] = (char) (table[charInput[last - current] - shift] - offset);
                        DecodeState2.index = current + 1;
                    }
                    return new String(output);
                }
                char[] output = new char[DecodeState2.length = codes.length];
                DecodeState2.index = 0;
                while (DecodeState2.index < DecodeState2.length) {
                    int position = DecodeState2.index;
                    int last = DecodeState2.length - 1;
                    int current = DecodeState2.index;
                    output[position] = (char) (table[codes[last - current] - shift] - offset);
                    DecodeState2.index = current + 1;
                }
                result = new String(output);
            }
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public final void run() throws Exception {
        // Trace from fresh counters: previousIndex is 0, so stateIndex becomes 33. Then next is
        // 116 and previousIndex becomes 116, which is even, so the else branch runs.
        stateIndex = (previousIndex + 33) % 128;
        if (AdQualityLoader.isReady(owner.adQualityLoader)) {
            int next = stateIndex + 83;
            previousIndex = next % 128;
            if (next % 2 != 0) {
                // MeasureSpec.getMode(0) is 0, so the shift passed is 121 here and 127 in the else
                // branch. The two branches differ only in that shift and in the loading flag they
                // set.
                AdQualityLoader.getSessionState(owner.adQualityLoader)
                        .setKey(decode(null, null, 121 >>> View.MeasureSpec.getMode(0), "").intern());
                AdQualityLoader.setLoading(owner.adQualityLoader, true);
            } else {
                AdQualityLoader.getSessionState(owner.adQualityLoader)
                        .setKey(decode(null, null, 127 - View.MeasureSpec.getMode(0), "").intern());
                AdQualityLoader.setLoading(owner.adQualityLoader, false);
            }
        }
    }

    /**
     * The unchecked cast lets any Throwable escape without being declared. The RuntimeException
     * return type only lets callers write throw rethrow$(...) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
