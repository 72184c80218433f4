/*
 * Maps a Chartboost cache result onto a mediation ad's load callbacks. A null error means success;
 * otherwise the error code picks the message and numeric reason passed to onAdFailedToLoad.
 */
package com.velvovik.adapters.chartboost

import com.chartboost.sdk.events.CacheError
import com.velvovik.mediation.BaseMediationAd

abstract class CacheErrorHandler {

    companion object {

        @JvmStatic
        fun handleCacheError(ad: BaseMediationAd, e: CacheError?) {
            if (e == null) {
                ad.onAdLoaded()
                return
            }
            val message: String
            val reason: Int
            when (e.code) {
                CacheError.Code.NETWORK_FAILURE,
                CacheError.Code.INTERNET_UNAVAILABLE -> {
                    message = e.code.name
                    // Both connectivity codes share reason 2, with the code's name as the message.
                    reason = 2
                }
                CacheError.Code.NO_AD_FOUND -> {
                    // No message is passed here, only reason 3.
                    ad.onAdFailedToLoad(3)
                    return
                }
                CacheError.Code.BANNER_DISABLED -> {
                    ad.onAdFailedToLoad(
                        "Disabled banner format",
                        6
                    )
                    return
                }
                CacheError.Code.INTERNAL -> {
                    val ex = e.exception
                    // Fixed text is used when the internal error has no exception or the
                    // exception's message is null.
                    message = ex?.message ?: "Current country not supported"
                    reason = 0
                }
                else -> {
                    ad.onAdFailedToLoad(e.code.name + " " + e.exception, 0)
                    return
                }
            }
            ad.onAdFailedToLoad(message, reason)
        }

    }
}
