package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.Choreographer;

final class FrameTaskCallback implements Choreographer.FrameCallback {
    private static int sNextSequence;
    private static int useConflictFactor = 1;
    private Task2 mTask;
    private static char[] sCharTable = {};

    public FrameTaskCallback(Task2 task2) {
        this.mTask = task2;
    }

    @Override
    public final void doFrame(long frameTime) {
        sNextSequence = (useConflictFactor + 53) % 128;
        try {
            TaskExecutor.invoke(this.mTask);
        } catch (Throwable th) {
            Logger2.reportError(decodeString("", true, new int[]{}).intern(), decodeString("", false, new int[]{}).intern(), th, false);
            return;
        }
        useConflictFactor = (sNextSequence + 45) % 128;
    }

    // Rebuilds a string from a slice of the character table, then shifts, reverses and offsets it.
    private static String decodeString(String str, boolean isReverse, int[] params) {
        try {
            byte[] bytes = str != null ? str.getBytes("") : null;
            synchronized (DecodeState.lock) {
                int offset = params[0];
                int length = params[1];
                int step = params[2];
                int shift = params[3];

                char[] charTable = sCharTable;
                char[] decoded = new char[length];
                System.arraycopy(charTable, offset, decoded, 0, length);

                if (bytes != null) {
                    char[] transformed = new char[length];
                    char prev = 0;
                    for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index++) {
                        if (bytes[DecodeState.index] == 1) {
                            transformed[DecodeState.index] = (char) ((decoded[DecodeState.index] << 1) + 1 - prev);
                        } else {
                            transformed[DecodeState.index] = (char) ((decoded[DecodeState.index] << 1) - prev);
                        }
                        prev = transformed[DecodeState.index];
                    }
                    decoded = transformed;
                }

                if (shift > 0) {
                    char[] shifted = new char[length];
                    System.arraycopy(decoded, 0, shifted, 0, length);
                    System.arraycopy(shifted, 0, decoded, length - shift, shift);
                    System.arraycopy(shifted, shift, decoded, 0, length - shift);
                }

                if (isReverse) {
                    char[] reversed = new char[length];
                    for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index++) {
                        reversed[DecodeState.index] = decoded[(length - DecodeState.index) - 1];
                    }
                    decoded = reversed;
                }

                if (step > 0) {
                    for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index++) {
                        decoded[DecodeState.index] -= params[2];
                    }
                }

                return new String(decoded);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
