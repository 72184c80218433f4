/*
 * Expression node that reads a named member from whatever value its primary expression resolves
 * to. An ActivityTracker value is asked through getField, and any other object is read by
 * reflection, with any failure folded into a result holding null. Equality and hashing cover
 * primary and alias, and the text form is primary, a decoded separator, then alias.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.nio.charset.StandardCharsets;

public final class FieldAccess2 extends Expression {

    private static char[] table = {
            (char) 23,
    };

    // Decodes an obfuscated string literal from the table.
    private static String decode(String input, boolean reverse, int[] meta) {
        byte[] data = input != null ? input.getBytes(StandardCharsets.ISO_8859_1) : null;
        synchronized (DecodeState.lock) {
            // meta holds, in order, the start index into table, the output length, an amount
            // subtracted from each char and a rotation count.
            int start = meta[0];
            int len = meta[1];
            int addend = meta[2];
            int shift = meta[3];
            char[] output = new char[len];
            for (int i = 0; i < len; i++) {
                output[i] = table[start + i];
            }

            if (data != null) {
                char[] temp = new char[len];
                int prev = 0;
                // Each char becomes twice its table value plus the input bit, minus the previous
                // result: bases 3 and 4 with bits 1 and 0 give 7, then 8-7 = 1. The input must
                // supply at least len bytes.
                for (DecodeState.index = 0; DecodeState.index < len; DecodeState.index++) {
                    if (data[DecodeState.index] == 1) {
                        temp[DecodeState.index] = (char) ((output[DecodeState.index] << 1) + 1 - prev);
                    } else {
                        temp[DecodeState.index] = (char) ((output[DecodeState.index] << 1) - prev);
                    }
                    prev = temp[DecodeState.index];
                }
                output = temp;
            }
            if (shift > 0) {
                char[] temp = new char[len];
                System.arraycopy(output, 0, temp, 0, len);
                // Together these copies rotate left by shift, so with shift 2 the chars abcde
                // become cdeab; shift may not exceed len.
                System.arraycopy(temp, 0, output, len - shift, shift);
                System.arraycopy(temp, shift, output, 0, len - shift);
            }
            if (reverse) {
                char[] temp = new char[len];
                for (DecodeState.index = 0; DecodeState.index < len; DecodeState.index++) {
                    temp[DecodeState.index] = output[len - DecodeState.index - 1];
                }
                output = temp;
            }
            if (addend > 0) {
                for (DecodeState.index = 0; DecodeState.index < len; DecodeState.index++) {
                    output[DecodeState.index] -= meta[2];
                }
            }
            return new String(output);
        }
    }

    private Expression primary;
    private String alias;

    public FieldAccess2(Expression primary, String alias, ExpressionInfo info) {
        super(info);
        this.primary = primary;
        this.alias = alias;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || FieldAccess2.class != obj.getClass()) return false;
        FieldAccess2 other = (FieldAccess2) obj;
        if (primary != null ? !primary.equals(other.primary) : other.primary != null) return false;
        if (alias != null ? !alias.equals(other.alias) : other.alias != null) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = primary != null ? primary.hashCode() : 0;
        result = 31 * result + (alias != null ? alias.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return primary.toString() + decode("\0", false, new int[]{0, 1, 0, 1}).intern() + alias;
    }

    @Override
    public final EvalResult evaluate(CallContext context, ActivityTracker tracker) {
        // resolve must return a non-null result here, since getValue is called on it directly.
        Object source = primary.resolve(context, tracker).getValue();
        if (source instanceof ActivityTracker) {
            return new EvalResult(((ActivityTracker) source).getField(alias));
        } else {
            // Falls back to reflection; any failure yields an empty result.
            try {
                // getDeclaredField sees only fields declared on the runtime class itself, not
                // inherited ones, and setAccessible lets private fields be read; a null source or
                // a missing field ends up in the catch.
                java.lang.reflect.Field field = source.getClass().getDeclaredField(alias);
                field.setAccessible(true);
                return new EvalResult(field.get(source));
            } catch (Exception ex) {
                return new EvalResult(null);
            }
        }
    }
}
