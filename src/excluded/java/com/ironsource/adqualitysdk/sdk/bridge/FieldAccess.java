/*
 * Assigns the result of one expression to a named variable. evaluate resolves the value
 * expression, stores its raw value in the call context under the key's name and returns the same
 * EvalResult. An assignment can therefore be used as an expression whose result is the assigned
 * value. equals and hashCode compare key and value with null-safe checks, and toString prints key,
 * a decoded separator and value. decode builds strings from the small char table and guards the
 * shared DecodeState fields with its lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.UnsupportedEncodingException;

public final class FieldAccess extends Expression {
    private VariableKey key;
    private Expression value;
    /**
     * Source chars for decode; each call copies a slice of it chosen by u[0] and u[1].
     */
    private static char[] table = {42, 98, 98};

    private static int counter = 1;
    private static int position = 0;

    public FieldAccess(VariableKey key, Expression value, ExpressionInfo tokens) {
        super(tokens);
        this.key = key;
        this.value = value;
    }

    // Decodes an obfuscated string constant: copy from the table, then unmask, rotate, reverse and shift.
    private static String decode(String t, boolean y, int[] u) {
        try {
            final byte[] row = t != null ? t.getBytes("ISO-8859-1") : null;
            synchronized (DecodeState.lock) {
                // u packs four parameters: the start and length of the table slice, a value
                // subtracted from every char, and a rotation amount. u must hold at least four
                // entries.
                final int start = u[0];
                final int length = u[1];
                final int key = u[2];
                final int seed = u[3];
                final char[] symbols = table;
                char[] main = new char[length];
                System.arraycopy(symbols, start, main, 0, length);
                // When t is given, each char becomes twice the table char, plus one where row
                // holds 1, minus the previous output char (0 for the first). Example: table chars
                // 5 and 4 with row 1 and 0 give 11, then 8 - 11, which the char cast wraps to
                // 65533.
                if (row != null) {
                    final char[] decorated = new char[length];
                    char helper = 0;
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        if (row[DecodeState.index] == 1) {
                            decorated[DecodeState.index] = (char) ((main[DecodeState.index] << 1) + 1 - helper);
                        } else {
                            decorated[DecodeState.index] = (char) ((main[DecodeState.index] << 1) - helper);
                        }
                        helper = decorated[DecodeState.index];
                        DecodeState.index++;
                    }
                    main = decorated;
                }
                // Rotates left by seed: with length 5 and seed 2, the result is chars 2, 3 and 4
                // followed by chars 0 and 1.
                if (seed > 0) {
                    final char[] chars = new char[length];
                    System.arraycopy(main, 0, chars, 0, length);
                    final int shift = length - seed;
                    System.arraycopy(chars, 0, main, shift, seed);
                    System.arraycopy(chars, seed, main, 0, shift);
                }
                // The reversal runs after the rotation, and the result depends on that order.
                if (y) {
                    final char[] chars = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        chars[DecodeState.index] = main[(length - DecodeState.index) - 1];
                        DecodeState.index++;
                    }
                    main = chars;
                }
                // The subtraction runs last, after unmasking, rotation and reversal; it reads u[2]
                // directly, which is the same value as key.
                if (key > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        main[DecodeState.index] -= u[2];
                        DecodeState.index++;
                    }
                }
                return new String(main);
            }
        } catch (final UnsupportedEncodingException e) {
            // rethrow lets the checked exception leave a method that declares none.
            throw rethrow(e);
        }
    }

    @Override
    public final boolean equals(Object o) {
        position = (counter + 99) % 128;
        if (this == o) {
            return true;
        }

        if (o != null) {
            if (FieldAccess.class == o.getClass()) {
                final FieldAccess that = (FieldAccess) o;

                if (key != null) {
                    position = (counter + 119) % 128;
                    if (!key.equals(that.key)) {
                        counter = (position + 107) % 128;
                        return false;
                    }
                } else if (that.key != null) {
                    return false;
                }

                // Values match when both are null or when equals holds, mirroring the key check
                // above.
                return value != null ? value.equals(that.value) : that.value == null;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int j = 0;
        if (key != null) {
            j = key.hashCode();
            position = (counter + 53) % 128;
        }
        // Combines 31 times the key hash with the value hash, using 0 for a null part: key hash 2
        // and value hash 5 give 67.
        final int maybe = j * 31;

        if (value != null) {
            position = (counter + 65) % 128;
            return value.hashCode() + maybe;
        }

        return maybe;
    }

    @Override
    public final String toString() {
        final StringBuilder s = new StringBuilder();
        s.append(key);
        s.append(decode("", true, new int[]{}).intern());
        s.append(value);
        position = (counter + 63) % 128;
        return s.toString();
    }

    @Override
    public final EvalResult evaluate(CallContext scope, ActivityTracker variables) {
        EvalResult vtr;
        position = (counter + 71) % 128;
        if ((counter + 71) % 2 != 0) {
            vtr = value.resolve(scope, variables);
            scope.put(key.getName(), vtr.getValue());
            int tt = 94 / 0;
        } else {
            // The value is resolved before the store, so it is computed from the scope as it was
            // before this assignment.
            vtr = value.resolve(scope, variables);
            // The scope receives the raw value, so marks on vtr are not kept there, though they
            // stay on the returned result.
            scope.put(key.getName(), vtr.getValue());
        }
        counter = (position + 95) % 128;
        if ((position + 95) % 2 == 0) {
            throw null;
        }
        return vtr;
    }

    /**
     * Returns the target key given to the constructor.
     */
    public final VariableKey getKey() {
        position = (counter + 25) % 128;
        VariableKey temp = this.key;
        counter = (position + 67) % 128;
        if ((position + 67) % 2 == 0) {
            throw null;
        }
        return temp;
    }

    /**
     * After erasure the cast to T is not checked, so the original throwable propagates unchanged.
     * The declared RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable toRethrow) throws T {
        throw (T) toRethrow;
    }
}
