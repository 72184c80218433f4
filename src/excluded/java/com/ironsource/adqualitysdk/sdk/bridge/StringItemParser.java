/*
 * Passes the string at an array position through StringDecoder.decode; NetworkConfig uses it to
 * build its tags list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;

final class StringItemParser implements JsonUtils.JsonItemReader {
	public StringItemParser() {}

	@Override
	public final Object readItem(JSONArray array, int position) {
		return StringDecoder.decode(array.optString(position));
	}
}
