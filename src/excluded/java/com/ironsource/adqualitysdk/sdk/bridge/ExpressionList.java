/*
 * Evaluates a fixed sequence of expressions into one list value. The constructor copies the items
 * into an array. evaluate resolves each item in order with the same scope and tracker, collects
 * the raw values into an ArrayList and wraps that list in an EvalResult. equals and hashCode both
 * work element by element over the array, so two lists match only when they hold equal items in
 * the same order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ExpressionList extends Expression {
    private Expression[] items;
    private static long seedValue = 2121770131662100731L;
    private static int sessionCounter = 0;
    private static int counter = 1;

    /**
     * Later changes to the passed list are not seen, because its elements are copied into a new
     * array of the same size. The list must be non-null, since size() is called on it.
     */
    public ExpressionList(List<Expression> items, ExpressionInfo tokens) {
        super(tokens);
        this.items = new Expression[items.size()];
        items.toArray(this.items);
    }

    // Decodes an obfuscated string constant with a position-dependent XOR.
    private static String decode(String s, int k) {
        char[] arr = (s != null ? s.toCharArray() : null);
        synchronized (DecodeStateHolderC.lock) {
            DecodeStateHolderC.shift = k;
            char[] res = new char[arr.length];
            DecodeStateHolderC.index = 0;
            while (DecodeStateHolderC.index < arr.length) {
                int m = (DecodeStateHolderC.shift * DecodeStateHolderC.index);
                // Uses the same XOR scheme as EvalResult with a different seed; both classes hold
                // DecodeStateHolderC.lock because both write its shared fields.
                res[DecodeStateHolderC.index] = (char) (arr[DecodeStateHolderC.index] ^ m ^ seedValue);
                DecodeStateHolderC.index++;
            }
            return new String(res);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            counter = (sessionCounter + 13) % 128;
            return true;
        }
        if (o != null) {
            counter = (sessionCounter + 27) % 128;
            if ((sessionCounter + 27) % 2 == 0) {
                o.getClass();
                throw null;
            }
            if (ExpressionList.class == o.getClass()) {
                ExpressionList that = (ExpressionList) o;
                // Arrays.equals compares the lengths, then each pair with equals, and treats two
                // nulls as equal.
                return Arrays.equals(items, that.items);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        sessionCounter = (counter + 51) % 128;
        // Arrays.hashCode follows the same element-wise rule as equals, so equal lists hash the
        // same.
        int hashCode = Arrays.hashCode(items);
        sessionCounter = (counter + 113) % 128;
        if ((counter + 113) % 2 != 0) {
            throw null;
        }
        return hashCode;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(decode("", Color.rgb(0, 0, 0) + 16798529).intern());
        // concat, inherited from Expression, renders the items between the two decoded pieces.
        builder.append(concat(items));
        final String concat = com.velvovik.adapters.exchange.api.rendering.g_2.k(builder, decode("", (ViewConfiguration.getScrollDefaultDelay() >> 16) + 44971));
        counter = (sessionCounter + 81) % 128;
        return concat;
    }

    @Override
    public final EvalResult evaluate(CallContext scope, ActivityTracker variables) {
        final ArrayList<Object> values = new ArrayList<>();
        for (Expression item : items) {
            // Only getValue of each item result is kept, so marks such as flagged or strict on an
            // item result are lost; an item that resolves to null adds a null entry.
            values.add(item.resolve(scope, variables).getValue());
            counter = (sessionCounter + 73) % 128;
        }
        // An empty item array gives an EvalResult holding an empty ArrayList, which asBoolean
        // reports as true.
        final EvalResult result = new EvalResult(values);
        counter = (sessionCounter + 7) % 128;
        if ((sessionCounter + 7) % 2 == 0) {
            throw null;
        }
        return result;
    }
}
