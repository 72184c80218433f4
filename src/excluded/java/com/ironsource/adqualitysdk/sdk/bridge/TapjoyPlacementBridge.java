/*
 * Exposes a fixed set of Tapjoy SDK accessors and class lookups to a string-keyed dispatch layer
 * inherited from AdapterBase. buildHandlerMap registers one Callback per accessor under a key
 * produced by one of two private char decoders. Each callback casts its positional arguments and
 * forwards them to a public static method, which calls a private reader that touches the Tapjoy
 * object. resolveClass turns a method name into a Tapjoy class: it switches on the name's hash,
 * then confirms the match with equals against a decoded name. The accessors, getVersion and parts
 * of resolveClass also update the shared static pair flowCounter and flowSeed, each kept in 0..127
 * by a modulo of 128, and branch on the parity of the result.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAdUnit;
import com.tapjoy.TJAdUnitActivity;
import com.tapjoy.TJAdUnitJSBridge;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJContentActivity;
import com.tapjoy.TJCurrency;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementData;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSplitWebView;
import com.tapjoy.TJVideoListener;
import com.tapjoy.TJWebView;
import com.tapjoy.Tapjoy;
import com.tapjoy.mraid.view.ActionHandler;
import com.tapjoy.mraid.view.Browser;
import com.tapjoy.mraid.view.MraidView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state of its own; all fields are static and shared by every instance and
 * thread.
 */
public final class TapjoyPlacementBridge extends AdapterBase {
    // Control-flow counters mixed into every call.
    private static int flowCounter = 0;
    /**
     * Starting values matter for the traces below; for example, the first getVersion call computes
     * 1 + 123 = 124, so flowCounter becomes 124.
     */
    private static int flowSeed = 1;
    // Key chars of the block decoder.
    private static char blockKey0 = '\u86ea';
    /**
     * blockKey0 and blockKey1 mix into the update of the second char of each pair, and blockKey2
     * and blockKey3 into the first, so swapping a pair changes every decoded key.
     */
    private static char blockKey1 = '\u8d3b';
    private static char blockKey3 = '\ub972';
    private static char blockKey2 = '\u8009';
    // Amount subtracted from every char by the shift decoder.
    private static int charShift = 12;

    // Decodes a string in two-char blocks with 16 rounds keyed by blockKey0..3.
    private static String decodeBlocks(String input, int length) {
        // A null input leaves chars null, and the allocation of out then throws
        // NullPointerException.
        char[] chars = input != null ? input.toCharArray() : null;
        // The loop position lives in the shared static BlockCipherState.index, so the lock
        // serialises callers; without it two threads would advance the same index and skip or
        // repeat pairs.
        synchronized (BlockCipherState.lock) {
            char[] out = new char[chars.length];
            BlockCipherState.index = 0;
            char[] sub = new char[2];

            // Consumes two chars per pass, so the input length must be even; an odd length makes
            // index + 1 read past the end and throw ArrayIndexOutOfBoundsException.
            while (BlockCipherState.index < chars.length) {
                sub[0] = chars[BlockCipherState.index];
                sub[1] = chars[BlockCipherState.index + 1];

                // The round sum starts at 58224 and drops by 40503 per round, giving 17721 after
                // one round and -22782 after two; int arithmetic is fine because the value is only
                // mixed into chars that are narrowed back.
                int sum = 58224;
                for (int i = 0; i < 16; ++i) {

                    // The compound assignment narrows to char, so every subtraction wraps modulo
                    // 65536. The second char is updated from the first, and then the first from
                    // the new second, which undoes a round in reverse order.
                    sub[1] -= ((sub[0] + sum) ^ ((sub[0] << 4) + blockKey0) ^ ((sub[0] >>> 5) + blockKey1));

                    sub[0] -= ((sub[1] + sum) ^ ((sub[1] << 4) + blockKey2) ^ ((sub[1] >>> 5) + blockKey3));

                    sum -= 40503;
                }

                // Pairs are written back at the same positions they were read from, so the output
                // keeps the input's layout.
                out[BlockCipherState.index] = sub[0];
                out[BlockCipherState.index + 1] = sub[1];
                BlockCipherState.index = BlockCipherState.index + 2;
            }
            // Keeps only the first length chars, so length must not exceed the input length or the
            // String constructor throws; any chars past length are dropped.
            return new String(out, 0, length);
        }
    }

    // Decodes a string by shifting each char, then optionally rotating and reversing the result.
    private static String decodeShifted(boolean reverse, String input, int offset, int length, int shiftOffset) {
        // A null input fails with NullPointerException on the first char read whenever length is
        // above zero.
        char[] chars = input != null ? input.toCharArray() : null;
        synchronized (ShiftCipherState.lock) {
            // The output is sized by length, not by the input, so the input must hold at least
            // length chars.
            char[] out = new char[length];

            // The loop index is the shared static ShiftCipherState.index, which is why the whole
            // body runs under the lock.
            ShiftCipherState.index = 0;

            while (ShiftCipherState.index < length) {
                ShiftCipherState.current = chars[ShiftCipherState.index];
                out[ShiftCipherState.index] = (char) (ShiftCipherState.current + offset);

                out[ShiftCipherState.index] = (char) (out[ShiftCipherState.index] - charShift);

                ++ShiftCipherState.index;
            }

            // Rotates left by shiftOffset. For example, length 5 and rotation 2 turn abcde into
            // cdeab: temp's first two chars go to the tail and the rest move to the front. A
            // rotation above length gives a negative copy length and throws.
            if (shiftOffset > 0) {
                ShiftCipherState.rotation = shiftOffset;
                char[] temp = new char[length];
                System.arraycopy(out, 0, temp, 0, length);

                System.arraycopy(temp, 0, out, length - ShiftCipherState.rotation, ShiftCipherState.rotation);
                System.arraycopy(temp, ShiftCipherState.rotation, out, 0, length - ShiftCipherState.rotation);
            }

            // Reversal runs after rotation, and the order matters: abcde rotated by 2 and then
            // reversed is baedc, while reversing first and then rotating gives cbaed.
            if (reverse) {
                char[] temp = new char[length];

                ShiftCipherState.index = 0;
                while (ShiftCipherState.index < length) {
                    temp[ShiftCipherState.index] = out[length - ShiftCipherState.index - 1];
                    ++ShiftCipherState.index;
                }
                out = temp;
            }

            return new String(out);
        }
    }

    /**
     * Passes the key straight to AdapterBase without adding any state here.
     */
    public TapjoyPlacementBridge(String globalKey) {
        super(globalKey);
    }

    @Override
    public final Map<String, Callback> buildHandlerMap() {
        // A new map is built on every call, so callers do not share or mutate a common table.
        Map<String, Callback> map = new HashMap<>();
        // Each key is produced at call time by a decoder whose length, offset and rotation
        // arguments come from platform calls rather than literals; the interned result is used as
        // the lookup name.
        map.put(decodeBlocks("", 16 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), new Callback() {
            @Override
            public final Object call(List<Object> args, InvocationContext ctx) {
                // Expects a TJPlacementData as the first argument; any other type throws
                // ClassCastException, and an empty list throws IndexOutOfBoundsException.
                return nameOfData((TJPlacementData) args.get(0));
            }
        });
        map.put(decodeBlocks("", View.MeasureSpec.getMode(0) + 6).intern(), new Callback() {
            @Override
            public final Object call(List<Object> args, InvocationContext ctx) {
                return dataUrl((TJPlacementData) args.get(0));
            }
        });
        map.put(decodeBlocks("", TextUtils.getOffsetAfter("", 0) + 15).intern(), new Callback() {
            @Override
            public final Object call(List<Object> args, InvocationContext ctx) {
                return httpResponseOf((TJPlacementData) args.get(0));
            }
        });
        // decodeShifted takes reverse, input, offset, length and rotation in that order; these
        // registrations differ only in those arguments and the accessor they forward to.
        map.put(decodeShifted(true, "", TextUtils.getOffsetBefore("", 0) + 112,
                7 - (android.os.Process.myPid() >> 22), 4 - Gravity.getAbsoluteGravity(0, 0)).intern(), new Callback() {
            @Override
            public final Object call(List<Object> args, InvocationContext ctx) {
                return nameOfPlacement((TJPlacement) args.get(0));
            }
        });
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        map.put(decodeShifted(true, "",
                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 116,
                11 - View.combineMeasuredStates(0, 0), TextUtils.getOffsetAfter("", 0) + 5).intern(), new Callback() {
            @Override
            public final Object call(List<Object> args, InvocationContext ctx) {
                return listenerOf((TJPlacement) args.get(0));
            }
        });
        map.put(decodeShifted(false, "",
                View.MeasureSpec.getSize(0) + 115, 16 - Color.red(0), 2 - (android.os.Process.myPid() >> 22)).intern(),
                new Callback() {
            @Override
            public final Object call(List<Object> args, InvocationContext ctx) {
                return resolveVideoListener((TJPlacement) args.get(0));
            }
        });
        map.put(decodeShifted(true, "",
                android.os.Process.getGidForName("") + 117, 16 - TextUtils.getOffsetAfter("", 0), Color.red(0) + 3)
                .intern(), new Callback() {
            @Override
            public final Object call(List<Object> args, InvocationContext ctx) {
                // Needs two arguments, the placement followed by the listener, and returns null
                // because the setter has no result.
                setVideoListener(((TJPlacement) args.get(0)), (TJPlacementVideoListener) args.get(1));
                return null;
            }
        });
        map.put(decodeShifted(false, "", 115 - View.resolveSize(0, 0),
                Drawable.resolveOpacity(0, 0) + 10, View.MeasureSpec.getMode(0) + 8).intern(), new Callback() {
            @Override
            public final Object call(List<Object> args, InvocationContext ctx) {
                return lastUrlOf((TJSplitWebView) args.get(0));
            }
        });
        // Runs after all registrations, so the counter update does not affect which keys or
        // callbacks the map holds.
        flowSeed = (flowCounter + 89) % 128;
        return map;
    }

    @Override
    public final String getVersion() {
        // Starting from flowSeed 1, step is 124, which is even, so the plain branch runs; next is
        // 120, also even, so the version is returned.
        int step = flowSeed + 123;
        flowCounter = step % 128;
        String version;
        if (step % 2 != 0) {
            version = Tapjoy.getVersion();
            int fault = 79 / 0;
        } else {
            // Both branches read the same Tapjoy.getVersion value; only the counter bookkeeping
            // differs.
            version = Tapjoy.getVersion();
        }
        int next = flowSeed + 119;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            int fault = 94 / 0;
        }
        return version;
    }

    @Override
    public final Class resolveClass(String methodName) {
        // A null methodName throws NullPointerException here, before any lookup.
        int hashCode = methodName.hashCode();
        // candidate defaults to 13 for the branch that selects TJAdUnit. index starts at 1, so a
        // match that leaves it untouched selects TJAdUnitActivity.
        int candidate = 13;
        int index = 1;
        // The hash narrows the search to one candidate name, and equals then confirms it, so a
        // different name that shares the hash ends with index -1 instead of a wrong class.
        switch (hashCode) {
            case -1983375197:
                if (methodName.equals(decodeShifted(true,
                        "",
                        (ViewConfiguration.getEdgeSlop() >> 16) + 112,
                        15 - (ViewConfiguration.getLongPressTimeout() >> 16), Drawable.resolveOpacity(0, 0) + 5)
                        .intern())) {
                    index = 22;
                    break;
                }
                index = -1;
                break;
            case -1687314074:
                {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (methodName.equals(decodeShifted(true,
                            "",
                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 110,
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 29,
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 16).intern())) {
                        index = 8;
                        break;
                    }
                    index = -1;
                    break;
                }
            case -1640254126:
                if (methodName.equals(decodeBlocks("",
                        17 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case -1628534628:
                {
                    int offset = 112 - Color.red(0);
                    int length = 9 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (methodName.equals(decodeShifted(false, "", offset, length,
                            3 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern())) {
                        index = 9;
                        break;
                    }
                    index = -1;
                    break;
                }
            case -1429063965:
                {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (methodName.equals(decodeShifted(true,
                            "",
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 111,
                            20 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                            3 - ExpandableListView.getPackedPositionChild(0L)).intern())) {
                        index = 14;
                        break;
                    }
                    index = -1;
                    break;
                }
            case -1414965228:
                if (methodName.equals(decodeShifted(false, "",
                        TextUtils.lastIndexOf("", '0', 0) + 113,
                        13 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), 7 - KeyEvent.normalizeMetaState(0))
                        .intern())) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -1147119309:
                if (methodName.equals(decodeBlocks("",
                        20 - Color.argb(0, 0, 0, 0)).intern())) {
                    int step = flowSeed + 45;
                    flowCounter = step % 128;
                    // An even step gives index 12, which the second switch maps to TJWebView.
                    index = step % 2 != 0 ? 117 : 12;
                    break;
                }
                index = -1;
                break;
            case -872754855:
                if (!methodName.equals(decodeBlocks("",
                        android.os.Process.getGidForName("") + 16).intern())) {
                    index = -1;
                    break;
                }
                index = 4;
                break;
            case -721136035:
                if (methodName.equals(decodeBlocks("",
                        ExpandableListView.getPackedPositionGroup(0L) + 8).intern())) {
                    index = candidate;
                    break;
                }
                index = -1;
                break;
            case -668579974:
                if (methodName.equals(decodeShifted(false,
                        "",
                        110 - KeyEvent.keyCodeFromString(""), 30 - TextUtils.indexOf("", '0', 0, 0),
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 19).intern())) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case -593336436:
                {
                    int offset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 113;
                    int red = Color.red(0);
                    // candidate is reassigned to 23 before the comparison, so this match selects
                    // TJAwardCurrencyListener instead of the default TJAdUnit.
                    candidate = 23;
                    if (methodName.equals(decodeShifted(false,
                            "",
                            offset, 23 - red, TextUtils.lastIndexOf("", '0', 0) + 15).intern())) {
                        index = candidate;
                        break;
                    }
                    index = -1;
                    break;
                }
            case -217417742:
                if (methodName.equals(decodeShifted(false,
                        "",
                        110 - (android.os.Process.myPid() >> 22), View.MeasureSpec.makeMeasureSpec(0, 0) + 35,
                        TextUtils.indexOf("", "", 0, 0) + 9).intern())) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 178410181:
                {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (methodName.equals(decodeShifted(false,
                            "",
                            111 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            KeyEvent.getDeadChar(0, 0) + 25, ImageFormat.getBitsPerPixel(0) + 25).intern())) {
                        // The counter is updated only when the name matches; a mismatch leaves the
                        // shared state untouched.
                        flowCounter = (flowSeed + 95) % 128;
                        index = 25;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 206635148:
                {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (methodName.equals(decodeBlocks("",
                            16 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern())) {
                        flowSeed = (flowCounter + 125) % 128;
                        index = 0;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 268330895:
                if (methodName.equals(decodeShifted(true, "",
                        104 - View.MeasureSpec.getMode(0), TextUtils.getCapsMode("", 0, 0) + 16,
                        TextUtils.indexOf("", '0') + 12).intern())) {
                    flowCounter = (flowSeed + 71) % 128;
                    index = 19;
                    break;
                }
                index = -1;
                break;
            case 327820672:
                {
                    int offset = 112 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                    int length = 24 - TextUtils.getCapsMode("", 0, 0);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (methodName.equals(decodeShifted(false,
                            "",
                            offset, length, 17 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern())) {
                        index = 18;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 705136807:
                {
                    int offset = 112 - Gravity.getAbsoluteGravity(0, 0);
                    int length = 10 - View.getDefaultSize(0, 0);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (methodName.equals(decodeShifted(false, "", offset, length,
                            7 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern())) {
                        // With an even step the index becomes 20, selecting TJCurrency; the
                        // outcome depends on the shared counters at call time.
                        int step = flowSeed + 123;
                        flowCounter = step % 128;
                        if (step % 2 != 0) {
                            break;
                        }
                        index = 20;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 741045788:
                if (methodName.equals(decodeBlocks("",
                        KeyEvent.getDeadChar(0, 0) + 27).intern())) {
                    // A match breaks without assigning, so index keeps its starting value of 1 and
                    // TJAdUnitActivity is returned.
                    break;
                }
                index = -1;
                break;
            case 832039888:
                if (methodName.equals(decodeBlocks("",
                        Color.green(0) + 23).intern())) {
                    index = 16;
                    break;
                }
                index = -1;
                break;
            case 906946425:
                if (methodName.equals(decodeShifted(false,
                        "",
                        111 - View.getDefaultSize(0, 0), Color.red(0) + 15, 13 - MotionEvent.axisFromString(""))
                        .intern())) {
                    flowCounter = (flowSeed + 43) % 128;
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case 1317517621:
                if (methodName.equals(decodeBlocks("",
                        View.MeasureSpec.getSize(0) + 14).intern())) {
                    index = 24;
                    break;
                }
                index = -1;
                break;
            case 1504750787:
                if (methodName.equals(decodeBlocks("",
                        57 - AndroidCharacter.getMirror('0')).intern())) {
                    int step = flowCounter + 125;
                    flowSeed = step % 128;
                    // An odd step gives index 11, which maps to TJWebView.
                    index = step % 2 == 0 ? 93 : 11;
                    break;
                }
                index = -1;
                break;
            case 1519750415:
                {
                    int offset = ExpandableListView.getPackedPositionGroup(0L) + 110;
                    int length = 11 - Drawable.resolveOpacity(0, 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (methodName.equals(decodeShifted(false, "", offset, length,
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 5).intern())) {
                        flowSeed = (flowCounter + 41) % 128;
                        index = 21;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 1815593736:
                if (methodName.equals(decodeBlocks("",
                        7 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 1891461874:
                if (methodName.equals(decodeShifted(false,
                        "",
                        111 - View.resolveSizeAndState(0, 0, 0), 21 - TextUtils.indexOf("", "", 0),
                        TextUtils.getOffsetBefore("", 0) + 3).intern())) {
                    flowSeed = (flowCounter + 43) % 128;
                    index = 17;
                    break;
                }
                index = -1;
                break;
            case 2041573826:
                {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int offset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 111;
                    int length = 28 - (KeyEvent.getMaxKeyCode() >> 16);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (methodName.equals(decodeShifted(true,
                            "",
                            offset, length, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 14).intern())) {
                        index = 3;
                        break;
                    }
                    index = -1;
                    break;
                }
            // Any hash not listed above resolves to -1, and the second switch then returns null.
            default:
                index = -1;
                break;
        }
        // Paired indices such as 0 and 1 or 24 and 25 share one class, so distinct names can
        // resolve to the same type; -1 and any index not listed return null.
        switch (index) {
            case 0:
            case 1:
                return TJAdUnitActivity.class;
            case 2:
            case 3:
                return TJContentActivity.class;
            case 4:
                {
                    Class<TJPlacementData> cls = TJPlacementData.class;
                    int step = flowSeed + 15;
                    flowCounter = step % 128;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    // On an even step this returns the TJPlacementData class literal.
                    return cls;
                }
            case 5:
            case 6:
                return ActionHandler.class;
            case 7:
            case 8:
                return Browser.class;
            case 9:
            case 10:
                return MraidView.class;
            case 11:
            case 12:
                return TJWebView.class;
            case 13:
                return TJAdUnit.class;
            case 14:
                return TJPlacementListener.class;
            case 15:
                return TJVideoListener.class;
            case 16:
                return TJAdUnit.TJAdUnitWebViewListener.class;
            case 17:
                return TJAdUnit.TJAdUnitVideoListener.class;
            case 18:
                return TJPlacementVideoListener.class;
            case 19:
                return TJAdUnitJSBridge.class;
            case 20:
                return TJCurrency.class;
            case 21:
                return TJPlacement.class;
            case 22:
                return TJActionRequest.class;
            case 23:
                return TJAwardCurrencyListener.class;
            case 24:
            case 25:
                return TJSplitWebView.class;
            default:
                return null;
        }
    }

    /**
     * Reads the placement's video listener. It advances flowSeed from flowCounter before the read
     * and branches on the parity of that step.
     */
    private static TJPlacementVideoListener readVideoListener(TJPlacement placement) {
        int step = flowCounter + 103;
        flowSeed = step % 128;
        int parity = step % 2;
        TJPlacementVideoListener videoListener = placement.getVideoListener();
        if (parity == 0) {
            int fault = 71 / 0;
        }
        return videoListener;
    }

    /**
     * Both counter writes are taken from the same flowSeed, so the second overwrites the first and
     * only the +19 result remains.
     */
    private static String readHttpResponse(TJPlacementData data) {
        flowCounter = (flowSeed + 89) % 128;
        String httpResponse = data.getHttpResponse();
        flowCounter = (flowSeed + 19) % 128;
        return httpResponse;
    }

    /**
     * Starting from the initial values, flowCounter becomes 52, then readName sets flowSeed to 103
     * and flowCounter to 12, and step here is 190, which is even, so the name is returned.
     */
    public static String nameOfPlacement(TJPlacement placement) {
        flowCounter = (flowSeed + 51) % 128;
        String name = readName(placement);
        int step = flowSeed + 87;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int fault = 31 / 0;
        }
        return name;
    }

    /**
     * Starting from the initial values, flowCounter becomes 78, readPlacementName sets it to 10
     * with even parity, and flowSeed ends at 55.
     */
    public static String nameOfData(TJPlacementData data) {
        flowCounter = (flowSeed + 77) % 128;
        String name = readPlacementName(data);
        flowSeed = (flowCounter + 45) % 128;
        return name;
    }

    /**
     * Parity is taken before readLastUrl runs, but the branch is checked only after the URL has
     * been read; the second step is then built from the flowSeed that readLastUrl last wrote.
     */
    public static String lastUrlOf(TJSplitWebView webView) {
        int step = flowCounter + 51;
        flowSeed = step % 128;
        int parity = step % 2;
        String lastUrl = readLastUrl(webView);
        if (parity == 0) {
            int fault = 74 / 0;
        }
        int next = flowSeed + 89;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return lastUrl;
    }

    /**
     * The listener is set on the placement before the parity branch, so the placement holds the
     * new listener whichever way that branch goes.
     */
    private static void applyVideoListener(TJPlacement placement, TJPlacementVideoListener videoListener) {
        int step = flowCounter + 79;
        flowSeed = step % 128;
        int parity = step % 2;
        placement.setVideoListener(videoListener);
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * flowSeed is derived from flowCounter first, and the +37 step then feeds flowCounter, so the
     * two fields alternate as each other's source.
     */
    private static String readName(TJPlacement placement) {
        flowSeed = (flowCounter + 51) % 128;
        String name = placement.getName();
        int step = flowSeed + 37;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return name;
    }

    /**
     * Parity is fixed before the Tapjoy call, so the name read has no effect on which branch runs.
     */
    private static String readPlacementName(TJPlacementData data) {
        int step = flowSeed + 9;
        flowCounter = step % 128;
        int parity = step % 2;
        String placementName = data.getPlacementName();
        if (parity != 0) {
            int fault = 97 / 0;
        }
        return placementName;
    }

    /**
     * The first flowCounter write is overwritten by the +37 step taken from the same flowSeed, so
     * only the second write survives.
     */
    private static TJPlacementListener readListener(TJPlacement placement) {
        flowCounter = (flowSeed + 123) % 128;
        TJPlacementListener listener = placement.getListener();
        int step = flowSeed + 37;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return listener;
    }

    /**
     * flowSeed is updated first, so the +25 step here reflects the value written before
     * readHttpResponse ran, which itself reads flowSeed only.
     */
    public static String httpResponseOf(TJPlacementData data) {
        flowSeed = (flowCounter + 55) % 128;
        String response = readHttpResponse(data);
        int step = flowSeed + 25;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int fault = 59 / 0;
        }
        return response;
    }

    /**
     * Delegates to applyVideoListener. The second step reads flowCounter as applyVideoListener
     * left it, since that method writes only flowSeed.
     */
    public static void setVideoListener(TJPlacement placement, TJPlacementVideoListener videoListener) {
        int step = flowCounter + 71;
        flowSeed = step % 128;
        int parity = step % 2;
        applyVideoListener(placement, videoListener);
        if (parity == 0) {
            int fault = 84 / 0;
        }
        int next = flowCounter + 115;
        flowSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Chains the counters through readListener: flowCounter is set here, readListener recomputes
     * it, and flowSeed is then derived from that final flowCounter.
     */
    public static TJPlacementListener listenerOf(TJPlacement placement) {
        flowCounter = (flowSeed + 85) % 128;
        TJPlacementListener listener = readListener(placement);
        flowSeed = (flowCounter + 61) % 128;
        return listener;
    }

    /**
     * flowSeed is set from flowCounter before the read, and flowCounter is then rebuilt from that
     * new flowSeed, so one call updates both fields.
     */
    private static String readUrl(TJPlacementData data) {
        int step = flowCounter + 113;
        flowSeed = step % 128;
        int parity = step % 2;
        String url = data.getUrl();
        if (parity == 0) {
            int fault = 75 / 0;
        }
        flowCounter = (flowSeed + 91) % 128;
        return url;
    }

    /**
     * The parity check uses the step computed here, not the one readVideoListener computes
     * internally.
     */
    public static TJPlacementVideoListener resolveVideoListener(TJPlacement placement) {
        int step = flowSeed + 73;
        flowCounter = step % 128;
        int parity = step % 2;
        TJPlacementVideoListener listener = readVideoListener(placement);
        if (parity != 0) {
            int fault = 10 / 0;
        }
        return listener;
    }

    /**
     * As with the other public accessors, the Tapjoy value comes from the private reader, and this
     * method only adds its own counter step around the call.
     */
    public static String dataUrl(TJPlacementData data) {
        int step = flowSeed + 59;
        flowCounter = step % 128;
        int parity = step % 2;
        String url = readUrl(data);
        if (parity != 0) {
            int fault = 27 / 0;
        }
        return url;
    }

    /**
     * The second write to flowSeed replaces the first, because flowCounter does not change in
     * between; only the +45 result is kept.
     */
    private static String readLastUrl(TJSplitWebView webView) {
        flowSeed = (flowCounter + 23) % 128;
        String lastUrl = webView.getLastUrl();
        flowSeed = (flowCounter + 45) % 128;
        return lastUrl;
    }
}
