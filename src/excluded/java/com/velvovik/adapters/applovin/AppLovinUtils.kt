/*
 * Shared AppLovin helpers. They hold the process-wide adUnitIds list, which switches
 * AppLovinAdapter.initMain to its MAX setup when non-empty. They also hold a reflective check of
 * an SDK entry and the mapping from AppLovin load error codes to onAdFailedToLoad calls.
 */
package com.velvovik.adapters.applovin

import com.applovin.impl.uj
import com.applovin.sdk.AppLovinSdk
import com.velvovik.mediation.BaseMediationAd

internal val adUnitIds = ArrayList<String>()

/**
 * Reads the static field d of uj by reflection and throws NullPointerException unless it is a Map
 * whose auto_init_mediation_debugger entry is a uj. Field access is switched back off right after
 * the read.
 */
internal fun checkMediationDebuggerProperty(sdk: AppLovinSdk) {
    val propertiesClass = uj::class.java
    val field = propertiesClass.getDeclaredField("d")
    field.isAccessible = true
    val propertiesMap = field.get(null)
    field.isAccessible = false
    if (propertiesMap is Map<*, *>) {
        (propertiesMap["auto_init_mediation_debugger"] as? uj)
            ?: throw NullPointerException("Internal AppLovin property with key " +
                    "[auto_init_mediation_debugger] not found.")
    } else throw NullPointerException("Internal AppLovin properties field name mismatch")
}

/**
 * Known network and configuration codes pass only a numeric code (2, 6 or 3). The other listed
 * codes pass a message with 0. Unknown codes keep their number in the text, so -5 gives
 * "UNSPECIFIED_ERROR -5".
 */
internal fun BaseMediationAd.handleLoadError(errorCode: Int) {
    when (errorCode) {
        -1009,
        -1001 -> {
            onAdFailedToLoad(2)
        }
        -900,
        -7 -> {
            onAdFailedToLoad(6)
        }
        204 -> {
            onAdFailedToLoad(3)
        }
        -22 -> onAdFailedToLoad("Not initialized", 0)
        -800 -> onAdFailedToLoad("Invalid response or wrong OS", 0)
        -200,
        -201,
        -202 -> {
            onAdFailedToLoad("Device memory may be out of space", 0)
        }
        else -> onAdFailedToLoad("UNSPECIFIED_ERROR $errorCode", 0)
    }
}
