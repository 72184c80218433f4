/*
 * Chooses between two child handlers by resolving a condition expression against the call context
 * and reading it as a boolean. A true value runs whenTrue, a false one runs whenFalse, and with no
 * whenFalse the result wraps Boolean.FALSE. equals and hashCode combine all three fields and treat
 * null fields safely, using 31 as the hash multiplier. toString builds text from decoded literals,
 * the condition and both children, and picks the separators by whether each child is a
 * CompositeHandler. decode shares static index state in CharCipherState under its lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class ConditionalHandler extends Handler {
    /**
     * The four 16-bit keys used by decode: key2 and key3 mix into the second char of each pair,
     * and key0 and key1 into the first.
     */
    private static char key3 = '\uc082';
    private static int opaqueSeed = 1;
    private static char key2 = '\uf054';
    private static int opaqueState;
    private static char key1 = '\u3c69';
    private static char key0 = '\u83bb';
    private Expression condition;
    private Handler whenTrue;
    private Handler whenFalse;

    public ConditionalHandler(Expression paramExpression, Handler paramHandler1, Handler paramHandler2) {
        this.condition = paramExpression;
        this.whenTrue = paramHandler1;
        this.whenFalse = paramHandler2;
    }

    // Decodes an obfuscated string literal with a TEA-style cipher over pairs of chars.
    private static String decode(String paramString, int paramInt) {
        // A null input leaves arrayOfChar1 null, so decode then fails with a NullPointerException
        // when it reads the length.
        char[] arrayOfChar1 = paramString != null ? paramString.toCharArray() : null;
        synchronized (CharCipherState.lock) {
            // One output slot per input char, and paramInt cuts the result to the decoded length;
            // for example, a two-char literal with length 1 keeps only the first char.
            char[] arrayOfChar2 = new char[arrayOfChar1.length];
            CharCipherState.index = 0;
            char[] arrayOfChar3 = new char[2];
            while (true) {
                int index = CharCipherState.index;
                if (index >= arrayOfChar1.length) {
                    return new String(arrayOfChar2, 0, paramInt);
                }
                // Chars are read in pairs, so input of odd length would read past the end at the
                // second char.
                arrayOfChar3[0] = arrayOfChar1[index];
                index++;
                arrayOfChar3[1] = arrayOfChar1[index];
                // The sum starts at 58224 and falls by 40503 each round. In each round the second
                // char is updated from the first, and then the first from the new second.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = arrayOfChar3[1];
                    char first = arrayOfChar3[0];
                    // The char casts wrap each update modulo 65536.
                    char newSecond = (char) (second - (first + sum ^ (first << 4) + key2 ^ (first >>> 5) + key3));
                    arrayOfChar3[1] = newSecond;
                    int mixed = newSecond + sum ^ (newSecond << 4) + key0;
                    arrayOfChar3[0] = (char) (first - ((newSecond >>> 5) + key1 ^ mixed));
                    sum -= 40503;
                }
                int outIndex = CharCipherState.index;
                arrayOfChar2[outIndex] = arrayOfChar3[0];
                arrayOfChar2[outIndex + 1] = arrayOfChar3[1];
                CharCipherState.index = outIndex + 2;
            }
        }
    }

    @Override
    public final boolean equals(Object paramObject) {
        if (this == paramObject) {
            int i = opaqueState + 69;
            opaqueSeed = i % 128;
            return true;
        }
        if (paramObject != null) {
            Class<?> localClass = paramObject.getClass();
            if (ConditionalHandler.class == localClass) {
                ConditionalHandler localConditionalHandler = (ConditionalHandler) paramObject;
                Expression ownCondition = this.condition;
                // Two null conditions count as equal, but a null against a non-null does not.
                if (ownCondition != null ? !ownCondition.equals(localConditionalHandler.condition)
                        : localConditionalHandler.condition != null) {
                    return false;
                }
                Handler ownWhenTrue = this.whenTrue;
                if (ownWhenTrue != null) {
                    opaqueState = (opaqueSeed + 125) % 128;
                    if (!ownWhenTrue.equals(localConditionalHandler.whenTrue)) {
                        opaqueSeed = (opaqueState + 71) % 128;
                        return false;
                    }
                } else if (localConditionalHandler.whenTrue != null) {
                    return false;
                }
                Handler ownWhenFalse = this.whenFalse;
                Handler otherWhenFalse = localConditionalHandler.whenFalse;
                if (ownWhenFalse != null) {
                    return ownWhenFalse.equals(otherWhenFalse);
                }
                return otherWhenFalse == null;
            }
        }
        opaqueSeed = (opaqueState + 83) % 128;
        return false;
    }

    @Override
    public final int hashCode() {
        Expression ownCondition = this.condition;
        int hashCode;
        if (ownCondition != null) {
            int i = opaqueSeed + 1;
            opaqueState = i % 128;
            if (i % 2 != 0) {
                hashCode = ownCondition.hashCode();
                int k = 54 / 0;
            } else {
                hashCode = ownCondition.hashCode();
            }
        } else {
            hashCode = 0;
        }
        // Combined as (c * 31 + t) * 31 + f, with 0 for any null field; for example, hashes 1, 2
        // and 3 give (31 + 2) * 31 + 3 = 1026.
        int i = hashCode * 31;
        Handler ownWhenTrue = this.whenTrue;
        int whenTrueHash;
        if (ownWhenTrue != null) {
            whenTrueHash = ownWhenTrue.hashCode();
            opaqueSeed = (opaqueState + 1) % 128;
        } else {
            whenTrueHash = 0;
        }
        int j = (i + whenTrueHash) * 31;
        Handler ownWhenFalse = this.whenFalse;
        int result = j + (ownWhenFalse != null ? ownWhenFalse.hashCode() : 0);
        opaqueState = (opaqueSeed + 97) % 128;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        // The touch slop shifted right by 8 is 0 for any slop under 256, so all four chars are
        // kept.
        localStringBuilder.append(decode("\uecf7\ud9a2\ub9bd\u4f5a", (ViewConfiguration.getTouchSlop() >> 8) + 4).intern());
        // StringBuilder writes "null" for a null condition or child.
        localStringBuilder.append(this.condition);
        localStringBuilder.append(decode("\u64af\u14b7", (ViewConfiguration.getPressedStateDuration() >> 16) + 1).intern());
        // The separator before whenTrue depends on whether it is a composite; each choice decodes
        // a single char.
        if (this.whenTrue instanceof CompositeHandler) {
            opaqueSeed = (opaqueState + 123) % 128;
            localStringBuilder.append(decode("\u84e4\u2c50", TextUtils.indexOf("", "", 0, 0) + 1).intern());
            opaqueSeed = (opaqueState + 9) % 128;
        } else {
            float f1 = AudioTrack.getMaxVolume();
            localStringBuilder.append(decode("\u3d4e\u180a", f1 > 0.0F ? 1 : f1 == 0.0F ? 0 : -1).intern());
        }
        localStringBuilder.append(this.whenTrue);
        Handler ownWhenFalse = this.whenFalse;
        if (ownWhenFalse != null) {
            if (ownWhenFalse instanceof CompositeHandler) {
                int i = opaqueState + 7;
                opaqueSeed = i % 128;
                localStringBuilder.append(decode("\u84e4\u2c50",
                        i % 2 == 0 ? 0 % (KeyEvent.getMaxKeyCode() % 31) : 1 - (KeyEvent.getMaxKeyCode() >> 16))
                        .intern());
            } else {
                // Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216, so adding 16777217 gives
                // length 1.
                localStringBuilder.append(decode("\u3d4e\u180a", Color.rgb(0, 0, 0) + 16777217).intern());
            }
            // resolveSizeAndState with a zero size and an unspecified spec returns 0, so all four
            // chars are kept.
            localStringBuilder.append(decode("\u0e1b\u6057\u990e\ua49d", View.resolveSizeAndState(0, 0, 0) + 4).intern());
            if (!(this.whenFalse instanceof CompositeHandler)) {
                localStringBuilder.append(decode("\u3d4e\u180a", (ViewConfiguration.getLongPressTimeout() >> 16) + 1).intern());
                opaqueSeed = (opaqueState + 39) % 128;
            } else {
                opaqueSeed = (opaqueState + 33) % 128;
                long l1 = SystemClock.currentThreadTimeMillis();
                // Thread CPU time is never below -1, so the sign test gives length 1.
                localStringBuilder.append(decode("\u84e4\u2c50", l1 < -1L ? -1 : l1 == -1L ? 0 : 1).intern());
            }
            localStringBuilder.append(this.whenFalse);
        }
        return localStringBuilder.toString();
    }

    @Override
    public final EvalResult handle(CallContext paramCallContext, ActivityTracker paramActivityTracker) {
        opaqueSeed = (opaqueState + 27) % 128;
        // condition must be non-null. It is resolved against the same context and tracker that the
        // chosen child receives.
        if (this.condition.resolve(paramCallContext, paramActivityTracker).asBoolean()) {
            opaqueState = (opaqueSeed + 25) % 128;
            EvalResult localEvalResult = this.whenTrue.handle(paramCallContext, paramActivityTracker);
            int k = opaqueState + 99;
            opaqueSeed = k % 128;
            if (k % 2 == 0) {
                throw null;
            }
            return localEvalResult;
        }
        Handler ownWhenFalse = this.whenFalse;
        if (ownWhenFalse != null) {
            opaqueSeed = (opaqueState + 69) % 128;
            return ownWhenFalse.handle(paramCallContext, paramActivityTracker);
        }
        // With no else branch the result wraps Boolean.FALSE, not null as an empty
        // CompositeHandler returns.
        return new EvalResult(Boolean.FALSE);
    }
}
