/*
 * Wraps the JSON object stored under a key in an EntryConfig; NetworkConfig uses it to build its
 * entries map.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class KeyedItemParser implements JsonUtils.JsonValueReader {
	public KeyedItemParser() {}

	@Override
	public final Object readValue(JSONObject object, String key) {
		return new EntryConfig(object.optJSONObject(key));
	}
}
