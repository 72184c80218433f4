/*
 * Reads ad unit values from a JSON string by a format prefix joined to the ad unit ID, and turns
 * absent values into MissingKeyException.
 */
package com.velvovik.mediation

import errors.MissingKeyException
import org.json.JSONException
import org.json.JSONObject

class AdUnitJson @Throws(JSONException::class) constructor(json: String) : JSONObject(json) {

    fun getBannerValue(adUnitId: String): String = getString("banner_$adUnitId")

    fun getInterstitialValue(adUnitId: String): String = getString("inter_$adUnitId")

    fun getRewardedValue(adUnitId: String): String = getString("reward_$adUnitId")

    override fun getString(name: String): String {
        // An absent key and a key holding an empty string both throw.
        return optString(name).takeIf { it.isNotEmpty() }
            ?: throw MissingKeyException(name)
    }

    override fun opt(name: String?): Any? {
        if (name == null) return null
        return super.opt(name)
    }

    override fun getInt(name: String): Int {
        // A stored 0 counts as missing, so zero is never returned; getLong does the same.
        return optInt(name, 0).takeIf { it != 0 }
            ?: throw MissingKeyException(name)
    }

    override fun getLong(name: String): Long {
        return optLong(name, 0L).takeIf { it != 0L }
            ?: throw MissingKeyException(name)
    }
}
