/*
 * Implements AdapterInfoProvider for an external ad SDK. Each string getter calls decode with a
 * length, a byte offset and a literal, then interns the result. decode reverses a digraph
 * substitution over the grid table, whose rows are gridWidth cells wide. It holds the CryptoState
 * lock because its working fields are static and shared. The methods step the state and seed
 * counters modulo 128, and getSecondaryName picks its decode arguments by parity.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;

public final class InneractiveProbe implements AdapterInfoProvider {
    // State driving the opaque branch checks.
    private static int state = 0;
    private static char[] table = {};
    private static int seed = 1;
    /**
     * Row length of the grid: a char value c maps to row c / 6 and column c % 6.
     */
    private static char gridWidth = 6;

    @Override
    public final Class getTargetClass() {
        seed = (state + 41) % 128;
        state = (seed + 45) % 128;
        return InneractiveAdManager.class;
    }

    @Override
    public final String getSecondaryName() {
        int i = state + 83;
        seed = i % 128;
        // An odd counter gives length 11 and offset 33; an even one gives length 104 and offset
        // 92. Both follow because getDefaultSize returns its size argument, 0, for both specs.
        String intern = decode(i % 2 != 0 ? View.getDefaultSize(0, 0) + 11 : 104 << View.getDefaultSize(0, 1), (byte) (i % 2 != 0 ? 33 - Color.green(0) : 92 >> Color.green(0)), "").intern();
        seed = (state + 13) % 128;
        return intern;
    }

    // Decodes an obfuscated string constant with a digraph grid substitution.
    private static String decode(int length, byte offset, String str) {
        char[] chars = str == null ? null : str.toCharArray();
        synchronized (CryptoState.lock) {
            char[] grid = table;
            char width = gridWidth;
            // The output keeps the full requested length, and chars must hold at least that many
            // entries.
            char[] output = new char[length];
            // An odd length leaves one unpaired char, which is decoded alone by subtracting offset
            // before the pair loop. For length 5, index 4 is decoded here and pairs 0-1 and 2-3
            // are decoded below.
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (chars[length] - offset);
            }
            // Once the odd char is removed, length is even, so this test needs at least one full
            // pair.
            if (length > 1) {
                CryptoState.index = 0;
                while (true) {
                    int position = CryptoState.index;
                    if (position < length) {
                        CryptoState.first = chars[position];
                        CryptoState.second = chars[CryptoState.index + 1];
                        // Identical pairs bypass the grid and are simply shifted down by offset.
                        if (CryptoState.first == CryptoState.second) {
                            output[CryptoState.index] = (char) (CryptoState.first - offset);
                            output[CryptoState.index + 1] = (char) (CryptoState.second - offset);
                        } else {
                            CryptoState.firstRow = CryptoState.first / width;
                            CryptoState.firstColumn = CryptoState.first % width;
                            CryptoState.secondRow = CryptoState.second / width;
                            CryptoState.secondColumn = CryptoState.second % width;
                            // Same column: both row indices go through GridMath.Wrap.shift before
                            // lookup. With width 6, chars 8 and 20 sit in rows 1 and 3 of column
                            // 2.
                            if (CryptoState.firstColumn == CryptoState.secondColumn) {
                                CryptoState.firstRow = GridMath.Wrap.shift(CryptoState.firstRow, width, 1, width);
                                CryptoState.secondRow = GridMath.Wrap.shift(CryptoState.secondRow, width, 1, width);
                                int firstCell = (CryptoState.firstRow * width) + CryptoState.firstColumn;
                                int secondCell = (CryptoState.secondRow * width) + CryptoState.secondColumn;
                                int target = CryptoState.index;
                                output[target] = grid[firstCell];
                                output[target + 1] = grid[secondCell];
                            } else if (CryptoState.firstRow == CryptoState.secondRow) {
                                CryptoState.firstColumn = GridMath.Wrap.shift(CryptoState.firstColumn, width, 1, width);
                                CryptoState.secondColumn = GridMath.Wrap.shift(CryptoState.secondColumn, width, 1, width);
                                int firstCell = (CryptoState.firstRow * width) + CryptoState.firstColumn;
                                int secondCell = (CryptoState.secondRow * width) + CryptoState.secondColumn;
                                int target = CryptoState.index;
                                output[target] = grid[firstCell];
                                output[target + 1] = grid[secondCell];
                            } else {
                                // Different row and column: each char takes the other's column. So
                                // 7 (row 1, column 1) and 16 (row 2, column 4) read grid[10] and
                                // grid[13].
                                int firstCell = (CryptoState.firstRow * width) + CryptoState.secondColumn;
                                int secondCell = (CryptoState.secondRow * width) + CryptoState.firstColumn;
                                int target = CryptoState.index;
                                output[target] = grid[firstCell];
                                output[target + 1] = grid[secondCell];
                            }
                        }
                        CryptoState.index += 2;
                    } else {
                        return new String(output);
                    }
                }
            }
            return new String(output);
        }
    }

    @Override
    public final String getHost() {
        seed = (state + 119) % 128;
        int length = 55 - Drawable.resolveOpacity(0, 0);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // A positive zoom-controls timeout gives a sign of 1 and an offset of 55.
        // resolveOpacity(0, 0) is 0, so the length is also 55.
        int offset = 56 - (zoomControlsTimeout < 0 ? -1 : zoomControlsTimeout == 0 ? 0 : 1);
        String intern = decode(length, (byte) offset, "").intern();
        int i = state + 67;
        seed = i % 128;
        if (i % 2 != 0) {
            return intern;
        }
        throw null;
    }

    @Override
    public final DescriptorHolder.NamePair getPair() {
        // Color.red(0) is 0, giving length 22 with offset 57. The fade duration shifted right by
        // 16 is 0, giving length 3 with offset 9.
        DescriptorHolder.NamePair namePair = new DescriptorHolder.NamePair(decode(Color.red(0) + 22, (byte) (57 - ExpandableListView.getPackedPositionGroup(0L)), "").intern(), decode((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 3, (byte) (9 - Color.red(0)), "").intern());
        seed = (state + 99) % 128;
        return namePair;
    }

    @Override
    public final Descriptor getLabel() {
        TokenLabel tokenLabel = new TokenLabel(decode(MotionEvent.axisFromString("") + 12, (byte) (33 - KeyEvent.normalizeMetaState(0)), "").intern());
        int i = state + 101;
        seed = i % 128;
        if (i % 2 != 0) {
            return tokenLabel;
        }
        throw null;
    }
}
