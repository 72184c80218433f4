/*
 * Shared, stateless helpers that convert between this app's ad objects and IronSource SDK types.
 * They pick a banner size, turn a network name into a display name, forward impression revenue,
 * and map IronSource error codes onto the failure calls of a BaseMediationAd. The only shared
 * state is the sharedAdapter field.
 */
package com.velvovik.adapters.ironsource

import com.velvovik.mediation.BaseBannerAd
import com.velvovik.mediation.BaseMediationAd
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.ISContainerParams
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.logger.IronSourceError

import java.util.Locale

import util.StringUtils

object IronSourceAdapterUtils {

    /**
     * Process-wide slot for one BannerAgent; nothing in this object reads or writes it.
     */
    @JvmField
    var sharedAdapter: BannerAgent? = null

    @JvmStatic
    fun toBannerSize(ad: BaseBannerAd): ISBannerSize {
        // sizeId 1 gives LARGE, 2 gives RECTANGLE, and any other value gives BANNER.
        val size = when (ad.sizeId) {
            1 -> ISBannerSize.LARGE
            2 -> ISBannerSize.RECTANGLE
            else -> ISBannerSize.BANNER
        }
        // Adaptive ads pass their own width and height as container bounds; fixed ads reuse the
        // preset's dimensions, so for sizeId 2 the container matches RECTANGLE.
        if (ad.size.isAdaptive()) {
            size.setAdaptive(true)
            size.setContainerParams(ISContainerParams(ad.size.width, ad.size.height))
        } else {
            size.setAdaptive(false)
            size.setContainerParams(ISContainerParams(size.width, size.height))
        }
        return size
    }

    @JvmStatic
    fun getNetworkName(nameInLP: String): String {
        // Lowercasing with an English locale makes "UnityAds" and "UNITYADS" both return "Unity";
        // any name not listed falls back to "IronSource".
        return when (nameInLP.lowercase(Locale.ENGLISH)) {
            "admob" -> "AdMob"
            "ironsource" -> "IronSource"
            "facebook" -> "Facebook"
            "vungle" -> "Vungle"
            "unityads" -> "Unity"
            "fyber" -> "DTExchange"
            "smaato" -> "Smaato"
            "hyprmx" -> "HyprMX"
            else -> "IronSource"
        }
    }

    @JvmStatic
    fun notifyImpression(ad: BaseMediationAd, impression: ImpressionData) {
        // Impressions with no ad unit are dropped; otherwise only units that StringUtils.matches
        // against the ad type name in lowercase are reported.
        val unitID = impression.adUnit ?: return
        if (StringUtils.matches(unitID, ad.adType.name.lowercase(), false)) {
            (ad as IronSourceInstanceAd).setNetwork(getNetworkName(impression.adNetwork ?: ""))
            ad.setInstanceId(impression.instanceId)
            ad.creativeIdentifier = impression.creativeId
            // Missing revenue is sent as 0.0; a precision of "BID" becomes 1, and anything else,
            // null included, becomes 0.
            ad.onAdRevenuePaid(
                impression.revenue ?: 0.0,
                if (impression.precision == "BID") 1 else 0
            )
        }
    }

    @JvmStatic
    fun notifyLoadError(ad: BaseMediationAd, error: IronSourceError?) {
        // A null error still fails the load, with the message "Null error" and code 0.
        if (error == null) {
            ad.onAdFailedToLoad("Null error", 0)
        } else when (error.errorCode) {
            509, 1024, 1035, 606, 1058, 1158, 621, 3306 -> ad.onAdFailedToLoad(
                3
            )
            1057 -> ad.onAdFailedToLoad(
                "Expired ads",
                1001, 0
            )
            604 -> ad.onAdFailedToLoad(
                "Frequency capped",
                0, 10000
            )
            510 -> ad.onAdFailedToLoad(error.errorMessage, 3)
            501, 502, 505, 506, 615, 616, 1020, 1021, 1029, 1031 -> ad.onAdFailedToLoad(
                error.errorMessage,
                6
            )
            600, 601, 602, 603, 607, 508, 1010 -> ad.onAdFailedToLoad(
                "Not initialized",
                0, 10000
            )
            520 -> ad.onAdFailedToLoad(
                2
            )
            526 -> ad.onAdFailedToLoad(
                1004
            )
            else -> ad.onAdFailedToLoad(error.errorMessage + " Code: " + error.errorCode, 0)
        }
    }

}
