package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;

/**
 * Parses a {@link String} element from a {@link JSONArray}.
 */
final class JsonStringElementReader implements JsonArrayUtils.ArrayItemParser {

    public JsonStringElementReader() {}

    @Override
    public final Object readItem(JSONArray array, int index) {
        return JsonValueCodec.decode(array.optString(index));
    }
}
