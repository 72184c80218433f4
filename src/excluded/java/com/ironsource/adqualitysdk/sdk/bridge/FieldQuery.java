/*
 * Holds field-search criteria (field type, declared-only flag, a type list, a match depth, a
 * superclass depth and excluded types) on top of the state kept by MethodSpecBase. Its nested
 * Builder receives calls by name through MethodInvoker.invoke and maps each recognised name to one
 * setter. Calls return the builder for chaining, the query from build, or null for an unknown
 * name. The names are compared against strings produced at run time by two private decoders, which
 * share static state under locks. The builder edits one FieldQuery instance that build hands out
 * directly, so a reset or setter after build changes the query already returned.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class FieldQuery extends MethodSpecBase {

    private Class fieldType;
    private boolean declaredOnly;
    private List<Class> types;
    /**
     * Set to -1 by reset.
     */
    private int maxDepth;
    private int superDepth;
    /**
     * Created once and only cleared by reset, never reallocated.
     */
    private List<Class> excludedTypes = new ArrayList();

    public FieldQuery() {
        // A new query starts from the same defaults that reset restores.
        reset();
    }

    @Override
    public final void reset() {
        // Runs the base reset before restoring this class's own defaults.
        super.reset();
        fieldType = null;
        superDepth = 0;
        // Defaults to declared fields only, with no superclass depth and no type list.
        declaredOnly = true;
        excludedTypes.clear();
        types = null;
        maxDepth = -1;
    }

    public static final class Builder extends MethodSpecBase.BaseBuilder implements MethodInvoker {
        // Key parts used by decodeText
        private static char teaKey3 = '\udc75';
        private static char teaKey2 = '\u5af6';
        private static char teaKey1 = '\u3dcf';
        private static char teaKey0 = '\u0f52';
        // Value subtracted from every character by decodeString
        private static int charOffset = 144;
        /**
         * The single query the builder edits in place; build returns this same instance.
         */
        private FieldQuery query = new FieldQuery();

        private Builder setFieldType(Class fieldType0) {
            query.fieldType = fieldType0;
            return this;
        }

        private Builder setDeclaredOnly(boolean declaredOnly0) {
            query.declaredOnly = declaredOnly0;
            return this;
        }

        private Builder requireModifiers(int newModifiers) {
            // Bits accumulate with OR: requiring Modifier.STATIC (8) and then Modifier.FINAL (16)
            // leaves 24, so both are needed.
            query.requiredModifiers |= newModifiers;
            return this;
        }

        private Builder setFlags(boolean flag, int value) {
            query.flag = flag;
            query.value = value;
            return this;
        }

        private Builder excludeModifiers(int newModifiers) {
            // Excluded bits also accumulate; a field is rejected if it has any of them.
            query.excludedModifiers |= newModifiers;
            return this;
        }

        private Builder addExcludedType(Class cls) {
            // Duplicates are kept, and the list only grows until reset.
            query.excludedTypes.add(cls);
            return this;
        }

        private Builder setTypes(List<Class> types0) {
            // Stores the caller's list reference as given.
            query.types = types0;
            return this;
        }

        private Builder setMaxDepth(int depth) {
            query.maxDepth = depth;
            return this;
        }

        private Builder setSuperDepth(int depth) {
            query.superDepth = depth;
            return this;
        }

        private Builder reset() {
            query.reset();
            return this;
        }

        private FieldQuery build() {
            // Returns the live query, so later builder calls still change it.
            return query;
        }

        // Dispatches a builder call by its encoded method name; an unknown name returns null.
        @Override
        public final Object invoke(String name, List<Object> args, InvocationContext context) {
            // Every path through the body returns, so the loop runs once.
            while (true) {
                int action = 4;
                // Narrows by hashCode first, then confirms with equals against the decoded name,
                // because distinct strings can share a hash; a failed confirmation or an unknown
                // hash sets action to -1.
                switch (name.hashCode()) {
                    case -2020212392:
                        // The decoder arguments mix constants with platform calls; the decoders
                        // use them as array lengths and shifts, so they must stay consistent with
                        // the encoded text.
                        if (name.equals(decodeText("", 20 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                            action = 8;
                            break;
                        }
                        action = -1;
                        break;
                    case -600792781:
                        if (name.equals(decodeText("",
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 11).intern())) {
                            action = 3;
                            break;
                        }
                        action = -1;
                        break;
                    case 94094958:
                        {
                            int offset = 249 - Drawable.resolveOpacity(0, 0);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            // The nested conditional reduces the clock reading to its sign (-1, 0
                            // or 1), which is added to the length argument.
                            if (name.equals(decodeString(true, "", offset,
                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 4,
                                    View.resolveSizeAndState(0, 0, 0) + 2).intern())) {
                                action = 10;
                                break;
                            }
                            action = -1;
                            break;
                        }
                    case 108404047:
                        if (name.equals(decodeText("",
                                5 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                            action = 9;
                            break;
                        }
                        action = -1;
                        break;
                    case 132643084:
                        if (name.equals(decodeText("",
                                20 - (byte) KeyEvent.getModifierMetaStateMask()).intern())) {
                            action = 2;
                            break;
                        }
                        action = -1;
                        break;
                    case 200590504:
                        if (name.equals(decodeString(false,
                                "",
                                247 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                24 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                View.MeasureSpec.getMode(0) + 1).intern())) {
                            action = 4;
                            break;
                        }
                        action = -1;
                        break;
                    case 387034026:
                        {
                            int offset = 248 - TextUtils.indexOf("", "", 0);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            if (name.equals(decodeString(true,
                                    "",
                                    offset, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 17,
                                    17 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern())) {
                                action = 7;
                                break;
                            }
                            action = -1;
                            break;
                        }
                    case 391966482:
                        if (name.equals(decodeString(true,
                                "",
                                ExpandableListView.getPackedPositionGroup(0L) + 245,
                                21 - (ViewConfiguration.getScrollBarSize() >> 8), 6 - MotionEvent.axisFromString(""))
                                .intern())) {
                            action = 5;
                            break;
                        }
                        action = -1;
                        break;
                    case 393987200:
                        if (name.equals(decodeString(false,
                                "",
                                246 - TextUtils.lastIndexOf("", '0'), Color.argb(0, 0, 0, 0) + 19,
                                17 - (ViewConfiguration.getTapTimeout() >> 16)).intern())) {
                            action = 0;
                            break;
                        }
                        action = -1;
                        break;
                    case 1423210564:
                        if (name.equals(decodeText("",
                                21 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                            action = 6;
                            break;
                        }
                        action = -1;
                        break;
                    case 1773646829:
                        if (name.equals(decodeString(false,
                                "",
                                250 - (KeyEvent.getMaxKeyCode() >> 16),
                                18 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                9 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern())) {
                            action = 1;
                            break;
                        }
                        action = -1;
                        break;
                    default:
                        action = -1;
                        break;
                }
                // Each action calls one builder method on the first argument: setters return the
                // builder, 9 resets, 10 returns the query, and -1 returns null.
                switch (action) {
                    case 0:
                        return setFieldType(ArgumentUtils.getArgument(args, 0, Class.class));
                    case 1:
                        return setTypes(ArgumentUtils.getArgument(args, 0, List.class));
                    case 2:
                        // Depth and modifier values are read as Integer and unboxed.
                        return setMaxDepth(ArgumentUtils.getArgument(args, 0, Integer.class).intValue());
                    case 3:
                        return setSuperDepth(ArgumentUtils.getArgument(args, 0, Integer.class).intValue());
                    case 4:
                        return setDeclaredOnly(ArgumentUtils.getArgument(args, 0, Boolean.class).booleanValue());
                    case 5:
                        return requireModifiers(ArgumentUtils.getArgument(args, 0, Integer.class).intValue());
                    case 6:
                        return excludeModifiers(ArgumentUtils.getArgument(args, 0, Integer.class).intValue());
                    case 7:
                        return setFlags(ArgumentUtils.getArgument(args, 0, Boolean.class).booleanValue(),
                                args.size() > 1 ? ArgumentUtils.getArgument(args, 1, Integer.class).intValue() : -1);
                    case 8:
                        return addExcludedType(ArgumentUtils.getArgument(args, 0, Class.class));
                    case 9:
                        return reset();
                    case 10:
                        return build();
                    default:
                        return null;
                }
            }
        }

        // Decodes text in blocks of two characters with 16 rounds of a TEA-style cipher.
        private static String decodeText(String pref, int len) {
            // The input length must be even, because each step reads a pair; len must not exceed
            // it, since only the first len decoded characters are returned.
            char[] chars = pref != null ? pref.toCharArray() : null;
            // The read position is the static BlockDecoderState.index, shared by all callers, so
            // the whole decode holds that lock and resets the index first.
            synchronized (BlockDecoderState.lock) {
                char[] result = new char[chars.length];
                BlockDecoderState.index = 0;
                char[] block = new char[2];
                while (true) {
                    int index = BlockDecoderState.index;
                    if (index >= chars.length) {
                        return new String(result, 0, len);
                    }
                    block[0] = chars[index];
                    index++;
                    block[1] = chars[index];
                    // The sum starts at a fixed value and drops by a fixed step each round. In
                    // each of the 16 rounds, each half of the pair is undone using the other half,
                    // the sum and two key parts, with the second half done first.
                    int sum = 58224;
                    for (int round = 0; round < 16; round++) {
                        char high = block[1];
                        char low = block[0];
                        char decodedHigh = (char) (high - (low + sum ^ (low << 4) + teaKey2 ^ (low >>> 5) + teaKey3));
                        block[1] = decodedHigh;
                        int mixed = decodedHigh + sum ^ (decodedHigh << 4) + teaKey0;
                        block[0] = (char) (low - ((decodedHigh >>> 5) + teaKey1 ^ mixed));
                        sum -= 40503;
                    }
                    // The decoded pair is written back at the positions it was read from, then the
                    // index moves on by two.
                    int blockStart = BlockDecoderState.index;
                    result[blockStart] = block[0];
                    result[blockStart + 1] = block[1];
                    BlockDecoderState.index = blockStart + 2;
                }
            }
        }

        // Shifts every character, rotates the result left by the given amount and optionally reverses it.
        private static String decodeString(boolean reverse, String text, int key1, int nRounds, int magic) {
            // The text must have at least nRounds characters; any characters past that are
            // ignored.
            char[] chars = text != null ? text.toCharArray() : null;
            // Index, current char and shift are static fields shared across calls, so the whole
            // decode runs under the ShiftDecoderState lock.
            synchronized (ShiftDecoderState.lock) {
                char[] result = new char[nRounds];
                ShiftDecoderState.index = 0;
                while (ShiftDecoderState.index < nRounds) {
                    ShiftDecoderState.current = chars[ShiftDecoderState.index];
                    // Each character becomes c + key1 - charOffset, wrapping at 16 bits; for
                    // example, key1 200 adds 56, so 'A' (65) becomes 'y' (121).
                    result[ShiftDecoderState.index] = (char) (ShiftDecoderState.current + key1);
                    result[ShiftDecoderState.index] -= charOffset;
                    ShiftDecoderState.index++;
                }
                // Left rotation by magic: with nRounds 5 and magic 2, "abcde" becomes "cdeab".
                // magic must not exceed nRounds, and a value of 0 or less skips the rotation.
                if (magic > 0) {
                    ShiftDecoderState.shift = magic;
                    char[] copy = new char[nRounds];
                    System.arraycopy(result, 0, copy, 0, nRounds);
                    int shift = ShiftDecoderState.shift;
                    System.arraycopy(copy, 0, result, nRounds - shift, shift);
                    shift = ShiftDecoderState.shift;
                    System.arraycopy(copy, shift, result, 0, nRounds - shift);
                }
                // Reversal runs after the rotation, so "cdeab" ends as "baedc".
                if (reverse) {
                    char[] reversed = new char[nRounds];
                    ShiftDecoderState.index = 0;
                    while (ShiftDecoderState.index < nRounds) {
                        reversed[ShiftDecoderState.index] = result[nRounds - ShiftDecoderState.index - 1];
                        ShiftDecoderState.index++;
                    }
                    result = reversed;
                }
                return new String(result);
            }
        }
    }

    public final int getMaxDepth() {
        return maxDepth;
    }

    public final List<Class> getTypes() {
        return types;
    }

    /**
     * True after reset.
     */
    public final boolean isDeclaredOnly() {
        return declaredOnly;
    }

    /**
     * 0 after reset.
     */
    public final int getSuperDepth() {
        return superDepth;
    }

    public final Class getFieldType() {
        return fieldType;
    }

    public final List<Class> getExcludedTypes() {
        return excludedTypes;
    }
}
