/*
 * Supplies adapter details through AdapterInfoProvider: a prefix, a suffix, a NamePair and a
 * GreenColorProvider token, each built from strings produced by decodeString, plus
 * IronSourceAdQuality as the target class. Every accessor also advances the shared static counters
 * cursor and stateIndex modulo 128. Several accessors test the parity of the new value and throw
 * on one branch, so whether a call returns depends on the counters left by earlier calls.
 * decodeString keeps its loop state in static CipherState fields and holds CipherState.lock for
 * the whole decode.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

public final class AdQualityKeys implements AdapterInfoProvider {
    /**
     * Counter pair stepped by every accessor; values stay in 0..127 because each update takes %
     * 128.
     */
    private static int cursor = 1;
    private static int stateIndex;
    private static int shift;

    static {
        // Subtracted from every decoded char in decodeString, after the delta has been added.
        AdQualityKeys.shift = 50;
    }

    // Decodes an obfuscated string literal: shifts each char, optionally rotates and reverses.
    private static String decodeString(boolean reverse, String encoded, int delta, int length, int rotate) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;

        // CipherState.cursor and CipherState.current are static, so the lock keeps concurrent
        // decodes from overwriting each other's loop position.
        synchronized (CipherState.lock) {
            char[] result = new char[length];
            CipherState.cursor = 0;
            while (CipherState.cursor < length) {
                CipherState.current = chars[CipherState.cursor];
                // The net change per char is delta minus shift; for example, input char 65 with
                // delta 151 becomes 65 + 151 - 50 = 166, truncated to 16 bits.
                result[CipherState.cursor] = (char) (CipherState.current + delta);
                int position = CipherState.cursor;
                result[position] -= AdQualityKeys.shift;
                CipherState.cursor = position + 1;
            }

            if (rotate > 0) {
                CipherState.shift = rotate;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int firstShift = CipherState.shift;
                // Together with the next copy this rotates left by rotate. For "abcde" with rotate
                // 2, copy[0..2) lands at the end and copy[2..5) at the start, giving "cdeab";
                // rotate must not exceed length.
                System.arraycopy(copy, 0, result, length - firstShift, firstShift);
                int secondShift = CipherState.shift;
                System.arraycopy(copy, secondShift, result, 0, length - secondShift);
            }

            if (reverse) {
                char[] reversed = new char[length];
                CipherState.cursor = 0;
                while (CipherState.cursor < length) {
                    int position = CipherState.cursor;
                    // Mirrors the buffer, so "abc" becomes "cba". Reversal runs after rotation,
                    // and swapping the two steps would give a different string.
                    reversed[position] = result[length - position - 1];
                    CipherState.cursor = position + 1;
                }

                result = reversed;
            }

            return new String(result);
        }
    }

    @Override
    public final String getPrefix() {
        // cursor is derived from stateIndex here, and the next steps overwrite it again from the
        // same base.
        cursor = (stateIndex + 1) % 128;
        String text = decodeString(false, "",
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 151,
                51 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                35 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern();
        int step = stateIndex + 77;
        cursor = step % 128;
        // An even step throws NullPointerException before the decoded prefix is returned; only odd
        // steps reach the return.
        if (step % 2 == 0) {
            throw null;
        }

        return text;
    }

    @Override
    public final DescriptorHolder.NamePair createPair() {
        // The first name is decoded with reversal and the second without. All numeric arguments
        // come from Android API calls on fixed inputs.
        DescriptorHolder.NamePair pair = new DescriptorHolder.NamePair(decodeString(true, "",
                154 - android.os.Process.getGidForName(""), 25 - MotionEvent.axisFromString(""),
                26 - Drawable.resolveOpacity(0, 0)).intern(),
                decodeString(false, "", 99 - View.resolveSize(0, 0), View.resolveSizeAndState(0, 0, 0) + 3,
                (KeyEvent.getMaxKeyCode() >> 16) + 3).intern());
        int step = stateIndex + 53;
        cursor = step % 128;
        if (step % 2 == 0) {
            throw null;
        }

        return pair;
    }

    @Override
    public final Class getTargetClass() {
        int step = cursor + 81;
        int nextStep = step % 128;
        stateIndex = nextStep;
        // stateIndex is set before this check, so a call that throws on an odd step has still
        // moved the counters.
        if (step % 2 != 0) {
            throw null;
        }

        nextStep += 93;
        cursor = nextStep % 128;
        if (nextStep % 2 == 0) {
            int unused = 3 / 0;
        }

        return IronSourceAdQuality.class;
    }

    @Override
    public final String getSuffix() {
        // There is no parity check here, so the counter updates never stop the decoded suffix from
        // being returned.
        stateIndex = (cursor + 5) % 128;
        String text = decodeString(true, "", (ViewConfiguration.getWindowTouchSlop() >> 8) + 157,
                View.getDefaultSize(0, 0) + 15, MotionEvent.axisFromString("") + 5).intern();
        stateIndex = (cursor + 29) % 128;
        return text;
    }

    @Override
    public final Descriptor getToken() {
        // Wraps one reversed decoded string in a GreenColorProvider and returns it as the
        // Descriptor; an even stateIndex + 31 throws afterwards.
        GreenColorProvider token = new GreenColorProvider(decodeString(true, "",
                157 - KeyEvent.normalizeMetaState(0), View.resolveSizeAndState(0, 0, 0) + 15,
                (KeyEvent.getMaxKeyCode() >> 16) + 4).intern());
        int step = stateIndex + 31;
        cursor = step % 128;
        if (step % 2 == 0) {
            throw null;
        }

        return token;
    }
}
