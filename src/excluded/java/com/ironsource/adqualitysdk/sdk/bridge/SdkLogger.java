/*
 * Builds log tags from a private character table and forwards messages to Logger and ErrorLogger.
 * logInfo prefixes the caller's tag with decoded text. logError goes through reportError, which
 * decodes with reversal enabled and derives an error key from the message hash. decode runs the
 * same table-rebuilding routine as SdkBridgeFunctions inside a catch-all that rethrows through
 * sneakyThrow.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class SdkLogger {
    // Encoded character table read by decode()
    private static char[] keyChars = {};

    private static String decode(String input, boolean shift, int[] array) {
        // Any failure, including a checked exception from getBytes, is rethrown unchanged through
        // sneakyThrow, so decode needs no throws clause.
        try {
            byte[] decodedBytes = null;
            if (input != null) {
                decodedBytes = input.getBytes("");
            }
            // This shares DecodeState.lock and DecodeState.index with the decode routine in
            // SdkBridgeFunctions, so decodes in both classes run one at a time.
            synchronized (DecodeState.lock) {
                char[] original
                        = new char[array[1]];
                System.arraycopy(keyChars, array[0], original, 0, array[1]);
                if (decodedBytes != null) {
                    char[] m0 = new char[array[1]];
                    (DecodeState.index) = 0;
                    char m1 = 0;
                    while ((DecodeState.index) < array[1]) {
                        if (decodedBytes[(DecodeState.index)] == 1) {
                            m0[(DecodeState.index)] = (char) ((original[(DecodeState.index)] << 1) + 1 - m1);
                        } else {
                            m0[(DecodeState.index)] = (char) ((original[(DecodeState.index)] << 1) - m1);
                        }
                        m1 = m0[(DecodeState.index)];
                        (DecodeState.index)++;
                    }
                    original = m0;
                }
                if (array[3] > 0) {
                    char[] m2 = new char[array[1]];
                    System.arraycopy(original, 0, m2, 0, array[1]);
                    System.arraycopy(m2, 0, original, array[1] - array[3], array[3]);
                    System.arraycopy(m2, array[3], original, 0, array[1] - array[3]);
                }
                if (shift) {
                    char[] m3 = new char[array[1]];
                    for ((DecodeState.index) = 0; (DecodeState.index) < array[1]; (DecodeState.index)++) {
                        m3[(DecodeState.index)] = original[array[1] - (DecodeState.index) - 1];
                    }
                    original = m3;
                }
                if (array[2] > 0) {
                    for ((DecodeState.index) = 0; (DecodeState.index) < array[1]; (DecodeState.index)++) {
                        original[(DecodeState.index)] -= array[2];
                    }
                }
                return new String(original);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static void logInfo(String tag, String key) {
        Logger.info(decode("", false, new int[]{}).intern() + tag, key);
    }

    public static void logError(String tag, String message, Throwable error) {
        reportError(tag, message, error);
    }

    private static void reportError(String tag, String message, Throwable error) {
        // The hex form of message.hashCode() gives ErrorLogger a short key that is equal for
        // identical messages, so message must be non-null.
        ErrorLogger.report(decode("", true, new int[]{}) + tag, message, Integer.toHexString(message.hashCode()), error,
                null, false);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler accepts rethrowing
        // any Throwable. The RuntimeException return type only lets callers write throw, since
        // this method never returns normally.
        throw (T) thrown;
    }
}
