/*
 * Base of an expression tree in which each node keeps optional source info and subclasses supply
 * evaluate, which yields an EvalResult. Callers use resolve to follow results that are themselves
 * expressions until a plain value appears. describe and concat build text from decoded fragments,
 * and getIndex reports the node's position.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public abstract class Expression {

    private static char keyCipherA = 2828, keyCipherB = 6006, keyCipherC = 51751, keyCipherD = 57168;

    public Expression(ExpressionInfo meta) {
        info = meta;
    }

    // Decodes an obfuscated string literal: 16 rounds over each pair of chars.
    private static String decryptChars(String data, int stripLen) {
        char[] input = data != null ? data.toCharArray() : null;
        synchronized (CharCipherState.lock) {
            char[] output = new char[input.length];
            CharCipherState.index = 0;
            char[] block = new char[2];

            // Chars are consumed two at a time and index+1 is read without a bounds check, so the
            // input length must be even.
            while (CharCipherState.index < input.length) {
                block[0] = input[CharCipherState.index];
                block[1] = input[CharCipherState.index + 1];
                int roundKey = 58224;

                for (int round = 0; round < 16; round++) {
                    // Each of the 16 rounds subtracts from one char a mix of the other char, its
                    // shifts and two key constants, with char arithmetic wrapping modulo 65536;
                    // the round key then drops by 40503.
                    block[1] -= (block[0] + roundKey ^ (block[0] << 4) + keyCipherC ^ (block[0] >>> 5) + keyCipherB);
                    block[0] -= (block[1] + roundKey ^ (block[1] << 4) + keyCipherD ^ (block[1] >>> 5) + keyCipherA);
                    roundKey -= 40503;
                }

                output[CharCipherState.index] = block[0];
                output[CharCipherState.index + 1] = block[1];
                CharCipherState.index += 2;
            }
            // Only the first stripLen decoded chars are kept, so stripLen may not exceed the input
            // length.
            return new String(output, 0, stripLen);
        }
    }

    public abstract EvalResult evaluate(CallContext ctx, ActivityTracker tracker);

    private ExpressionInfo info;

    public final String describe() {
        // Without info the text is empty; otherwise a decoded prefix is followed by the string
        // form of info.
        return info != null ? decryptChars("\u6649\ud19e\u9de9\u392f\u7234\u4fcd\u59bf\u4565\u87d7\ub6cb\ueaf9\uafab",
                11 - TextUtils.indexOf("", "", 0, 0)).intern() + info : "";
    }

    public static String concat(Object[] values) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object val : values) {
            // A separator is written before every element but the first, so an empty array gives
            // an empty string.
            if (!first) {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                sb.append(decryptChars("\ub8a8\ude90",
                        (scrollFriction > 0.0f ? 1 : scrollFriction == 0.0f ? 0 : -1) + 1).intern());
            }
            if (val instanceof String) {
                sb.append(decryptChars("\ue612\ucfec", 1 - KeyEvent.normalizeMetaState(0)).intern());
                sb.append(val);
                sb.append(decryptChars("\ue612\ucfec", 1 - TextUtils.indexOf("", "", 0, 0)).intern());
            } else {
                sb.append(val);
            }
            first = false;
        }
        return sb.toString();
    }

    public final int getIndex() {
        return info != null ? info.getPosition() : -1;
    }

    // Evaluates repeatedly while the result is itself an expression.
    public final EvalResult resolve(CallContext ctx, ActivityTracker tracker) {
        Expression expr = this;
        EvalResult res;
        // A null result stops the loop and is returned as is; if A yields B and B yields 5, the
        // caller gets B's result holding 5.
        while ((res = expr.evaluate(ctx, tracker)) != null && res.getValue() instanceof Expression) {
            expr = (Expression) res.getValue();
        }
        return res;
    }
}
