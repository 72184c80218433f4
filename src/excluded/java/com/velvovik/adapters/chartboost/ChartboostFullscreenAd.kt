/*
 * Base class for Chartboost full-screen ads. Subclasses supply the SDK ad through createAd, and
 * this class handles caching, showing and the SDK callbacks. requestAd reports loaded at once if
 * the new ad is already cached; otherwise it caches the ad and waits for onAdLoaded. The shown
 * event is reported on impression rather than on the show callback, and dismissal maps to closed.
 */
package com.velvovik.adapters.chartboost

import android.app.Activity
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.callbacks.DismissibleAdCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.velvovik.mediation.BaseMediationAd

abstract class ChartboostFullscreenAd(
    placementId: String
) : BaseMediationAd(placementId), DismissibleAdCallback {

    private var ad: Ad? = null

    abstract fun createAd(): Ad

    override fun disposeAd() {
        super.disposeAd()
        ad?.clearCache()
        ad = null
    }

    override fun isAdCached(): Boolean {
        return super.isAdCached() && ad != null
    }

    override fun requestAd() {
        val request = createAd()

        if (request.isCached()) {
            ad = request
            onAdLoaded()
        } else {
            request.cache()
            ad = request
        }
    }

    override fun showAd(activity: Activity) {
        val ad = ad
        // The SDK cache is checked again, so an ad that is held but no longer cached reports not
        // ready instead of showing.
        if (ad == null || !ad.isCached()) {
            onAdNotReadyToShow()
        } else {
            ad.show()
        }
    }

    override fun onAdLoaded(event: CacheEvent, e: CacheError?) {
        CacheErrorHandler.handleCacheError(this, e)
    }

    override fun onAdShown(event: ShowEvent, e: ShowError?) {
        if (e != null) {
            onAdFailedToShow(
                if (e.code == ShowError.Code.INTERNET_UNAVAILABLE) {
                    Error(e.toString())
                } else {
                    Exception(e.code.name, e.exception)
                }
            )
        }
    }

    override fun onAdRequestedToShow(event: ShowEvent) {
    }

    override fun onImpressionRecorded(event: ImpressionEvent) {
        creativeIdentifier = event.adID
        onAdShown()
    }

    override fun onAdClicked(event: ClickEvent, e: ClickError?) {
        if (e == null) {
            onAdClicked()
        } else {
            warning("Ad click failed: " + e.code.name)
        }
    }

    override fun onAdDismiss(event: DismissEvent) {
        onAdClosed()
    }

}
