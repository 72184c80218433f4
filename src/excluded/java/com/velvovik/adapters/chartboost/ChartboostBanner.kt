/*
 * Chartboost banner adapter. requestAd builds a Banner sized by sizeId, then either reports it
 * loaded at once when it is already cached, or starts caching and waits for the cache callback,
 * which CacheErrorHandler turns into a load result. create() shows the banner and marks an
 * impression pending. impressionComplete clears the banner's cache once per pending impression,
 * and disposeAd runs it before dropping the banner.
 */
package com.velvovik.adapters.chartboost

import android.view.View
import com.chartboost.sdk.Mediation
import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.velvovik.mediation.BaseBannerAd

class ChartboostBanner(
    placementId: String,
    private val mediation: Mediation
) : BaseBannerAd(placementId), BannerCallback {

    private var banner: Banner? = null
    private var impressionPending = false

    override val view: View?
        get() = banner

    override fun create() {
        impressionPending = true
        banner?.show()
    }

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(banner)
        // This must run before banner is set to null, because impressionComplete clears the cache
        // through banner.
        impressionComplete()
        banner = null
    }

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        if (target is Banner) {
            target.detach()
        }
    }

    override fun impressionComplete() {
        if (impressionPending) {
            impressionPending = false
            banner?.clearCache()
        }
    }

    override fun requestAd() {
        // sizeId 1 and 2 pick LEADERBOARD and MEDIUM; any other value, such as 0, gets STANDARD.
        val bannerView = Banner(
            context.applicationContext,
            placementId,
            when (sizeId) {
                1 -> Banner.BannerSize.LEADERBOARD
                2 -> Banner.BannerSize.MEDIUM
                else -> Banner.BannerSize.STANDARD
            },
            this,
            mediation
        )

        if (bannerView.isCached()) {
            banner = bannerView
            onAdLoaded()
        } else {
            // The banner is kept while caching; the outcome is reported later through onAdLoaded
            // below.
            bannerView.cache()
            banner = bannerView
        }
    }

    override fun onAdLoaded(event: CacheEvent, e: CacheError?) {
        creativeIdentifier = event.adID
        CacheErrorHandler.handleCacheError(this, e)
    }

    override fun onAdShown(event: ShowEvent, e: ShowError?) {
        // Show failures are only logged as warnings and are not passed to the mediation layer.
        if (e != null) warning("Show failed: " + e.code.name)
    }

    override fun onAdRequestedToShow(event: ShowEvent) {

    }

    override fun onImpressionRecorded(event: ImpressionEvent) {
        creativeIdentifier = event.adID
    }

    override fun onAdClicked(event: ClickEvent, e: ClickError?) {
        if (e == null) {
            onAdClicked()
        } else {
            warning("Ad Click failed: " + e.code.name)
        }
    }

}
