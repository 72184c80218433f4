/*
 * Wraps a value produced by evaluating an expression, together with three boolean marks: strict,
 * recursive and flagged. Callers read the value raw through getValue, as a number through asNumber
 * or as a truth value through asBoolean. The setters return the same instance, so marks can be
 * chained onto a fresh result. toString puts String values between two decoded pieces and prints
 * anything else with String.valueOf. decode uses DecodeStateHolderC together with ExpressionList,
 * so its lock covers both classes.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;

public final class EvalResult {
    /**
     * May be null or any object; only Boolean, Integer, Long, Double and String get special
     * handling in the conversions.
     */
    private Object value;
    private boolean strict;
    private boolean recursive;
    private boolean flagged;
    /**
     * Only the low 16 bits take effect, because decode casts each XOR result to char.
     */
    private static long seed = -1737096821712889005L;

    private static int cursor = 0;
    private static int flagCursor = 1;

    /**
     * All three marks start false, and only setStrict can clear a mark again.
     */
    public EvalResult(Object value) {
        this.value = value;
    }

    // Decodes an obfuscated string constant with a position-dependent XOR.
    private static String decode(String s, int k) {
        // s must be non-null, because arr.length is read without a check.
        char[] arr = (s != null ? s.toCharArray() : null);
        // The lock guards shift and index, which are static fields of DecodeStateHolderC shared
        // with the decoder in ExpressionList.
        synchronized (DecodeStateHolderC.lock) {
            DecodeStateHolderC.shift = k;
            char[] res = new char[arr.length];
            DecodeStateHolderC.index = 0;
            while (DecodeStateHolderC.index < arr.length) {
                // The mask grows with position: with k = 3, index 0 uses 0, index 1 uses 3 and
                // index 2 uses 6, and each is also XORed with the low bits of seed.
                int m = (DecodeStateHolderC.shift * DecodeStateHolderC.index);
                res[DecodeStateHolderC.index] = (char) (arr[DecodeStateHolderC.index] ^ m ^ seed);
                DecodeStateHolderC.index++;
            }
            return new String(res);
        }
    }

    @Override
    public final String toString() {
        flagCursor = (cursor + 111) % 128;
        // Only String values get the surrounding pieces; a null value falls through to
        // String.valueOf and prints as "null".
        if (value instanceof String) {
            final StringBuilder builder = new StringBuilder();
            builder.append(decode("", 22690 - (Process.getGidForName(""))).intern());
            builder.append(value);
            // The builder holding the first piece and the value is passed, with the second decoded
            // piece, to g_2.k, and the result of that call is returned.
            String ss = com.velvovik.adapters.exchange.api.rendering.g_2.k(builder, decode("", Gravity.getAbsoluteGravity(0, 0) + 22691));
            flagCursor = (cursor + 71) % 128;
            if ((cursor + 71) % 2 == 0) {
                throw null;
            }
            return ss;
        }
        return String.valueOf(value);
    }

    /**
     * Sets the flagged mark and returns this, so the call can follow a constructor directly.
     */
    public final EvalResult setFlagged() {
        flagCursor = (cursor + 13) % 128;
        this.flagged = true;
        return this;
    }

    /**
     * Sets the recursive mark and returns this for chaining; nothing in this class clears it.
     */
    public final EvalResult setRecursive() {
        recursive = true;
        cursor = (flagCursor + 21) % 128;
        if ((flagCursor + 21) % 2 != 0) {
            int cc = 63 / 0;
        }
        return this;
    }

    public final boolean isFlagged() {
        cursor = (flagCursor + 93) % 128;
        if ((flagCursor + 93) % 2 != 0) {
            int vv = 17 / 0;
        }
        final boolean flagged = this.flagged;
        cursor = (flagCursor + 65) % 128;
        if ((flagCursor + 65) % 2 != 0) {
            throw null;
        }
        return flagged;
    }

    /**
     * Returns only Integer, Long and Double values, as the stored object without conversion.
     * Float, Short, BigDecimal and every non-number give null, so callers must handle null.
     */
    public final Number asNumber() {
        if (value instanceof Integer) {
            flagCursor = (cursor + 69) % 128;
            if ((cursor + 69) % 2 == 0) {
                Integer hh = (Integer) value;
                throw null;
            }
            return ((Integer) value);
        } else if (value instanceof Long) {
            flagCursor = (cursor + 103) % 128;
            if ((cursor + 103) % 2 == 0) {
                Long vv = (Long) value;
                throw null;
            }
            return ((Long) value);
        } else if (value instanceof Double) {
            final Double v = (Double) value;
            flagCursor = (cursor + 5) % 128;
            if ((cursor + 5) % 2 == 0) {
                throw null;
            }
            return v;
        }
        return null;
    }

    public final boolean isStrict() {
        flagCursor = (cursor + 117) % 128;
        final boolean ss = this.strict;
        cursor = (flagCursor + 43) % 128;
        return ss;
    }

    public final boolean isRecursive() {
        cursor = (flagCursor + 9) % 128;
        if ((flagCursor + 9) % 2 != 0) {
            throw null;
        }
        return this.recursive;
    }

    /**
     * Unlike the other setters this one takes the new value, so it can also clear the mark.
     */
    public final EvalResult setStrict(boolean strict) {
        flagCursor = (cursor + 103) % 128;
        if ((cursor + 103) % 2 == 0) {
            this.strict = strict;
            throw null;
        }
        this.strict = strict;
        flagCursor = (cursor + 101) % 128;
        return this;
    }

    /**
     * Truth rules: null is false, a Boolean is used as stored, numbers are true when nonzero,
     * Strings are true when non-empty, and any other object is true. For example, the String "0"
     * is true, and so is an empty List.
     */
    public final boolean asBoolean() {

        if (value == null) {
            flagCursor = (cursor + 57) % 128;
            if ((cursor + 57) % 2 == 0) {
                int rr = 97 / 0;
            }
            return false;
        }
        if (value instanceof Boolean) {
            cursor = (flagCursor + 113) % 128;
            return (Boolean) value;
        }
        if (value instanceof Integer) {
            flagCursor = (cursor + 3) % 128;
            return (Integer) value != 0;
        }
        if (value instanceof Long) {
            cursor = (flagCursor + 73) % 128;
            return (Long) value != 0L;
        }
        if (value instanceof Double) {
            // NaN is unequal to 0.0, so a NaN value counts as true.
            return (Double) value != 0.0D;
        }
        if (value instanceof String) {
            flagCursor = (cursor + 19) % 128;
            if ((cursor + 19) % 2 == 0) {
                TextUtils.isEmpty((String) value);
                throw null;
            }
            return !TextUtils.isEmpty((String) value);
        }
        return true;
    }

    /**
     * Returns the stored value unchanged, including null.
     */
    public final Object getValue() {
        Object temp = this.value;
        cursor = (flagCursor + 27) % 128;
        if ((flagCursor + 27) % 2 != 0) {
            throw null;
        }
        return temp;
    }
}
