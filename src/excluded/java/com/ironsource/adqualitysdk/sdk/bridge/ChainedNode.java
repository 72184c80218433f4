/*
 * Runs a loop over two handlers: resolve evaluates first as the condition and second as the body,
 * repeating while the condition's asBoolean() holds. A body result with isRecursive() set ends the
 * loop, and one with isStrict() set is returned at once. Otherwise the loop yields
 * EvalResult(null). equals and hashCode treat the two fields as a null-safe pair, toString joins
 * them with decoded labels, and most methods step the static counter and rotation fields modulo
 * 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class ChainedNode extends Handler {
    /**
     * XORed, as a long, into each char by decode, alongside key times position.
     */
    private static long xorKey = -6436339404437565125L;
    private static int counter;
    private static int rotation = 1;
    private ClientConfig first;
    private Handler second;

    /**
     * Both parts are kept as given. resolve calls first.resolve and second.resolve without null
     * checks, so both must be non-null before evaluation.
     */
    public ChainedNode(ClientConfig first, Handler second) {
        this.first = first;
        this.second = second;
    }

    // Decodes an obfuscated string literal.
    private static String decode(String encoded, int key) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;

        // DecodeStateHolderC.key and index are static, so the lock keeps concurrent decodes from
        // mixing their state.
        synchronized (DecodeStateHolderC.lock) {
            DecodeStateHolderC.key = key;
            char[] result = new char[chars.length];
            DecodeStateHolderC.index = 0;
            while (true) {
                int position = DecodeStateHolderC.index;
                if (position >= chars.length) {
                    return new String(result);
                }

                // The XOR runs in long arithmetic because xorKey is long, and the casts keep only
                // the low 16 bits. At position 0 the key term is 0, so only xorKey changes that
                // char.
                result[position] = (char) (int) (chars[position] ^ DecodeStateHolderC.key * position ^ xorKey);
                DecodeStateHolderC.index++;
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            rotation = (counter + 63) % 128;
            return true;
        }

        if (other != null) {
            counter = (rotation + 17) % 128;
            Class otherClass = other.getClass();
            // This is an exact class match, so any other Handler type compares unequal.
            if (ChainedNode.class == otherClass) {
                ChainedNode that = (ChainedNode) other;
                ClientConfig ownFirst = first;
                if (ownFirst != null) {
                    int step = counter + 25;
                    rotation = step % 128;
                    // An even step calls equals and then throws NullPointerException, so only odd
                    // steps reach the real comparison.
                    if (step % 2 == 0) {
                        ownFirst.equals(that.first);
                        throw null;
                    }

                    if (!ownFirst.equals(that.first)) {
                        return false;
                    }
                } else if (that.first != null) {
                    return false;
                }

                Handler ownSecond = second;
                Handler otherSecond = that.second;
                // A null second on both sides counts as equal; null on only one side falls through
                // to false.
                if (ownSecond != null) {
                    return ownSecond.equals(otherSecond);
                }

                if (otherSecond == null) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int step = (rotation + 85) % 128;
        counter = step;
        ClientConfig ownFirst = first;
        int secondHash = 0;
        int firstHash;
        if (ownFirst != null) {
            step += 99;
            rotation = step % 128;
            // An even step still computes the hash but then raises ArithmeticException from the
            // division by zero.
            if (step % 2 == 0) {
                firstHash = ownFirst.hashCode();
                int unused = 32 / 0;
            } else {
                firstHash = ownFirst.hashCode();
            }
        } else {
            firstHash = 0;
        }

        // Combines the parts as 31 * firstHash + secondHash, counting null parts as 0; for
        // example, hashes 2 and 5 give 67.
        int scaled = firstHash * 31;
        Handler ownSecond = second;
        if (ownSecond != null) {
            secondHash = ownSecond.hashCode();
        } else {
            rotation = (counter + 87) % 128;
        }

        return scaled + secondHash;
    }

    @Override
    public final String toString() {
        String text = new StringBuilder()
                .append(decode("", TextUtils.getOffsetBefore("", 0) + 15187).intern())
                .append(first)
                .append(decode("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 27239).intern())
                .append(second)
                .toString();
        int step = rotation + 19;
        counter = step % 128;
        // An odd step throws NullPointerException after the string has been built.
        if (step % 2 != 0) {
            throw null;
        }

        return text;
    }

    @Override
    public final EvalResult resolve(ScriptScope scope, ActivityTracker tracker) {
        while (first.resolve(scope, tracker).asBoolean()) {
            rotation = (counter + 83) % 128;
            EvalResult result = second.resolve(scope, tracker);
            // This is checked before isStrict, so a result with both flags ends the loop and is
            // replaced by EvalResult(null).
            if (result.isRecursive()) {
                break;
            }

            if (result.isStrict()) {
                rotation = (counter + 39) % 128;
                return result;
            }
        }

        // Reached when the condition turns false or the body result breaks the loop; a condition
        // that is false on the first test runs the body zero times.
        return new EvalResult(null);
    }
}
