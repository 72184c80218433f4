/*
 * Implements JsonUtils.KeyedObjectParser by reading the field under k as a string and converting
 * it with ConfigSchema.ValueType.parse.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class JhClosure5 implements JsonUtils.KeyedObjectParser {
    public JhClosure5() {
    }

    @Override
    public final Object readValue(JSONObject o, String k) {
        return ConfigSchema.ValueType.parse(o.optString(k));
    }
}
