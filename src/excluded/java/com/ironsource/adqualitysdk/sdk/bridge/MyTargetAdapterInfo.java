/*
 * Supplies adapter details for the MyTarget integration: an adapter name, a name pair, the SDK
 * class, a version string and a MyTargetDescriptor. Each string is built by decodeWithKey from a
 * slice of tableCharsA that is expanded, rotated, possibly reversed and shifted, then interned.
 * The static counters cursorA and keyIndexA are shared by every instance and updated on each call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.my.target.common.MyTargetManager;

public final class MyTargetAdapterInfo
        implements AdapterInfoProvider {
    private static char[] tableCharsA = new char[]{};

    // Decodes an obfuscated literal: bit expansion, rotation, optional reversal and offset.
    private static String decodeWithKey(String text, boolean subtract, int[] keyData) {
        try {
            // String.getBytes with a charset name declares a checked exception, which is why the
            // whole body sits in a try that rethrows.
            byte[] key = text != null ? text.getBytes(

                    ""
            ) : null;
            synchronized (DecodeState.lock) {
                // keyData must hold at least four ints: the start in the table, the slice length,
                // a value subtracted from each char, and a left rotation; offset + length must fit
                // in tableCharsA.
                int offset = keyData[0];
                int length = keyData[1];
                int step = keyData[2];
                int rotateAmount = keyData[3];

                char[] table = tableCharsA;
                char[] subArray = new char[length];
                System.arraycopy(table, offset, subArray, 0, length);

                // Each char is doubled, plus 1 where the key byte is 1, minus the previous output
                // char. Example: slice chars 5, 3 with key bytes 1, 0 give 10 + 1 - 0 = 11, then 6
                // - 11, which wraps to 65531 as a char. The key must have at least length bytes.
                if (key != null) {
                    char[] processed = new char[length];
                    char before = 0;
                    for (DecodeState.index = 0;
                         DecodeState.index < length;
                         DecodeState.index++) {
                        if (key[DecodeState.index] == 1) {
                            processed[DecodeState.index] = (char) ((subArray[DecodeState.index] << 1) + 1 - before);
                        } else {
                            processed[DecodeState.index] = (char) ((subArray[DecodeState.index] << 1) - before);
                        }
                        before = processed[DecodeState.index];
                    }
                    subArray = processed;
                }
                // A rotation moves the first rotateAmount chars to the end. Example: ABCDE rotated
                // by 2 becomes CDEAB.
                if (rotateAmount > 0) {
                    char[] buffer = new char[length];
                    System.arraycopy(
                            subArray,
                            0,
                            buffer,
                            0,
                            length
                    );
                    System.arraycopy(
                            buffer,
                            0,
                            subArray,
                            length - rotateAmount,
                            rotateAmount
                    );
                    System.arraycopy(
                            buffer,
                            rotateAmount,
                            subArray,
                            0,
                            length - rotateAmount
                    );
                }
                // When the flag is true the order of the chars is reversed, so CDEAB becomes
                // BAEDC.
                if (subtract) {
                    char[] flipped = new char[length];
                    for (DecodeState.index = 0;
                         DecodeState.index < length;
                         DecodeState.index++) {
                        flipped[DecodeState.index] = subArray[length - DecodeState.index - 1];
                    }
                    subArray = flipped;
                }
                // keyData[2] is subtracted from every char, which is the same value read into
                // step.
                if (step > 0) {
                    for (DecodeState.index = 0;
                         DecodeState.index < length;
                         DecodeState.index++) {
                        subArray[DecodeState.index] = (char) (subArray[DecodeState.index] - keyData[2]);
                    }
                }
                return new String(subArray);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The two counters are shared across all instances and are rewritten by every public method.
     */
    private static int cursorA = 0;

    private static int keyIndexA = 1;

    @Override
    public String getAdapterName() {
        int i = cursorA + 85;
        keyIndexA = i % 128;
        // Both branches pass the same arguments, so the decoded name does not depend on the parity
        // of i.
        String intern = (i % 2 == 0
                ? decodeWithKey(
                "",
                true,
                new int[]{}
        )
                : decodeWithKey(
                "",
                true,
                new int[]{}
        ))
                .intern();
        int i1 = keyIndexA + 1;
        cursorA = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return intern;
    }

    @Override
    public DescriptorHolder.NamePair getDescriptor() {
        // The two names differ only in the reversal flag: the first is reversed and the second is
        // not.
        DescriptorHolder.NamePair namePair = new DescriptorHolder.NamePair(decodeWithKey(
                "",
                true,
                new int[]{}
        )
                .intern(),
                decodeWithKey(
                        "",
                        false,
                        new int[]{}
                )
                        .intern());
        int i = cursorA + 81;
        keyIndexA = i % 128;
        if (i % 2 == 0) {
            int i1 = 72 / 0;
        }
        return namePair;
    }

    @Override
    public Class getSdkClass() {
        int i = cursorA + 31;
        keyIndexA = i % 128;
        if (i % 2 == 0) {
            Class variable = MyTargetManager.class;
            throw null;
        }
        // Both paths refer to MyTargetManager.class, so that SDK must be present when this runs.
        return MyTargetManager.class;
    }

    @Override
    public String getVersionName() {
        cursorA = (keyIndexA + 59) % 128;
        String intern = decodeWithKey(
                "",
                true,
                new int[]{}
        ).intern();
        int i = keyIndexA + 21;
        cursorA = i % 128;
        if (i % 2 != 0) {
            int i1 = 45 / 0;
        }
        return intern;
    }

    @Override
    public Descriptor getProviderDescriptor() {
        // The descriptor wraps one decoded, interned string.
        MyTargetDescriptor provider = new MyTargetDescriptor(

                decodeWithKey(
                        "",
                        true,
                        new int[]{}
                )
                        .intern()

        );
        int i = keyIndexA + 69;
        cursorA = i % 128;
        if (i % 2 != 0) {
            int i1 = 81 / 0;
        }
        return provider;
    }

    // Rethrows any throwable without wrapping it, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
