/*
 * Wraps the JSON object at an array position in an ItemConfig; NetworkConfig uses it to build its
 * items list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;

final class GroupItemParser implements JsonUtils.JsonItemReader {
	public GroupItemParser() {}

	@Override
	public final Object readItem(JSONArray array, int position) {
		return new ItemConfig(array.optJSONObject(position));
	}
}
