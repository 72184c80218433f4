package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewConfiguration;

import util.GridMath;

public final class ModeLabelDecoder extends BaseDecoder {
    // Counters that only vary the control flow.
    private static int flowState;
    private static int flowIndex = 1;
    private static char gridSize = '\u0002';
    private static char[] alphabet = {'<', '=', '>', '?'};

    public ModeLabelDecoder(ClientConfig payload, ClientConfig viewFactory, EventSink callbackBridge) {
        super(payload, viewFactory, callbackBridge);
    }

    // Decodes an obfuscated string by character pairs on a grid of the alphabet.
    private static String decode(int length, byte shift, String text) {
        char[] data = (char[]) (text != null ? text.toCharArray() : text);
        String decoded;
        synchronized (CryptoState.LOCK) {
            char[] table = alphabet;
            char size = gridSize;
            char[] result = new char[length];
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (data[length] - shift);
            }
            if (length > 1) {
                CryptoState.index = 0;
                while (true) {
                    int position = CryptoState.index;
                    if (position >= length) {
                        break;
                    }
                    CryptoState.first = data[position];
                    CryptoState.second = data[CryptoState.index + 1];
                    if (CryptoState.first == CryptoState.second) {
                        result[CryptoState.index] = (char) (CryptoState.first - shift);
                        result[CryptoState.index + 1] = (char) (CryptoState.second - shift);
                    } else {
                        CryptoState.firstRow = CryptoState.first / size;
                        CryptoState.firstColumn = CryptoState.first % size;
                        CryptoState.secondRow = CryptoState.second / size;
                        CryptoState.secondColumn = CryptoState.second % size;
                        if (CryptoState.firstColumn == CryptoState.secondColumn) {
                            CryptoState.firstRow = GridMath.wrap(CryptoState.firstRow, size, 1, size);
                            CryptoState.secondRow = GridMath.wrap(CryptoState.secondRow, size, 1, size);
                            int firstIndex = CryptoState.firstRow * size + CryptoState.firstColumn;
                            int secondIndex = CryptoState.secondRow * size + CryptoState.secondColumn;
                            int target = CryptoState.index;
                            result[target] = table[firstIndex];
                            result[target + 1] = table[secondIndex];
                        } else if (CryptoState.firstRow == CryptoState.secondRow) {
                            CryptoState.firstColumn = GridMath.wrap(CryptoState.firstColumn, size, 1, size);
                            CryptoState.secondColumn = GridMath.wrap(CryptoState.secondColumn, size, 1, size);
                            int firstIndex = CryptoState.firstRow * size + CryptoState.firstColumn;
                            int secondIndex = CryptoState.secondRow * size + CryptoState.secondColumn;
                            int target = CryptoState.index;
                            result[target] = table[firstIndex];
                            result[target + 1] = table[secondIndex];
                        } else {
                            int firstIndex = CryptoState.firstRow * size + CryptoState.secondColumn;
                            int secondIndex = CryptoState.secondRow * size + CryptoState.firstColumn;
                            int target = CryptoState.index;
                            result[target] = table[firstIndex];
                            result[target + 1] = table[secondIndex];
                        }
                    }
                    CryptoState.index += 2;
                }
            }
            decoded = new String(result);
        }
        return decoded;
    }

    @Override
    public final String getSymbol() {
        flowIndex = (flowState + 11) % 128;
        String symbol = decode(2 - View.MeasureSpec.getMode(0),
                (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 58), "").intern();
        int step = flowState + 109;
        flowIndex = step % 128;
        if (step % 2 == 0) {
            int trap = 26 / 0;
        }
        return symbol;
    }

    @Override
    public final boolean isSatisfied(int comparison) {
        int state = flowState = (flowIndex + 83) % 128;
        if (comparison <= 0) {
            int step = state + 1;
            flowIndex = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return true;
        }
        return false;
    }
}
