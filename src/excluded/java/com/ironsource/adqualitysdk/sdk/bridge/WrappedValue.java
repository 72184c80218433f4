/*
 * Wraps one ClientConfig and forwards evaluation to it: resolve returns the delegate's result, or
 * EvalResult(null) when there is no delegate. equals and hashCode defer to the delegate and treat
 * two null delegates as equal. toString renders the delegate next to a label built by decode.
 * decode runs a multiply-and-carry generator over a four-char state, XORing its output with each
 * data char under the DecodeStateHolder.table lock. Most methods step the static cursor and index
 * fields modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.velvovik.adapters.exchange.api.rendering.RenderingUtils;

public class WrappedValue extends Handler {
    private static int cursor = 1;
    private static int index;
    /**
     * XORed into every output char by decode, together with offset and salt; being a long, it
     * makes that expression long before the cast to char.
     */
    private static long mask;
    private static char salt = 61937;
    private static int offset;
    /**
     * May be null; every method checks for that before using it.
     */
    private ClientConfig delegate;

    public WrappedValue(ClientConfig delegate) {
        this.delegate = delegate;
    }

    // Decodes an obfuscated string literal.
    private static String decode(String seed, String data, String key, char keyMask, int seedDelta) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;

        // DecodeStateHolder.cursor and last are static, so the lock keeps parallel decodes apart.
        synchronized (DecodeStateHolder.table) {
            // key and seed must each supply at least four chars, since the loop indexes slots 0..3
            // of both copies.
            char[] state = keyChars.clone();
            char[] carry = seedChars.clone();
            // Only the first state char takes keyMask, and only carry[2] takes seedDelta
            // (truncated to 16 bits), so both feed every later output through the recurrence.
            state[0] = (char) (keyMask ^ state[0]);
            carry[2] += (char) seedDelta;
            int length = dataChars.length;
            char[] result = new char[length];
            DecodeStateHolder.cursor = 0;
            while (true) {
                int position = DecodeStateHolder.cursor;
                if (position >= length) {
                    return new String(result);
                }

                // At step p the generator reads state[p % 4] and carry[(p + 2) % 4] and writes
                // slot (p + 3) % 4; at p = 0 that means state[0], carry[2] and slot 3.
                int next = (position + 2) % 4;
                int target = (position + 3) % 4;
                int product = state[position % 4] * 32718;
                char carried = carry[next];
                // Modulo 65535 keeps value within 0..65534; for example, state 2 and carry 5 give
                // (2 * 32718 + 5) % 65535 = 65441.
                char value = (char) ((product + carried) % 65535);
                DecodeStateHolder.last = value;
                // The new carry uses the old state[target], so this line must run before the next
                // line overwrites that slot.
                carry[target] = (char) ((state[target] * 32718 + carried) / 65535);
                state[target] = value;
                int current = DecodeStateHolder.cursor;
                // Each output char is the generator value XORed with the data char, mask, offset
                // and salt, cut to 16 bits.
                result[current] = (char) (int) (value ^ dataChars[current] ^ mask ^ offset ^ salt);
                DecodeStateHolder.cursor = current + 1;
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        int step = cursor;
        index = (step + 1) % 128;
        if (this == other) {
            return true;
        }

        if (other != null) {
            step += 65;
            index = step % 128;
            // An odd step throws NullPointerException, so for non-identical objects only even
            // steps reach the comparison.
            if (step % 2 != 0) {
                throw null;
            }

            // Comparing getClass means a subclass instance never equals a plain WrappedValue,
            // which keeps equals symmetric.
            if (getClass() == other.getClass()) {
                WrappedValue that = (WrappedValue) other;
                ClientConfig own = delegate;
                ClientConfig theirs = that.delegate;
                if (own != null) {
                    return own.equals(theirs);
                }

                if (theirs == null) {
                    index = (cursor + 75) % 128;
                    return true;
                }

                return false;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        int step = (index + 89) % 128;
        cursor = step;
        ClientConfig own = delegate;
        if (own != null) {
            step += 49;
            index = step % 128;
            // An odd step computes the hash and then raises ArithmeticException.
            if (step % 2 != 0) {
                int hash = own.hashCode();
                int unused = 0 / 0;
                return hash;
            }

            return own.hashCode();
        }

        return 0;
    }

    @Override
    public String toString() {
        index = (cursor + 115) % 128;
        // With a delegate, the delegate's text and the decoded label go through
        // RenderingUtils.appendInterned; without one, only the label is returned.
        if (delegate != null) {
            return RenderingUtils.appendInterned(new StringBuilder().append(delegate),
                    decode("\0\0\0\0", "", "",
                    (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 27144),
                    TextUtils.getOffsetAfter("", 0) + 196047839));
        }

        String text = decode("\0\0\0\0", "", "", (char) (Color.alpha(0) + 27144),
                KeyEvent.keyCodeFromString("") + 196047839).intern();
        cursor = (index + 49) % 128;
        return text;
    }

    @Override
    public EvalResult resolve(ScriptScope scope, ActivityTracker tracker) {
        int step = (index + 83) % 128;
        cursor = step;
        ClientConfig own = delegate;
        if (own != null) {
            step += 19;
            index = step % 128;
            // Returns the delegate's result unchanged, including the strict or recursive flags
            // that a surrounding ChainedNode reacts to.
            return own.resolve(scope, tracker);
        }

        EvalResult result = new EvalResult(null);
        int nextStep = index + 51;
        cursor = nextStep % 128;
        // An even nextStep throws NullPointerException, so a null delegate yields EvalResult(null)
        // only on odd steps.
        if (nextStep % 2 == 0) {
            throw null;
        }

        return result;
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public final ClientConfig getDelegate() {
        int step = index = (cursor + 109) % 128;
        ClientConfig own = delegate;
        int nextStep = step + 43;
        cursor = nextStep % 128;
        // An even nextStep raises ArithmeticException before the delegate is returned.
        if (nextStep % 2 == 0) {
            int unused = 41 / 0;
        }

        return own;
    }
}
