/*
 * Single-operand expression node whose evaluation is simply its operand's fully resolved result.
 * Equality and hashing depend only on that operand. The text form prefixes a decoded string to the
 * operand and passes it, with a second decoded string, to an external helper.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.ViewConfiguration;

public final class UnaryExpression extends Expression {

    private static long cipherKey = -850669941157485632L;

    // Decodes an obfuscated string literal; the first four chars are the key block.
    private static String decode(String data, int offset) {
        char[] chars = data != null ? data.toCharArray() : null;
        synchronized (CipherState2.lock) {
            char[] result = CipherState2.scramble(cipherKey, chars, offset);
            // The first four chars act as a key block: from index 4 on, each char is XORed with
            // the key-block char at index mod 4 and with the low 32 bits of (index-4) times
            // cipherKey.
            CipherState2.index = 4;
            while (CipherState2.index < result.length) {
                CipherState2.mul = CipherState2.index - 4;
                result[CipherState2.index] = (char) (result[CipherState2.index]
                        ^ result[CipherState2.index % 4]
                        ^ (int) (CipherState2.mul * cipherKey));
                CipherState2.index++;
            }
            // The key block is dropped, so the returned text is four chars shorter than the
            // scrambled array.
            return new String(result, 4, result.length - 4);
        }
    }

    private Expression rhs;

    public UnaryExpression(Expression rhs, ExpressionInfo info) {
        super(info);
        this.rhs = rhs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || UnaryExpression.class != obj.getClass()) {
            return false;
        }

        UnaryExpression other = (UnaryExpression) obj;

        if (rhs != null ? !rhs.equals(other.rhs) : other.rhs != null) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int hashOut = rhs != null ? rhs.hashCode() : 0;
        return hashOut;
    }

    @Override
    public final String toString() {
        return com.velvovik.adapters.exchange.api.rendering.g_2.k(new StringBuilder()
                .append(decode("\u719f\u05e9\u2f50\u88c0\u71b7", Color.alpha(0)).intern()).append(rhs),
                decode("\u2f3c\u392c\u3748\u097a\u2f15", ViewConfiguration.getLongPressTimeout() >> 16));
    }

    @Override
    public final EvalResult evaluate(CallContext context, ActivityTracker play) {
        // Calling resolve rather than evaluate means an operand that yields another expression is
        // followed until a plain value or null appears.
        EvalResult result = rhs.resolve(context, play);
        return result;
    }
}
