/*
 * Represents a quoted name in an expression, which evaluates to a variable lookup rather than to
 * its own text. The constructor stores the text after JsonValueCodec.decode. evaluate passes that
 * text with a decoded constant through StringCodec.decode and looks the result up in the tracker's
 * scope. equals, hashCode and toString use the stored text. decode follows the same table scheme
 * as ConfigParams, under the shared DecodeState2 lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;

import java.io.UnsupportedEncodingException;

public final class StringLiteral extends Expression {
    /**
     * Holds the text after JsonValueCodec.decode, not the raw constructor argument; toString
     * returns it as is.
     */
    private String text;
    private static char[] table = {};
    private static int shift = 33;
    private static boolean useBytes = true;
    private static boolean useChars = true;

    private static int position = 0;
    private static int counter = 1;

    public StringLiteral(String text, ExpressionInfo tokens) {
        super(tokens);
        this.text = JsonValueCodec.decode(text);
    }

    // Decodes an obfuscated string constant by reverse table lookup.
    private static String decode(String s, int[] r, int k, String l) {
        final byte[] raw;
        try {
            // ISO-8859-1 maps each char below 256 to one byte, so for such text the byte count
            // equals the char count.
            raw = l != null ? l.getBytes("ISO-8859-1") : null;
            final char[] arr = s != null ? s.toCharArray() : null;
            synchronized (DecodeState2.lock) {
                final char[] main = table;
                final int off = shift;
                // useBytes is checked first, so the char and int paths are reached only when it is
                // false; this class never reassigns either flag.
                if (useBytes) {
                    DecodeState2.length = raw.length;
                    char[] res = new char[DecodeState2.length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < DecodeState2.length) {
                        // Java bytes are signed, so an input byte above 127 becomes a negative
                        // number before k is added. Input bytes are read from last to first, and
                        // shift is subtracted from each char found in the table.
                        res[DecodeState2.index] = (char) (main[k + (int) raw[(DecodeState2.length - 1) - DecodeState2.index]] - off);
                        DecodeState2.index++;
                    }
                    return new String(res);
                }
                if (useChars) {
                    DecodeState2.length = arr.length;
                    char[] res = new char[DecodeState2.length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < DecodeState2.length) {
                        // On the char path k is subtracted from the input char before the lookup,
                        // where the byte path adds it.
                        res[DecodeState2.index] = (char) (main[(int) arr[(DecodeState2.length - 1) - DecodeState2.index] - k] - off);
                        DecodeState2.index++;
                    }
                    return new String(res);
                }
                DecodeState2.length = r.length;
                char[] res = new char[DecodeState2.length];
                DecodeState2.index = 0;
                while (DecodeState2.index < DecodeState2.length) {
                    res[DecodeState2.index] = (char) (main[r[(DecodeState2.length - 1) - DecodeState2.index] - k] - off);
                    DecodeState2.index++;
                }
                return new String(res);
            }
        } catch (final UnsupportedEncodingException e2) {
            throw rethrow(e2);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            position = (counter + 43) % 128;
            counter = (position + 97) % 128;
            if ((position + 97) % 2 == 0) {
                int temp = 0 / 0;
            }
            return true;
        }
        if (o != null) {
            position = (counter + 99) % 128;
            if ((counter + 99) % 2 != 0) {
                throw null;
            }
            if (StringLiteral.class == o.getClass()) {
                final StringLiteral that = (StringLiteral) o;
                if (text != null) {
                    position = (counter + 3) % 128;
                    if ((counter + 3) % 2 != 0) {
                        text.equals(that.text);
                        throw null;
                    }
                    // With non-null text, equality is String.equals on the stored text.
                    return text.equals(that.text);
                }
                if (that.text == null) {
                    counter = (position + 9) % 128;
                    return (position + 9) % 2 != 0;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        counter = (position + 65) % 128;
        if ((position + 65) % 2 == 0) {
            final int vv = 53 / 0;
        }
        // A null text hashes to 0 and any other text uses the String hash, so the hash follows
        // equality on text.
        if (text == null) {
            return 0;
        }
        final int temp = text.hashCode();
        position = (counter + 39) % 128;
        return temp;
    }

    @Override
    public final String toString() {
        counter = (position + 1) % 128;
        return text;
    }

    @Override
    public final EvalResult evaluate(CallContext scope, ActivityTracker variables) {
        // StringCodec.decode transforms the stored text with a decoded second argument, and the
        // outcome is used as a variable name rather than returned.
        String text = StringCodec.decode(this.text, decode(null, null, 127 - Drawable.resolveOpacity(0, 0), "").intern());
        Object sdw = variables.getScope().lookup(text);
        Object vtr = sdw;
        position = (counter + 33) % 128;
        // The lookup result is wrapped directly, so the literal's value is whatever the tracker's
        // scope holds for that name, with all marks false.
        return new EvalResult(vtr);
    }

    /**
     * Same helper as in FieldAccess: it lets the checked encoding exception escape decode without
     * a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable toRethrow) throws T {
        throw (T) toRethrow;
    }
}
