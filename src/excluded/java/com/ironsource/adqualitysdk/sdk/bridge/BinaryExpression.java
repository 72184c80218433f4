/*
 * Abstract two-operand expression node that holds left and right expressions while subclasses
 * supply evaluation. Equality and hashing use both operands plus the exact runtime class. The text
 * form joins left, a decoded separator and right, then hands that builder, with a second decoded
 * string, to an external helper.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.ViewConfiguration;

import java.nio.charset.StandardCharsets;

public abstract class BinaryExpression extends Expression {
    private static boolean flagA = true, flagB = true;
    private static char[] table = {(char) 138, (char) 140};
    private static int offset = 47;

    // Decodes an obfuscated string literal through the lookup table.
    private static String decode(String data, int[] meta, int shift, String prefix) {
        byte[] prefixBytes = prefix != null ? prefix.getBytes(StandardCharsets.ISO_8859_1) : null;
        char[] dataChars = data != null ? data.toCharArray() : null;

        // Cursor and length are static fields of DecodeState2, so decoding holds its shared lock
        // to keep concurrent callers from overwriting them.
        synchronized (DecodeState2.lock) {
            char[] result = null;
            char[] lookup = table;
            int mask = offset;

            // Both flags start true and are not changed here, so the prefix branch runs, and it
            // needs a non-null prefix.
            if (flagA) {
                result = new char[DecodeState2.length = prefixBytes.length];
                for (DecodeState2.cursor = 0; DecodeState2.cursor < DecodeState2.length; DecodeState2.cursor++) {
                    // Prefix bytes are read from last to first, each offset by shift to index the
                    // table and then reduced by mask, so a two-byte prefix b0,b1 yields
                    // lookup[b1+shift]-mask followed by lookup[b0+shift]-mask.
                    result[DecodeState2.cursor] = (char) (lookup[prefixBytes[DecodeState2.length - 1 - DecodeState2.cursor] + shift] - mask);
                }
                return new String(result);
            } else if (flagB) {
                result = new char[DecodeState2.length = dataChars.length];
                for (DecodeState2.cursor = 0; DecodeState2.cursor < DecodeState2.length; DecodeState2.cursor++) {
                    result[DecodeState2.cursor] = (char) (lookup[dataChars[DecodeState2.length - 1 - DecodeState2.cursor] - shift] - mask);
                }
                return new String(result);
            } else {
                result = new char[DecodeState2.length = meta.length];
                for (DecodeState2.cursor = 0; DecodeState2.cursor < DecodeState2.length; DecodeState2.cursor++) {
                    result[DecodeState2.cursor] = (char) (lookup[meta[DecodeState2.length - 1 - DecodeState2.cursor] - shift] - mask);
                }
                return new String(result);
            }
        }
    }

    private Expression first;
    private Expression second;

    public BinaryExpression(Expression lhs, Expression rhs, ExpressionInfo info) {
        super(info);
        this.first = lhs;
        this.second = rhs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass rather than using instanceof keeps two different subclasses unequal
        // even when their operands match; the ExpressionInfo is not compared.
        if (obj == null || getClass() != obj.getClass()) return false;

        BinaryExpression other = (BinaryExpression) obj;

        if (first != null ? !first.equals(other.first) : other.first != null) return false;
        if (second != null ? !second.equals(other.second) : other.second != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int h1 = first != null ? first.hashCode() : 0;
        int h2 = second != null ? second.hashCode() : 0;
        // Null operands count as 0, so operand hashes 2 and 5 give 31*2+5 = 67, while swapping
        // them gives 157, which keeps operand order significant.
        return 31 * h1 + h2;
    }

    @Override
    public String toString() {
        return com.velvovik.adapters.exchange.api.rendering.g_2.k(new StringBuilder()
                .append(getLeft().toString())
                .append(decode(null, null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127, "\u0081").intern())
                .append(getRight().toString()), decode(null, null, Color.argb(0, 0, 0, 0) + 127, "\u0082"));
    }

    public final Expression getLeft() {
        return first;
    }

    public final Expression getRight() {
        return second;
    }
}
