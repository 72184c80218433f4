/*
 * Holds a method search specification and a builder that can be driven either by direct calls or
 * by name through invoke. MethodSpec adds a parameter type list, a single type, a count and a flag
 * to the fields it inherits. The Builder mutates one MethodSpec in place, and build returns that
 * same instance. invoke maps an incoming name to one builder step and reads that step's arguments
 * from the list. It returns the builder so calls can chain, returns the spec for the build step,
 * and returns null for an unrecognised name.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MethodSpec extends MethodSpecBase {

    private List<Class> types;
    private Class type;
    private int count;
    private boolean flagged;

    public MethodSpec() {
        super();
        // The list must exist before reset runs, because reset clears it.
        this.types = new ArrayList<Class>();
        this.reset();
    }

    @Override
    public final void reset() {
        super.reset();
        this.type = null;
        this.count = 0;
        this.flagged = true;
        this.types.clear();
    }

    public final int getCount() {
        return count;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final List<Class> getTypes() {
        return types;
    }

    public final Class getType() {
        return this.type;
    }

    public final void setType(Class type) {
        this.type = type;
    }

    public static final class Builder extends MethodSpecBase.BaseBuilder implements MethodInvoker {

        // Round keys used by decode.
        private static int[] key = new int[18];

        private MethodSpec spec;

        public Builder() {
            spec = new MethodSpec();
        }

        /**
         * Bits are ORed into the existing mask, so repeated calls accumulate. For example,
         * modifiers(1) then modifiers(8) adds both bits, giving 9 over whatever was there, and
         * only reset removes them.
         */
        public final Builder modifiers(int modifierMask) {
            this.spec.modifierMask = modifierMask | this.spec.modifierMask;
            return this;
        }

        /**
         * Sets whether superclasses are searched and how many levels deep.
         */
        private Builder setFlag(boolean flag, int value) {
            this.spec.includeSuperclasses = flag;
            this.spec.superDepth = value;
            return this;
        }

        private Builder addType(Class type) {
            this.spec.getTypes().add(type);
            return this;
        }

        private Builder flagged(boolean flagged) {
            this.spec.flagged = flagged;
            return this;
        }

        /**
         * Uses the same accumulating OR as modifiers, but on the separate modifierBits field.
         */
        public final Builder flags(int index) {
            this.spec.modifierBits = index | this.spec.modifierBits;
            return this;
        }

        public final Builder type(Class type) {
            this.spec.setType(type);
            return this;
        }

        private Builder count(int count) {
            this.spec.count = count;
            return this;
        }

        /**
         * Clears the spec in place instead of creating a new one, so a spec returned earlier by
         * build is cleared as well.
         */
        private Builder reset() {
            this.spec.reset();
            return this;
        }

        /**
         * Returns the live spec, not a copy, so later builder calls keep changing it.
         */
        public final MethodSpec build() {
            return this.spec;
        }

        // Decodes an encoded name with a 16-round Feistel cipher over the round keys.
        private static String decode(int[] data, int length) {
            // All block state lives in shared static fields of CipherState, so the whole decode
            // holds its lock. Without it, concurrent decodes would overwrite each other's halves
            // and index.
            synchronized (CipherState.lock) {
                char[] block = new char[4];
                // Each pair of input ints yields four chars, so the buffer is twice the input
                // length. The returned string is cut to the requested length.
                char[] out = new char[data.length << 1];
                // The round keys are reversed around each block, so a clone is used to leave the
                // shared key array in its stored order.
                int[] roundKeys = (int[]) key.clone();
                CipherState.index = 0;
                while (true) {
                    int index = CipherState.index;
                    if (index >= data.length) {
                        return new String(out, 0, length);
                    }
                    // Two ints form one block. Each int is split into its high and low 16-bit
                    // chars, which are then recombined into the 32-bit left and right halves.
                    int first = data[index];
                    char c0 = block[0] = (char) (first >> 16);
                    char c1 = block[1] = (char) first;
                    char c2 = block[2] = (char) (data[index + 1] >> 16);
                    index++;
                    char c3 = block[3] = (char) data[index];
                    CipherState.left = (c0 << 16) + c1;
                    CipherState.right = (c2 << 16) + c3;
                    CipherState.reverse(roundKeys);
                    // Each round XORs left with its round key, passes the result through the round
                    // function, XORs that with right, then swaps the halves.
                    for (int round = 0; round < 16; round++) {
                        int next = CipherState.feistel(CipherState.left ^= roundKeys[round]) ^ CipherState.right;
                        int previous = CipherState.left;
                        CipherState.left = next;
                        CipherState.right = previous;
                    }
                    // Undoes the final swap, then XORs right with round key 16 and left with round
                    // key 17.
                    int left = CipherState.left;
                    int right = CipherState.left = CipherState.right;
                    CipherState.right = left;
                    int newRight = left ^ roundKeys[16];
                    CipherState.right = newRight;
                    int newLeft = right ^ roundKeys[17];
                    CipherState.left = newLeft;
                    block[0] = (char) (newLeft >>> 16);
                    block[1] = (char) newLeft;
                    block[2] = (char) (newRight >>> 16);
                    block[3] = (char) newRight;
                    // Reverses the keys back so the next block starts from the same order.
                    CipherState.reverse(roundKeys);
                    // The block's data index, doubled, is its output offset. Data index 2 writes
                    // chars 4 to 7, and the index then advances by two ints.
                    int position = CipherState.index;
                    out[position << 1] = block[0];
                    out[(position << 1) + 1] = block[1];
                    out[(position << 1) + 2] = block[2];
                    out[(position << 1) + 3] = block[3];
                    CipherState.index = position + 2;
                }
            }
        }

        @Override
        public final Object invoke(String name, List<Object> args, InvocationContext context) {
            // Names are matched by hash first, then against their decoded form.
            int action = 6;
            // Action stays 6 only through the case that breaks without reassigning it. Every hash
            // miss or text mismatch sets -1, which makes invoke return null.
            switch (name.hashCode()) {
                case -1347544616:
                    if (name.equals(decode(new int[]{835371845, -195733432, -882136588, 1361808943, -160898953, -2134410094,
                            -2027989572, -642818848, 1578377108, 233776157}, 17 - MotionEvent.axisFromString(""))
                            .intern())) {
                        action = 2;
                        break;
                    }
                    action = -1;
                    break;
                case -923635536:
                    if (name.equals(decode(new int[]{-679360479, -1994056298, 2047084215, 421466477, 30724311, -1824407523,
                            -1726722832, -1269194165}, ImageFormat.getBitsPerPixel(0) + 14).intern())) {
                        action = 0;
                        break;
                    }
                    action = -1;
                    break;
                case -216533736:
                    if (name.equals(decode(new int[]{760896839, -142671400, -1430589641, -349068372, 205912489, 1770428163},
                            10 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
                        action = 1;
                        break;
                    }
                    action = -1;
                    break;
                case 94094958:
                    if (name.equals(decode(new int[]{-589042589, 1856826852, -1726722832, -1269194165},
                            TextUtils.indexOf("", '0') + 6).intern())) {
                        action = 8;
                        break;
                    }
                    action = -1;
                    break;
                case 108404047:
                    if (name.equals(decode(new int[]{1627686227, -2128475395, -1195938498, 1084456380},
                            TextUtils.getOffsetAfter("", 0) + 5).intern())) {
                        action = 7;
                        break;
                    }
                    action = -1;
                    break;
                case 387034026: {
                    int[] encoded = {835371845, -195733432, 614490495, -942764141, 1852470023, 1348622267, 1623775886,
                            460271808, 736180933, 1344363358};
                    float length = PointF.length(0.0F, 0.0F);
                    if (name.equals(decode(encoded, 18 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern())) {
                        action = 5;
                        break;
                    }
                    action = -1;
                    break;
                }
                case 391966482:
                    if (name.equals(decode(new int[]{-1910973374, 1428985535, 56219469, -1066975155, -1899775885, -1450925850,
                            121776158, -1982319859, -2062018732, 47129694, -869195434, -874714432},
                            69 - AndroidCharacter.getMirror('0')).intern())) {
                        action = 3;
                        break;
                    }
                    action = -1;
                    break;
                case 1067445448:
                    // Leaves action at its initial 6, which routes this name to addType.
                    if (name.equals(decode(new int[]{1683398490, 717707836, 2047084215, 421466477, 701431456, -1392519352,
                            -1037357853, -1467751165}, Color.red(0) + 15).intern())) {
                        break;
                    }
                    action = -1;
                    break;
                case 1423210564:
                    if (name.equals(decode(new int[]{-1910973374, 1428985535, 56219469, -1066975155, -1899775885, -1450925850,
                            1563775619, -619405436, -2062018732, 47129694, -869195434, -874714432},
                            21 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
                        action = 4;
                        break;
                    }
                    action = -1;
                    break;
                default:
                    action = -1;
                    break;
            }
            // Each step reads its arguments by position from the list. All steps return this
            // builder except build, which returns the spec, and unrecognised names, which return
            // null.
            switch (action) {
                case 0:
                    return this.type(ArgumentReader.read(args, 0, Class.class));
                case 1:
                    return this.count(ArgumentReader.read(args, 0, Integer.class));
                case 2:
                    return this.flagged(ArgumentReader.read(args, 0, Boolean.class));
                case 3:
                    return this.modifiers(ArgumentReader.read(args, 0, Integer.class));
                case 4:
                    return this.flags(ArgumentReader.read(args, 0, Integer.class));
                // The second argument is optional. When it is absent the depth is -1, which
                // methodsOf treats as the whole superclass chain.
                case 5: {
                    boolean flag = ArgumentReader.read(args, 0, Boolean.class);
                    int n;
                    if (args.size() > 1) {
                        n = ArgumentReader.read(args, 1, Integer.class);
                    } else {
                        n = -1;
                    }
                    return this.setFlag(flag, n);
                }
                case 6:
                    return this.addType(ArgumentReader.read(args, 0, Class.class));
                case 7:
                    return this.reset();
                case 8:
                    return this.build();
                default:
                    return null;
            }
        }
    }
}
