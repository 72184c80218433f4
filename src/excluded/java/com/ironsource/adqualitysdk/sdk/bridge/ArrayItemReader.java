/*
 * Reads one element of a JSON array as a string and converts it through JsonValueCodec.decode.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;

final class ArrayItemReader implements JsonUtils.ArrayItemParser {
    public ArrayItemReader() {}

    @Override
    public final Object readItem(JSONArray json, int index) {
        // optString yields an empty string, not null, when the index holds no value.
        return JsonValueCodec.decode(json.optString(index));
    }
}
