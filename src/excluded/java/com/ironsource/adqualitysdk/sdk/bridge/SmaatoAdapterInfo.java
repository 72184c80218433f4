/*
 * Supplies adapter details for the Smaato integration: an adapter name, a name pair, the SDK
 * class, a version string and a SmaatoDescriptor. Each string is decoded by decodeString, which
 * maps pairs of input chars to chars in tableChars, read as a grid previousChar cells wide, and
 * then interned. The static counters cursor and keyIndex are shared by all instances and updated
 * on each call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.smaato.sdk.core.SmaatoSdk;

public final class SmaatoAdapterInfo
        implements AdapterInfoProvider {
    // Decodes an obfuscated literal by pairwise substitution through the character table.
    private static String decodeString(int index, byte subtractor, String string) {
        // The index argument is the output length, so the input must have at least that many
        // chars.
        char[] str = string != null ? string.toCharArray() : null;
        // The loop position and pair data are static fields of DecodeLock, so decodes are
        // serialised on its lock to keep one call from corrupting another.
        synchronized (DecodeLock.lock) {
            char[] table = tableChars;
            char tableWidth = previousChar;
            char[] decoded = new char[index];
            // With an odd length the last char is decoded alone by subtracting the subtractor, and
            // only the even prefix is paired. Example: a length of 5 sets decoded[4] from str[4],
            // then pairs positions 0-1 and 2-3.
            if (index % 2 != 0) {
                index--;
                decoded[index] = (char) (str[index] - subtractor);
            }
            // A length of 0 or 1 (0 after the odd step) skips pairing entirely.
            if (index > 1) {
                for (DecodeLock.index = 0;
                     DecodeLock.index < index;
                     DecodeLock.index += 2) {
                    DecodeLock.firstChar = str[DecodeLock.index];
                    DecodeLock.secondChar = str[DecodeLock.index + 1];
                    // Equal chars in a pair cannot be placed in the grid apart, so both are only
                    // shifted down by the subtractor.
                    if (DecodeLock.firstChar == DecodeLock.secondChar) {
                        decoded[DecodeLock.index] = (char) (DecodeLock.firstChar - subtractor);
                        decoded[DecodeLock.index + 1] = (char) (DecodeLock.secondChar - subtractor);
                    } else {
                        // Each char is split into a row and a column of the grid. Example: with a
                        // width of 4, char 6 is row 1, column 2.
                        DecodeLock.row1 = DecodeLock.firstChar / tableWidth;
                        DecodeLock.col1 = DecodeLock.firstChar % tableWidth;
                        DecodeLock.row2 = DecodeLock.secondChar / tableWidth;
                        DecodeLock.col2 = DecodeLock.secondChar % tableWidth;
                        // Chars in the same column have both rows passed through MathUtils.shift
                        // with the table width before the lookup.
                        if (DecodeLock.col1 == DecodeLock.col2) {
                            DecodeLock.row1 = MathUtils.shift(
                                    DecodeLock.row1,
                                    tableWidth,
                                    1,
                                    tableWidth
                            );
                            DecodeLock.row2 = MathUtils.shift(
                                    DecodeLock.row2,
                                    tableWidth,
                                    1,
                                    tableWidth
                            );
                            int firstIndex = DecodeLock.row1 * tableWidth + DecodeLock.col1;
                            int secondIndex = DecodeLock.row2 * tableWidth + DecodeLock.col2;
                            decoded[DecodeLock.index] = table[firstIndex];
                            decoded[DecodeLock.index + 1] = table[secondIndex];
                        } else if (DecodeLock.row1 == DecodeLock.row2) {
                            DecodeLock.col1 = MathUtils.shift(
                                    DecodeLock.col1,
                                    tableWidth,
                                    1,
                                    tableWidth
                            );
                            DecodeLock.col2 = MathUtils.shift(
                                    DecodeLock.col2,
                                    tableWidth,
                                    1,
                                    tableWidth
                            );
                            int firstIndex = DecodeLock.row1 * tableWidth + DecodeLock.col1;
                            int secondIndex = DecodeLock.row2 * tableWidth + DecodeLock.col2;
                            decoded[DecodeLock.index] = table[firstIndex];
                            decoded[DecodeLock.index + 1] = table[secondIndex];
                        } else {
                            // Otherwise the columns are swapped. Example: with a width of 4, chars
                            // 6 (row 1, column 2) and 9 (row 2, column 1) give table[1*4+1] =
                            // table[5] and table[2*4+2] = table[10].
                            int firstIndex = DecodeLock.row1 * tableWidth + DecodeLock.col2;
                            int secondIndex = DecodeLock.row2 * tableWidth + DecodeLock.col1;
                            decoded[DecodeLock.index] = table[firstIndex];
                            decoded[DecodeLock.index + 1] = table[secondIndex];
                        }
                    }
                }
            }
            return new String(decoded);
        }
    }

    private static char[] tableChars =
            new char[]{};

    /**
     * This is the grid width used for every row and column split in decodeString.
     */
    private static char previousChar =

            (char) 4;

    /**
     * cursor and keyIndex are shared by all instances and rewritten by every public method.
     */
    private static int cursor = 0;

    private static int keyIndex = 1;

    @Override
    public String getAdapterName() {
        cursor = (keyIndex + 85) % 128;
        // The first argument sets the decoded length: 29 offset by the index that TextUtils
        // returns.
        String intern = decodeString(
                TextUtils.indexOf(
                        "",
                        "",
                        0
                ) + 29,
                (byte) (36 - View.MeasureSpec.getMode(0)),
                ""
        ).intern();
        keyIndex = (cursor + 53) % 128;
        return intern;
    }

    @Override
    public DescriptorHolder.NamePair getDescriptor() {
        // The two names are decoded with different lengths and subtractors, each built from a
        // constant adjusted by a platform call.
        DescriptorHolder.NamePair namePair = new DescriptorHolder.NamePair(decodeString(
                17 - View.getDefaultSize(
                        0,
                        0
                ),
                (byte) (3 - (ViewConfiguration.getScrollBarSize() >> 8)),
                ""
        ).intern(),
                decodeString(
                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 3,
                        (byte) (12 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),

                        ""
                ).intern());
        cursor = (keyIndex + 61) % 128;
        return namePair;
    }

    @Override
    public Class getSdkClass() {
        int i = keyIndex = (cursor + 35) % 128;
        // The class literal requires SmaatoSdk to be loadable when this method runs.
        Class variable = SmaatoSdk.class;

        int i1 = i + 27;
        cursor = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return variable;
    }

    @Override
    public String getVersionName() {
        keyIndex = (cursor + 125) % 128;
        // The version length is 6 minus the key code that KeyEvent parses from the given text.
        String intern = decodeString(
                6 - KeyEvent.keyCodeFromString(

                        ""
                ),

                (byte) (110 - TextUtils.indexOf(
                        "",
                        "",
                        0,
                        0
                )),
                ""
        ).intern();
        keyIndex = (cursor + 9) % 128;
        return intern;
    }

    @Override
    public Descriptor getProviderDescriptor() {
        // The descriptor wraps one decoded string whose length is 7 plus the result of
        // TextUtils.lastIndexOf.
        SmaatoDescriptor provider = new SmaatoDescriptor(

                decodeString(

                        TextUtils.lastIndexOf(
                                "",
                                (char) 48
                        ) + 7,

                        (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 110),

                        ""

                )
                        .intern());
        int i = keyIndex + 37;
        cursor = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return provider;
    }
}
