/*
 * Reads the nested JSON object under a key and wraps it in a ConfigSection. If the key is absent,
 * the null from optJSONObject is passed on.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class SdkCore$Parsers$10 implements JsonUtils.ObjectValueReader {
    public SdkCore$Parsers$10() {}

    @Override
    public final Object read(JSONObject object, String key) {
        return new ConfigSection(object.optJSONObject(key));
    }
}
