/*
 * Builds a JSONObject that describes the current process: optional boolean entries for addFlag and
 * for an initialized session, then the package name, then config defaults and overrides merged in
 * that order. Every key comes from decryptString, which decodes pairs of ints with the keyInts
 * schedule under FeistelCipher.lock. A JSONException from put is logged, and the merges still run
 * afterwards.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Process;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProcessInfoBuilder {
    private static int[] keyInts = new int[0];
    private static int counterA = 0;
    private static int counterB = 1;

    public static JSONObject buildInfoJson(String pkgName, ConfigData configData, boolean addFlag, SessionState sessionState) {
        JSONObject result = new JSONObject();
        try {
            if (addFlag) {
                // counterA is never changed, so the second branch is the one taken.
                int check = counterA + 29;
                counterB = check % 128;
                if (check % 2 == 0) {
                    // 4 << Color.argb(1, 1, 1, 0) shifts by 16843008, whose low five bits are
                    // zero, so this key length is 4; the else branch's length is 2 - 0 = 2.
                    result.put(decryptString(new int[0], 4 << Color.argb(1, 1, 1, 0)).intern(), false);
                } else {
                    result.put(decryptString(new int[0], 2 - Color.argb(0, 0, 0, 0)).intern(), true);
                }
            }
            if (sessionState.isInitialized()) {
                long cpuTime = Process.getElapsedCpuTime();
                // The length is 4 plus the sign of the elapsed CPU time, so 5 for any positive
                // reading and 4 when it is zero.
                result.put(decryptString(new int[0], (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 4).intern(), true);
            }

            // Process.myPid() >> 22 is 0 for any pid below 4194304, which gives a key length of 4.
            result.put(decryptString(new int[0], 4 + (Process.myPid() >> 22)).intern(), pkgName);
        } catch (JSONException jsonEx) {
            LogHelper.log(decryptString(new int[0], 26 + Color.red(0)).intern(), decryptString(new int[0], 51 + Drawable.resolveOpacity(0, 0)).intern(), jsonEx);
        }

        JsonUtils.mergeJson(result, configData.getDefaults());
        JsonUtils.mergeJson(result, configData.getOverrides());

        counterB = (counterA + 11) % 128;

        return result;
    }

    // Decodes an obfuscated string with a 16-round Feistel network keyed by keyInts.
    private static String decryptString(int[] data, int i) {
        char[] plain;
        synchronized (FeistelCipher.lock) {
            // Each input int becomes two chars, so plain is twice as long; data needs an even
            // count because each block reads index and index + 1.
            plain = new char[data.length << 1];
            char[] state = new char[4];
            // Works on a clone of keyInts, so whatever expandKey does to the array leaves the
            // static table untouched.
            int[] temp = keyInts.clone();
            for (FeistelCipher.index = 0; FeistelCipher.index < data.length; FeistelCipher.index += 2) {
                state[0] = (char) (data[FeistelCipher.index] >> 16);
                state[1] = (char) data[FeistelCipher.index];
                state[2] = (char) (data[FeistelCipher.index + 1] >> 16);
                state[3] = (char) data[FeistelCipher.index + 1];
                FeistelCipher.left = (state[0] << 16) + state[1];
                FeistelCipher.right = (state[2] << 16) + state[3];
                FeistelCipher.expandKey(temp);
                // Each round xors left with subkey t, mixes it into right and swaps the halves;
                // after 16 rounds the final swap is undone and subkeys 16 and 17 are xored in.
                for (int t = 0; t < 16; t++) {
                    FeistelCipher.left ^= temp[t];
                    int mixed = FeistelCipher.mix(FeistelCipher.left) ^ FeistelCipher.right;
                    FeistelCipher.right = FeistelCipher.left;
                    FeistelCipher.left = mixed;
                }
                int swapped = FeistelCipher.left;
                FeistelCipher.left = FeistelCipher.right;
                FeistelCipher.right = swapped;
                FeistelCipher.right ^= temp[16];
                FeistelCipher.left ^= temp[17];
                int l = FeistelCipher.left, r = FeistelCipher.right;
                state[0] = (char) (l >>> 16);
                state[1] = (char) l;
                state[2] = (char) (r >>> 16);
                state[3] = (char) r;
                FeistelCipher.expandKey(temp);
                plain[FeistelCipher.index << 1] = state[0];
                plain[(FeistelCipher.index << 1) + 1] = state[1];
                plain[(FeistelCipher.index << 1) + 2] = state[2];
                plain[(FeistelCipher.index << 1) + 3] = state[3];
            }
        }
        // Only the first i chars are kept, so i must not exceed twice the data length.
        return new String(plain, 0, i);
    }

}
