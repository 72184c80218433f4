package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.Map;

public final class PackedPositionProvider extends AdapterBase {
    private static int charBias = 36;
    // Counters that only steer the branches below.
    private static int branchState;
    private static int branchSeed = 1;

    public PackedPositionProvider(String providerName) {
        super(providerName);
    }

    // Shifts each char, optionally rotates the result left and optionally reverses it.
    private static String decodeReversed(boolean reverse, String source, int offset, int length, int rotation) {
        char[] srcData = source != null ? source.toCharArray() : null;
        synchronized (ShiftState.LOCK) {
            char[] middle = new char[length];
            ShiftState.index = 0;
            while (true) {
                int index = ShiftState.index;
                if (index >= length) {
                    break;
                }
                ShiftState.current = srcData[index];
                middle[ShiftState.index] = (char) (ShiftState.current + offset);
                int position = ShiftState.index;
                middle[position] -= charBias;
                ShiftState.index = position + 1;
            }
            if (rotation > 0) {
                ShiftState.shift = rotation;
                char[] temp = new char[length];
                System.arraycopy(middle, 0, temp, 0, length);
                int shift = ShiftState.shift;
                System.arraycopy(temp, 0, middle, length - shift, shift);
                int rest = ShiftState.shift;
                System.arraycopy(temp, rest, middle, 0, length - rest);
            }
            if (reverse) {
                char[] finalDest = new char[length];
                ShiftState.index = 0;
                while (true) {
                    int index = ShiftState.index;
                    if (index >= length) {
                        break;
                    }
                    finalDest[index] = middle[length - index - 1];
                    index++;
                    ShiftState.index = index;
                }
                middle = finalDest;
            }
            return new String(middle);
        }
    }

    @Override
    public final boolean isValid() {
        int enabled = branchSeed + 53;
        branchState = enabled % 128;
        if (enabled % 2 != 0) {
            throw null;
        }
        return true;
    }

    @Override
    public final boolean isVisible() {
        branchState = (branchSeed + 43) % 128;
        return true;
    }

    @Override
    public final Map<String, Callback> getOptions() {
        Map<String, Callback> callbackMap = new HashMap<>();
        int i = branchSeed + 55;
        branchState = i % 128;
        if (i % 2 != 0) {
            int x = 84 / 0;
        }
        return callbackMap;
    }

    @Override
    public final Class resolveClass(String className) {
        int i = branchState + 23;
        int next = i % 128;
        branchSeed = next;
        if (i % 2 == 0) {
            int x = 24 / 0;
        }
        next += 65;
        branchState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final String getLabel() {
        branchSeed = (branchState + 33) % 128;
        int offset = 106 - View.MeasureSpec.getSize(0);
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        String able = decodeReversed(false, "\uffff\b\ufffb\ufffc\u0006\uffff\ufffe", offset,
                6 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                7 - KeyEvent.getDeadChar(0, 0)).intern();
        int i = branchState + 35;
        branchSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return able;
    }
}
