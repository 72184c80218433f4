/*
 * Reads the int at an array index and maps it to an ad type with fromInt. optInt yields 0 for
 * missing or non-numeric entries.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import org.json.JSONArray;

final class SdkCore$Parsers$7 implements JsonUtils.ArrayValueReader {
    public SdkCore$Parsers$7() {}

    @Override
    public final Object read(JSONArray array, int index) {
        return ISAdQualityAdType.fromInt(array.optInt(index));
    }
}
