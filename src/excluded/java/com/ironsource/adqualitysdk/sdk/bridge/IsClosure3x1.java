/*
 * Hands an HTTP response to a listener as a task: when run, it reads the payload size, or uses -1
 * when the response is null. It then calls the listener's onResult with the response and a decoded
 * label followed by that size.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

final class IsClosure3x1 extends Task2 {
    private static int flowIndex = 1;
    /**
     * Mixed into every decoded character by XOR; only the low 16 bits matter after the cast to
     * char.
     */
    private static long xorKey = -4916924431317000703L;
    private static int stateCounter;
    private HttpResponse response;
    private ResponseListener listener;

    public IsClosure3x1(HttpResponse httpResponse, ResponseListener responseListener) {
        this.response = httpResponse;
        this.listener = responseListener;
    }

    // Position-dependent XOR decoding of a string
    private static String decode(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (DecodeStateHolderC.lock) {
            DecodeStateHolderC.key = i;
            char[] cArr = new char[charArray.length];
            DecodeStateHolderC.index = 0;
            while (DecodeStateHolderC.index < charArray.length) {
                cArr[DecodeStateHolderC.index] = (char) (int) (charArray[DecodeStateHolderC.index] ^ (DecodeStateHolderC.key * DecodeStateHolderC.index) ^ xorKey);
                DecodeStateHolderC.index++;
            }
            return new String(cArr);
        }
    }

    @Override
    public final void run() throws Exception {
        int i = stateCounter;
        flowIndex = (i + 25) % 128;
        int size;
        HttpResponse httpResponse = this.response;
        if (httpResponse != null) {
            i += 59;
            flowIndex = i % 128;
            if (i % 2 == 0) {
                httpResponse.getPayload().getSize();
                throw null;
            }
            size = httpResponse.getPayload().getSize();
        } else {
            // A null response is still passed on to the listener, with -1 as its size.
            size = -1;
        }
        this.listener.onResult(this.response, new StringBuilder().append(decode("", TextUtils.getCapsMode("", 0, 0) + 11399).intern()).append(size).toString());
    }
}
