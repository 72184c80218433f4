/*
 * Supplies adapter details for the imported FairBid SDK. String details come from a digraph grid
 * decoder and are returned directly, paired in a name pair or wrapped in a LibraryDescriptor,
 * while the target-class getter returns the SDK entry class. Every getter also advances the static
 * counters stateC and stateD modulo 128, and several choose a branch from the parity of a counter
 * sum. The decoder keeps its position and grid coordinates in static fields of PairDecodeState
 * under one lock, so concurrent decodes run one at a time.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fyber.FairBid;

public final class FairBidProvider implements AdapterInfoProvider
{

    @Override
    public final String getPrimaryName()
    {
        // The parity of stateD + 67 picks between two length-and-key pairs for the decoder; with
        // stateD at 1 the sum 68 is even, so the second pair is used.
        int i = stateD + 67;
        stateC = i % 128;
        int length;
        byte key;
        if(i % 2 != 0)
        {
            length = 43 % TextUtils.indexOf("", "");
            key = (byte)(102 % TextUtils.getTrimmedLength(""));
        } else
        {
            length = 17 - TextUtils.indexOf("", "");
            key = (byte)(16 - TextUtils.getTrimmedLength(""));
        }
        String s = decodePairs(length, key, "").intern();
        stateC = (stateD + 7) % 128;
        return s;
    }

    @Override
    public final DescriptorHolder.NamePair getNamePair()
    {
        // The first name's length and key derive from ViewConfiguration values shifted right by 16
        // and 24 bits; the second name's come from View and Color calls.
        DescriptorHolder.NamePair namepair = new DescriptorHolder.NamePair(decodePairs(18 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                (byte)((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 89),
                "").intern(),
                decodePairs(3 - View.resolveSize(0, 0), (byte)(83 - Color.blue(0)), "").intern());
        int i = stateD + 83;
        stateC = i % 128;
        if(i % 2 != 0)
        {
            throw null;
        }
        return namepair;
    }

    @Override
    public final Class getTargetClass()
    {
        // stateC is set first and its new value feeds stateD: with stateD at 1, stateC becomes 46
        // and stateD becomes (46 + 63) % 128 = 109.
        int i = stateC = (stateD + 45) % 128;
        Class<FairBid> c = FairBid.class;
        stateD = (i + 63) % 128;
        return c;
    }

    @Override
    public final String getSecondaryName()
    {
        // stateD is written here and again below from stateC + 85, so this first value is
        // overwritten before the method returns.
        stateD = (stateC + 97) % 128;
        String s = decodePairs(Color.alpha(0) + 7, (byte)(TextUtils.getCapsMode("", 0, 0) + 85), "").intern();
        int i = stateC + 85;
        stateD = i % 128;
        if(i % 2 == 0)
        {
            throw null;
        }
        return s;
    }

    @Override
    public final Descriptor getDescriptor()
    {
        Descriptor descriptor = new LibraryDescriptor(decodePairs(7 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                (byte)(85 - ExpandableListView.getPackedPositionType(0L)), "").intern());
        int i = stateD + 43;
        stateC = i % 128;
        if(i % 2 != 0)
        {
            int unused = 65 / 0;
        }
        return descriptor;
    }

    // Decodes character pairs against a square lookup grid of the pair table.
    private static String decodePairs(int length, byte key, String s)
    {
        // The output length comes from the length argument, not from s, so s must hold at least
        // that many characters.
        char[] chars = s != null ? s.toCharArray() : null;
        String result;
        synchronized (PairDecodeState.lock)
        {
            char[] table = pairTable;
            // divisor is the grid width: a character code c sits at row c / divisor and column c %
            // divisor.
            char size = divisor;
            char[] decoded = new char[length];
            // An odd length leaves one trailing character outside any pair; it is decoded alone by
            // subtracting key and length is reduced, so length 7 decodes index 6 here and pairs
            // 0-1, 2-3, 4-5 below.
            if(length % 2 != 0)
            {
                length--;
                decoded[length] = (char)(chars[length] - key);
            }
            // With a length of 1 or 0 no pair remains, so only the trailing step above can apply.
            if(length > 1)
            {
                PairDecodeState.index = 0;
                while(true)
                {
                    int index = PairDecodeState.index;
                    if(index >= length)
                        break;
                    PairDecodeState.first = chars[index];
                    PairDecodeState.second = chars[PairDecodeState.index + 1];
                    // A pair of identical characters bypasses the grid, and each character just
                    // has key subtracted.
                    if(PairDecodeState.first == PairDecodeState.second)
                    {
                        decoded[PairDecodeState.index] = (char)(PairDecodeState.first - key);
                        decoded[PairDecodeState.index + 1] = (char)(PairDecodeState.second - key);
                    } else
                    {
                        // Rows and columns come from the raw character codes; the table is later
                        // read at row * width + column.
                        PairDecodeState.row1 = PairDecodeState.first / size;
                        PairDecodeState.col1 = PairDecodeState.first % size;
                        PairDecodeState.row2 = PairDecodeState.second / size;
                        PairDecodeState.col2 = PairDecodeState.second % size;
                        if(PairDecodeState.col1 == PairDecodeState.col2)
                        {
                            // Pairs sharing a column have each row moved by GridMath.Wrap.advance,
                            // given the grid width and a step of 1, and the cell at the new row in
                            // the same column is taken.
                            PairDecodeState.row1 = GridMath.Wrap.advance(PairDecodeState.row1, size, 1, size);
                            PairDecodeState.row2 = GridMath.Wrap.advance(PairDecodeState.row2, size, 1, size);
                            int firstIndex = PairDecodeState.row1 * size + PairDecodeState.col1;
                            int secondIndex = PairDecodeState.row2 * size + PairDecodeState.col2;
                            int current = PairDecodeState.index;
                            decoded[current] = table[firstIndex];
                            decoded[current + 1] = table[secondIndex];
                        } else
                        if(PairDecodeState.row1 == PairDecodeState.row2)
                        {
                            // Pairs sharing a row keep the row and have each column moved the same
                            // way instead.
                            PairDecodeState.col1 = GridMath.Wrap.advance(PairDecodeState.col1, size, 1, size);
                            PairDecodeState.col2 = GridMath.Wrap.advance(PairDecodeState.col2, size, 1, size);
                            int firstIndex = PairDecodeState.row1 * size + PairDecodeState.col1;
                            int secondIndex = PairDecodeState.row2 * size + PairDecodeState.col2;
                            int current = PairDecodeState.index;
                            decoded[current] = table[firstIndex];
                            decoded[current + 1] = table[secondIndex];
                        } else
                        {
                            // Otherwise the two cells are opposite corners of a rectangle and each
                            // takes the other's column: with width 5, codes 7 (row 1, column 2)
                            // and 13 (row 2, column 3) read table[8] and table[12].
                            int firstIndex = PairDecodeState.row1 * size + PairDecodeState.col2;
                            int secondIndex = PairDecodeState.row2 * size + PairDecodeState.col1;
                            int current = PairDecodeState.index;
                            decoded[current] = table[firstIndex];
                            decoded[current + 1] = table[secondIndex];
                        }
                    }
                    // The loop steps two positions per pair, which is why an odd length was made
                    // even above.
                    PairDecodeState.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }

    /**
     * Counters kept in 0 to 127 by the getters' modulo 128 updates; stateD starts at 1.
     */
    private static int stateC;
    private static int stateD = 1;
    /**
     * Width of the square lookup grid; a width of 5 gives 25 cells.
     */
    private static char divisor = '\005';
    /**
     * Grid contents, read in row-major order by decodePairs.
     */
    private static char pairTable[] = "".toCharArray();

}
