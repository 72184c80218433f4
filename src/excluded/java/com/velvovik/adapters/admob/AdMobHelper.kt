/*
 * Shared helpers that the AdMob ad classes use to build requests and to report results back to the
 * mediation base classes. createRequest turns the consent and do-not-sell flags from
 * privacySettings into network extras and sets a 15-second HTTP timeout. reportRevenue and
 * reportLoadError turn AdValue and LoadAdError into the onAdRevenuePaid and onAdFailedToLoad calls
 * of BaseMediationAd. isAdManagerPlacement sorts placement ids by whether they contain a slash.
 */
package com.velvovik.adapters.admob

import android.os.Bundle
import com.velvovik.mediation.BaseAdInstance
import com.velvovik.mediation.BaseMediationAd
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest

internal fun BaseAdInstance.createRequest(): AdManagerAdRequest.Builder {
    val request = AdManagerAdRequest.Builder()
    val extras = Bundle(2)
    // hasUserConsent returns a nullable flag, so only an explicit false adds npa and null adds
    // nothing; with no privacy answers the bundle stays empty and no extras are attached.
    if (privacySettings.hasUserConsent("AdMob") == false) {
        extras.putString("npa", "1")
    }
    if (privacySettings.isDoNotSell("AdMob") == true) {
        extras.putInt("rdp", 1)
    }
    if (!extras.isEmpty) {
        request.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
    }
    request.setHttpTimeoutMillis(15000)
    return request
}

internal fun BaseMediationAd.reportRevenue(value: AdValue) {
    // A value is passed only for USD with a known precision. For example, valueMicros 2500000
    // becomes 2.5, with flag 1 when PRECISE and 0 for any other known precision. Every other case
    // falls through to the no-argument onAdRevenuePaid.
    if (value.currencyCode == "USD") {
        if (value.precisionType != AdValue.PrecisionType.UNKNOWN) {
            onAdRevenuePaid(
                value.valueMicros / 1000000.0,
                if (value.precisionType == AdValue.PrecisionType.PRECISE) 1 else 0
            )
            return
        }
    }
    onAdRevenuePaid()
}

internal fun BaseMediationAd.reportLoadError(error: LoadAdError) {
    // Network and both no-fill codes pass only a numeric code, the four request-setup errors pass
    // the SDK message with 6, and any unlisted code passes the message with 0.
    when (error.code) {
        AdRequest.ERROR_CODE_NETWORK_ERROR -> onAdFailedToLoad(2)
        AdRequest.ERROR_CODE_NO_FILL -> onAdFailedToLoad(3)
        AdRequest.ERROR_CODE_MEDIATION_NO_FILL -> onAdFailedToLoad(3)
        AdRequest.ERROR_CODE_INVALID_REQUEST -> onAdFailedToLoad(error.message, 6)
        AdRequest.ERROR_CODE_APP_ID_MISSING -> onAdFailedToLoad(error.message, 6)
        AdRequest.ERROR_CODE_REQUEST_ID_MISMATCH -> onAdFailedToLoad(error.message, 6)
        AdRequest.ERROR_CODE_INVALID_AD_STRING -> onAdFailedToLoad(error.message, 6)
        else -> onAdFailedToLoad(error.message, 0)
    }
}

/**
 * True for any placement id that contains a slash, such as "/1234/home"; ids without one return
 * false.
 */
internal fun BaseMediationAd.isAdManagerPlacement() = placementId.contains('/')
