/*
 * Wraps one reflected value, either a Field read and written on a target object or a Collection or
 * Map paired with a target, and exposes it through typed accessors and through the string-keyed
 * call dispatcher. call matches the requested name first by hash code and then by equality with a
 * decoded string, turns the match into a case number, and a second switch routes that number to a
 * getter, the setter or a presence check. The static counters stateA and stateB are shared by
 * every instance and rewritten by most members. decodeString and decodeChars keep their loop state
 * in static holders, so each runs under its holder's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import util.MathUtil;

/**
 * T is only the type that getValue casts to and setValue accepts; both casts are unchecked, so a
 * wrong T surfaces where the caller uses the result, not here.
 */
public final class ReflectiveValue<T> extends ArgumentHelper implements Invocable, MethodCall<T> {
    /**
     * stateA and stateB are always stored as some sum taken % 128, so from these non-negative
     * starting values they stay in 0..127.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * Each constructor sets exactly one of field, collection and map and leaves the other two
     * null; hasField, hasCollection and hasMap read that to tell which kind of value this is.
     */
    private Field field;
    /**
     * Instance passed to Field.get and Field.set for field-backed values, and the value getValue
     * hands back for collection- and map-backed ones.
     */
    private Object target;
    private MethodCall source;
    private Collection collection;
    private Map map;
    /**
     * Row width for decodeChars: a char code c splits into row c / modulus and column c % modulus,
     * and a table index is row * modulus + column.
     */
    private static char modulus = 5;
    /**
     * tableA is the lookup grid indexed by decodeChars; tableB is the pool that decodeString
     * slices from; both are filled in the static block.
     */
    private static char[] tableA;
    private static char[] tableB;


    static {
        tableA = new char[]{};
        tableB = new char[]{};
    }



    /**
     * Field-backed form; target is the instance the field is read from and written to.
     */
    public ReflectiveValue(Field field, Object target, MethodCall source) {
        this.field = field;
        this.target = target;
        this.source = source;
    }

    /**
     * Collection-backed form; field and map stay null, so hasField is false and getValue returns
     * target.
     */
    public ReflectiveValue(Collection collection, Object target, MethodCall source) {
        this.collection = collection;
        this.target = target;
        this.source = source;
    }

    /**
     * Map-backed form; field and collection stay null, so getValue goes down its map branch and
     * returns target.
     */
    public ReflectiveValue(Map map, Object target, MethodCall source) {
        this.map = map;
        this.target = target;
        this.source = source;
    }

    /**
     * Hands back the map given to the map constructor, or null for field- and collection-backed
     * values.
     */
    private Map getMap() {
        int state = stateA;
        int next = state + 93;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        Map result = this.map;
        state += 17;
        stateB = state % 128;
        return result;
    }

    /**
     * Returns the MethodCall passed to whichever constructor built this value.
     */
    private MethodCall getSource() {
        int state = stateB;
        MethodCall result = this.source;
        int next = state + 67;
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns the collection given to the collection constructor, or null for the other two kinds.
     */
    private Collection getCollection() {
        int next = stateA + 49;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.collection;
    }

    /**
     * Returns target as given to the constructor, never the field's current value; use getValue
     * for that.
     */
    private Object getTarget() {
        int state = stateB;
        Object result = this.target;
        stateA = (state + 13) % 128;
        return result;
    }

    /**
     * meta must hold at least four ints: offset, length, shift and rotation. The result is
     * tableB[offset, offset + length) run through chaining, left rotation, optional reversal and
     * subtraction of shift, in that order; swapping the steps changes the output.
     */
    private static String decodeString(String input, final boolean reverse, final int... meta) {
        try {
            final byte[] bytes = (byte[]) (input != null ? input.getBytes("") : null);

            final char[] result;
            // The loop index lives in the static ByteDecodeState.index, so concurrent callers
            // without this lock would overwrite each other's position.
            synchronized (ByteDecodeState.LOCK) {
                final int offset = meta[0];
                final int length = meta[1];
                final int shift = meta[2];
                final int rotation = meta[3];
                final char[] table = tableB;
                final char[] slice = new char[length];

                // copy subset of table
                System.arraycopy(table, offset, slice, 0, length);

                // each char is decoded against the previous decoded char
                char[] temp = slice;
                // With bytes present, each output char is twice its slice char plus the flag bit
                // minus the previous output char. For slice {3, 5} with bytes {1, 0}: first = 6 +
                // 1 - 0 = 7, second = 10 + 0 - 7 = 3.
                if (bytes != null) {
                    final char[] decoded = new char[length];
                    char prev = 0;
                    for (ByteDecodeState.index = 0; ByteDecodeState.index < length; ByteDecodeState.index++) {
                        int i = ByteDecodeState.index;
                        if (bytes[i] == 1) {
                            decoded[i] = (char) ((temp[i] << 1) + 1 - prev);
                        } else {
                            decoded[i] = (char) ((temp[i] << 1) - prev);
                        }
                        // Chaining on the previous decoded char means one wrong input char
                        // corrupts every char after it.
                        prev = decoded[i];
                    }
                    temp = decoded;
                }

                // rotate by the given count
                if (rotation > 0) {
                    final char[] copy = new char[length];
                    System.arraycopy(temp, 0, copy, 0, length);

                    // Rotates left by rotation: the first rotation chars move to the end. With
                    // length 4 and rotation 1, "abcd" becomes "bcda". rotation above length makes
                    // arraycopy throw.
                    System.arraycopy(copy, 0, temp, length - rotation, rotation);
                    System.arraycopy(copy, rotation, temp, 0, length - rotation);
                }

                // reverse result
                if (reverse) {
                    // Mirrors the array, so position i takes the char from length - i - 1.
                    final char[] backwards = new char[length];
                    for (ByteDecodeState.index = 0; ByteDecodeState.index < length; ByteDecodeState.index++) {
                        int i = ByteDecodeState.index;
                        backwards[i] = temp[length - i - 1];
                    }
                    temp = backwards;
                }

                // subtract shift from each char
                if (shift > 0) {
                    for (ByteDecodeState.index = 0; ByteDecodeState.index < length; ByteDecodeState.index++) {
                        // Compound subtraction on char narrows, so a char below shift wraps
                        // around, e.g. 2 - 5 becomes 65533.
                        temp[ByteDecodeState.index] -= meta[2];
                    }
                }

                result = temp;
            }

            return new String(result);
        } catch (Throwable thrown) {
            // Any failure, including a bad offset or a short meta array, leaves through rethrow as
            // the same Throwable, unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns false whenever field is null; getValue and setValue check it before touching the
     * field.
     */
    private boolean hasField() {
        int state = stateA;
        stateB = (state + 3) % 128;
        boolean result = false;
        if (this.field != null) {
            state += 25;
            stateB = state % 128;
            if (state % 2 != 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Collection- and map-backed values skip the write. For a field it goes through Field.set on
     * target.
     */
    private void setValue(T value) {
        int next = stateA + 117;
        stateB = next % 128;
        if (next % 2 == 0) {
            boolean present = hasField();
            // always throws ArithmeticException
            int trap = 62 / 0;
            if (!present) {
                stateA = (stateB + 41) % 128;
                return;
            }
        } else if (!hasField()) {
            stateA = (stateB + 41) % 128;
            return;
        }
        try {
            this.field.set(this.target, value);
            return;
        } catch (Exception ignored) {
        }
        stateA = (stateB + 41) % 128;
    }

    /**
     * Returns false whenever collection is null.
     */
    private boolean hasCollection() {
        int state = stateA;
        int next = state + 119;
        stateB = next % 128;
        boolean present;
        if (next % 2 == 0) {
            Collection current = this.collection;
            // always throws ArithmeticException
            int trap = 16 / 0;
            present = current != null;
        } else {
            present = this.collection != null;
        }
        if (present) {
            state += 29;
            stateB = state % 128;
            if (state % 2 == 0) {
                throw null;
            }
            return true;
        }
        state += 97;
        stateB = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return false;
    }


    /**
     * len is the output length and string must hold at least len chars. Chars are decoded in pairs
     * against tableA, and key is subtracted only from identical pairs and from a trailing odd
     * char.
     */
    private static String decodeChars(int len, byte key, String string) {
        char[] buffer = (char[]) (string != null ? string.toCharArray() : null);
        synchronized (CryptoState.LOCK) {
            char[] table = tableA;
            char modulo = modulus;
            char[] dest = new char[len];

            // handle odd length -> last char separately
            if (len % 2 != 0) {
                len--;
                dest[len] = (char) (buffer[len] - key);
            }

            if (len > 1) {
                for (CryptoState.index = 0; CryptoState.index < len; CryptoState.index += 2) {
                    int i = CryptoState.index;
                    CryptoState.first = buffer[i];
                    CryptoState.second = buffer[i + 1];

                    // Identical pairs skip the grid entirely and only subtract key from each char.
                    if (CryptoState.first == CryptoState.second) {
                        dest[i] = (char) (CryptoState.first - key);
                        dest[i + 1] = (char) (CryptoState.second - key);
                    } else {

                        // Example with modulo 5: code 7 is row 1, column 2; code 13 is row 2,
                        // column 3.
                        CryptoState.firstRow = CryptoState.first / modulo;
                        CryptoState.firstColumn = CryptoState.first % modulo;
                        CryptoState.secondRow = CryptoState.second / modulo;
                        CryptoState.secondColumn = CryptoState.second % modulo;

                        // Same column: both rows go through MathUtil.wrap with modulo and step 1
                        // before the grid lookup.
                        if (CryptoState.firstColumn == CryptoState.secondColumn) {

                            CryptoState.firstRow = MathUtil.wrap(CryptoState.firstRow, modulo, 1, modulo);
                            CryptoState.secondRow = MathUtil.wrap(CryptoState.secondRow, modulo, 1, modulo);
                            int idx1 = CryptoState.firstRow * modulo + CryptoState.firstColumn;
                            int idx2 = CryptoState.secondRow * modulo + CryptoState.secondColumn;
                            dest[i] = table[idx1];
                            dest[i + 1] = table[idx2];
                        } else if (CryptoState.firstRow == CryptoState.secondRow) {

                            CryptoState.firstColumn = MathUtil.wrap(CryptoState.firstColumn, modulo, 1, modulo);
                            CryptoState.secondColumn = MathUtil.wrap(CryptoState.secondColumn, modulo, 1, modulo);
                            int idx1 = CryptoState.firstRow * modulo + CryptoState.firstColumn;
                            int idx2 = CryptoState.secondRow * modulo + CryptoState.secondColumn;
                            dest[i] = table[idx1];
                            dest[i + 1] = table[idx2];
                        } else {
                            // Otherwise the pair swaps columns. For 7 and 13 with modulo 5: idx1 =
                            // 1 * 5 + 3 = 8 and idx2 = 2 * 5 + 2 = 12.
                            int idx1 = CryptoState.firstRow * modulo + CryptoState.secondColumn;
                            int idx2 = CryptoState.secondRow * modulo + CryptoState.firstColumn;
                            dest[i] = table[idx1];
                            dest[i + 1] = table[idx2];
                        }
                    }
                }
            }

            return new String(dest);
        }
    }


    /**
     * Returns false whenever map is null.
     */
    private boolean hasMap() {
        int state = stateA;
        int next = state + 123;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (this.map != null) {
            return true;
        }
        state += 53;
        stateB = state % 128;
        if (state % 2 == 0) {
            // always throws ArithmeticException
            int trap = 74 / 0;
        }
        return false;
    }


    /**
     * Entry point for name-based calls. Only the setter case reads list, taking its first element
     * as the new value.
     */
    @Override
    public final Object call(String str, List<Object> list, Params params) {
        int i;
        // The hash code only narrows the choice and equals confirms it, so a different name with a
        // colliding hash falls to -1. The length and key for decodeChars are computed from
        // platform calls on every invocation.
        switch (str.hashCode()) {
            case -2039060844:
                if (!str.equals(decodeString("", false, new int[]{}).intern())) {
                    i = -1;
                    break;
                } else {
                    stateB = (stateA + 75) % 128;
                    i = 5;
                    break;
                }
            case -1661939189: {
                int length = 59 - AndroidCharacter.getMirror('0');
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (!str.equals(decodeChars(length,
                        (byte) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 61),
                        "").intern())) {
                    i = -1;
                    break;
                } else {
                    i = 9;
                    break;
                }
            }
            case -1249356250:
                if (!str.equals(decodeString("", false, new int[]{}).intern())) {
                    i = -1;
                    break;
                } else {
                    i = 7;
                    break;
                }
            case 100472786: {
                int length = 5 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (!str.equals(decodeChars(length,
                        (byte) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 62),
                        "").intern())) {
                    i = -1;
                    break;
                } else {
                    stateA = (stateB + 99) % 128;
                    i = 6;
                    break;
                }
            }
            case 429960040:
                if (!str.equals(decodeString("", false, new int[]{}).intern())) {
                    i = -1;
                    break;
                } else {
                    stateA = (stateB + 25) % 128;
                    i = 4;
                    break;
                }
            case 700591008:
                if (!str.equals(decodeChars((ViewConfiguration.getPressedStateDuration() >> 16) + 9,
                        (byte) (40 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                        "").intern())) {
                    i = -1;
                    break;
                } else {
                    i = 8;
                    break;
                }
            case 1406685743: {
                int length = TextUtils.indexOf("", "", 0) + 8;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (!str.equals(decodeChars(length,
                        (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 103),
                        "").intern())) {
                    i = -1;
                    break;
                } else {
                    i = 1;
                    break;
                }
            }
            case 1953253188:
                if (!str.equals(decodeString("", false, new int[]{}).intern())) {
                    i = -1;
                    break;
                } else {
                    i = 3;
                    break;
                }
            case 1967798203:
                if (!str.equals(decodeChars(56 - AndroidCharacter.getMirror('0'),
                        (byte) (77 - TextUtils.getOffsetAfter("", 0)),
                        "").intern())) {
                    i = -1;
                    break;
                } else {
                    stateB = (stateA + 105) % 128;
                    i = 0;
                    break;
                }
            case 2058833392:
                if (!str.equals(decodeChars((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 7,
                        (byte) (Color.blue(0) + 92),
                        "").intern())) {
                    i = -1;
                    break;
                } else {
                    stateB = (stateA + 89) % 128;
                    i = 2;
                    break;
                }
            default:
                i = -1;
        }
        // Every case number maps to one member. An unknown name returns null, as does the setter,
        // so callers cannot tell those apart from a stored null.
        switch (i) {
            case 0:
                return getValue();
            case 1:
                setValue((T) ArgumentHelper.getArgument(list, 0, Object.class));
                return null;
            case 2:
                return hasField();
            case 3:
                return getField();
            case 4:
                return hasCollection();
            case 5:
                return getCollection();
            case 6:
                return hasMap();
            case 7:
                return getMap();
            case 8:
                return getSource();
            case 9:
                return getTarget();
            default:
                return null;
        }
    }

    /**
     * Returns the reflected Field, or null for collection- and map-backed values.
     */
    @Override
    public final Field getField() {
        int state = stateA = (stateB + 61) % 128;
        Field result = this.field;
        int next = state + 21;
        stateB = next % 128;
        if (next % 2 == 0) {
            // always throws ArithmeticException
            int trap = 24 / 0;
        }
        return result;
    }

    /**
     * Field-backed values are read through Field.get on target, and any exception from the read
     * yields null instead of propagating.
     */
    @Override
    public final T getValue() {
        stateB = (stateA + 37) % 128;
        if (hasField()) {
            int state = stateA + 9;
            stateB = state % 128;
            Object value;
            try {
                if (state % 2 == 0) {
                    this.field.get(this.target);
                    return null;
                }
                value = this.field.get(this.target);
            } catch (Exception e) {
                return null;
            }
            stateB = (stateA + 97) % 128;
            return (T) value;
        }
        // Collection- and map-backed values return target, not the collection or map itself; those
        // come from getCollection and getMap.
        if (hasCollection() || hasMap()) {
            Object value = this.target;
            stateB = (stateA + 37) % 128;
            return (T) value;
        }
        return null;
    }

    /**
     * T erases to Throwable, so the cast never fails and checked exceptions escape without being
     * declared. The RuntimeException return type only lets callers write throw rethrow(x) so the
     * compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
