/*
 * Bundles static helpers: a list union that removes duplicates, a fire-and-forget task runner, two
 * clock readers, and a password-based decryptor that turns a Base64 payload into text.
 * decryptPayload parses its hex IV and salt with hexToBytes and takes every algorithm, provider
 * and charset name from decodeString, which rebuilds strings from slices of the shared dataChars
 * table under ByteDecodeState.lock. Errors in runAsync and decryptPayload go to ErrorLogger
 * instead of being thrown. Most methods also advance the static counters stateA and stateB modulo
 * 128, and hexToBytes picks its branch from the parity of stateA.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public class CryptoHelper {
    private static char[] dataChars = new char[0];
    private static int stateA = 1;
    private static int stateB = 0;

    /**
     * Merges both lists through a HashSet, so duplicates collapse by equals/hashCode and the
     * result order follows the set, not the inputs; for example [a, b] and [b, c] yield three
     * elements in unspecified order. A null betaItems is skipped, but a null alphaList makes the
     * HashSet constructor throw NullPointerException.
     */
    public static List union(List alphaList, List betaItems) {
        Set<Object> combinedSet = new HashSet<>(alphaList);
        if (betaItems != null) {
            stateA = (stateB + 41) % 128;
            combinedSet.addAll(betaItems);
        }
        List resultList = new ArrayList(combinedSet);
        stateA = (stateB + 117) % 128;
        return resultList;
    }

    public static void runAsync(ScriptObject runner) {
        stateA = (stateB + 91) % 128;
        try {
            // Each call builds a new single-thread executor and hands it the runner without
            // keeping the executor; any Throwable is logged and swallowed, and the counter update
            // after the try is then skipped.
            Executors.newSingleThreadExecutor().execute(runner);
        } catch (Throwable ex) {
            ErrorLogger.log(decodeString("", false, new int[0]).intern(), decodeString("", true, new int[0]).intern(), ex, false);
            return;
        }
        stateB = (stateA + 55) % 128;
    }

    public static long currentTimeMillis() {
        stateB = (stateA + 53) % 128;
        // Wall-clock milliseconds, which jump if the device clock is changed, unlike
        // elapsedRealtime below, which counts from boot including deep sleep.
        long millis = Calendar.getInstance().getTimeInMillis();
        stateB = (stateA + 27) % 128;
        return millis;
    }

    public static long elapsedRealtime() {
        stateA = (stateB + 85) % 128;
        long elapsed = SystemClock.elapsedRealtime();
        stateB = (stateA + 87) % 128;
        return elapsed;
    }

    // Decodes an obfuscated string from a slice of dataChars described by params.
    private static String decodeString(String encoded, boolean shiftReverse, int[] params) {
        String result;
        byte[] charTypes;
        try {
            charTypes = encoded != null ? encoded.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        // The lock guards ByteDecodeState.index, a static loop counter shared by every caller, so
        // concurrent decodes can't disturb each other's position.
        synchronized (ByteDecodeState.lock) {
            int startIndex = params[0];
            int length = params[1];
            int charModifier = params[2];
            int reverseShift = params[3];
            char[] selectedChars = new char[length];
            // params holds start offset, length, subtracted amount and rotation count in that
            // order; the slice must lie within dataChars or arraycopy throws.
            System.arraycopy(dataChars, startIndex, selectedChars, 0, length);
            if (charTypes != null) {
                char[] result2 = new char[length];
                ByteDecodeState.index = 0;
                // Each output char is twice the input char, plus one when the matching byte is 1,
                // minus the previous output char: inputs 5 and 9 with bytes 1 and 0 give 11, then
                // 18 - 11 = 7.
                for (char carry = 0; ByteDecodeState.index < selectedChars.length; ++ByteDecodeState.index) {
                    if (charTypes[ByteDecodeState.index] == 1) {
                        result2[ByteDecodeState.index] = (char) ((selectedChars[ByteDecodeState.index] << 1) + 1 - carry);
                    } else {
                        result2[ByteDecodeState.index] = (char) ((selectedChars[ByteDecodeState.index] << 1) - carry);
                    }
                    carry = result2[ByteDecodeState.index];
                }
                selectedChars = result2;
            }
            if (reverseShift > 0) {
                char[] result2 = new char[length];
                System.arraycopy(selectedChars, 0, result2, 0, length);
                // Rotates left by reverseShift: with length 5 and reverseShift 2, "abcde" becomes
                // "cdeab", as the first two chars move to the tail and the rest move to the front.
                int splitIndex = length - reverseShift;
                System.arraycopy(result2, 0, selectedChars, splitIndex, reverseShift);
                System.arraycopy(result2, reverseShift, selectedChars, 0, splitIndex);
            }
            if (shiftReverse) {
                char[] swapped = new char[length];
                for (ByteDecodeState.index = 0; ByteDecodeState.index < length; ++ByteDecodeState.index) {
                    swapped[ByteDecodeState.index] = selectedChars[length - ByteDecodeState.index - 1];
                }
                selectedChars = swapped;
            }
            if (charModifier > 0) {
                for (ByteDecodeState.index = 0; ByteDecodeState.index < length; ++ByteDecodeState.index) {
                    // Subtracts params[2], the same value as charModifier, from every char;
                    // results wrap modulo 65536.
                    selectedChars[ByteDecodeState.index] = (char) (selectedChars[ByteDecodeState.index] - params[2]);
                }
            }
            result = new String(selectedChars);
        }
        return result;
    }

    private static byte[] hexToBytes(String string) {
        stateB = (stateA + 117) % 128;
        int len = string.length();
        byte[] result = new byte[len / 2];
        int idx = 0;
        while (idx < len) {
            int check = stateA + 17;
            stateB = check % 128;
            if (check % 2 != 0) {
                int byteVal = (Character.digit(string.charAt(idx), 1) / 3) % Character.digit(string.charAt(idx), 32);
                result[idx >>> 2] = (byte) byteVal;
                idx += 86;
            } else {
                // Each pair of hex digits forms one byte, high nibble first: "3f" gives (3 << 4) +
                // 15 = 63.
                result[idx / 2] = (byte) ((Character.digit(string.charAt(idx), 16) << 4) + Character.digit(string.charAt(idx + 1), 16));
                idx += 2;
            }
        }
        return result;
    }

    /**
     * Returns the decrypted text or, on failure, whatever was appended before the failure, which
     * is empty if it comes before the first chunk; input shorter than 16 bytes makes copyOfRange
     * throw, so the outer catch logs it and "" is returned.
     */
    public static String decryptPayload(String cipherText, String password, String ivHex, String saltHex) {
        StringBuilder result = new StringBuilder();
        try {
            byte[] fullInput = Base64.decode(cipherText.getBytes(), Base64.DEFAULT);
            // The first 16 bytes are skipped.
            byte[] payload = Arrays.copyOfRange(fullInput, 16, fullInput.length);

            CipherInputStream cipherStream = null;
            try {
                byte[] iv = hexToBytes(ivHex);
                byte[] saltBytes = hexToBytes(saltHex);

                Cipher cipher = null;
                cipher = Cipher.getInstance(decodeString("", true, new int[0]).intern());

                // Derives the key from the password and salt with one iteration and a 256-bit key
                // length.
                KeySpec keySpec = new PBEKeySpec(password.toCharArray(), saltBytes, 1, 256);
                SecretKey secretKey = SecretKeyFactory.getInstance(decodeString("", false, new int[0]).intern(), decodeString("", false, new int[0]).intern()).generateSecret(keySpec);
                // Only the first block-size bytes of the IV array are used, so ivHex must supply
                // at least that many.
                IvParameterSpec ivSpec = new IvParameterSpec(iv, 0, cipher.getBlockSize());

                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
                cipherStream = new CipherInputStream(new ByteArrayInputStream(payload), cipher);
                decodeString("", false, new int[0]).intern();

                byte[] buffer = new byte[8192];
                int bytesRead = cipherStream.read(buffer);
                // Reads 8192-byte chunks until read returns -1, turning each chunk into text and
                // appending it in order.
                while (bytesRead >= 0) {

                    result.append(new String(buffer, 0, bytesRead, decodeString("", false, new int[0]).intern()));
                    bytesRead = cipherStream.read(buffer);
                    stateA = (stateB + 39) % 128;
                }
            } catch (Throwable obtainError) {
                ErrorLogger.log(decodeString("", false, new int[0]).intern(), decodeString("", true, new int[0]).intern(), obtainError, false);
            } finally {
                if (cipherStream != null) {
                    try {
                        cipherStream.close();
                        stateA = (stateB + 57) % 128;
                    } catch (Throwable throwable) {
                    }
                }
            }
        } catch (Throwable decodeError) {
            ErrorLogger.log(decodeString("", false, new int[0]).intern(), decodeString("", false, new int[0]).intern(), decodeError, false);
        }
        return result.toString();
    }

    // Rethrows a checked exception without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
