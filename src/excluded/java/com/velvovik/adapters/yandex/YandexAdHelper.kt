/*
 * Holds the request parameters, error translation and revenue reporting shared by the Yandex
 * banner, interstitial, rewarded, native and bidder classes.
 */
package com.velvovik.adapters.yandex

import com.velvovik.mediation.BaseMediationAd
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import org.json.JSONObject

object YandexAdHelper {

    /**
     * One mutable map is shared by every ad request and bidder-token builder here, so any change
     * to it affects all of them.
     */
    val parameters: HashMap<String, String> = hashMapOf(
        Pair("adapter_network_name", "cas"),
        Pair("adapter_version", "27.8.1.0"),
        Pair("adapter_network_sdk_version", "3.9.9")
    )

    fun buildRequestConfiguration(
        placementId: String,
        biddingData: String?
    ): AdRequestConfiguration {
        return AdRequestConfiguration.Builder(placementId).run {
            // Bidding data is set only when a bid supplied it; otherwise the request carries just
            // the placement id and the shared parameters.
            if (biddingData != null)
                setBiddingData(biddingData)
            setParameters(parameters)
            build()
        }
    }

    fun reportLoadError(ad: BaseMediationAd, adError: AdRequestError) {
        // Translate Yandex error codes to mediation error codes
        when (adError.code) {
            2 -> ad.onAdFailedToLoad(adError.description, 6)
            3 -> ad.onAdFailedToLoad(2)
            4 -> ad.onAdFailedToLoad(3)
            else -> ad.onAdFailedToLoad(adError.description, 0)
        }
    }

    fun reportRevenue(ad: BaseMediationAd, impressionData: ImpressionData?) {
        try {
            if (impressionData != null && impressionData.rawData.isNotEmpty()) {
                // optDouble yields NaN when revenueUSD is missing or not numeric, and that case
                // falls through to the plain report. For example, raw data {"revenueUSD":0.0012}
                // reports 0.0012.
                val revenue = JSONObject(impressionData.rawData).optDouble("revenueUSD")
                if (!revenue.isNaN()) {
                    ad.onAdRevenuePaid(revenue, 0)
                    return
                }
            }
        } catch (e: Throwable) {
            // Malformed JSON lands here. It is logged as a warning and still ends in the
            // no-argument revenue report below.
            ad.warning(e.toString())
        }
        ad.onAdRevenuePaid()
    }
}
