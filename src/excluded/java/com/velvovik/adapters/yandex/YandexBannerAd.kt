/*
 * Shows a Yandex banner in a mediation banner slot, optionally driven by bidding data. Each
 * request builds a fresh BannerAdView in onRequestMainThread, sizes it from the slot and loads it
 * with this object as listener. Load, failure and impression callbacks come back here and go
 * through the shared helper. Both disposal and a repeated request remove the previous view's
 * listener and destroy it.
 */
package com.velvovik.adapters.yandex

import android.view.View
import com.velvovik.mediation.BaseBannerAd
import com.velvovik.sdk.base.TaskExecutor
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class YandexBannerAd(
    placementId: String,
    private val biddingData: String?,
    private val impressionUrl: String?
) : BaseBannerAd(placementId), BannerAdEventListener {

    init {
        setWaitForPayments(true)
    }

    private var bannerView: BannerAdView? = null

    override fun getView() = bannerView

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(bannerView)
        // Clearing the field makes getView return null from here on.
        bannerView = null
    }

    override fun requestAd() {
        requestMainThread()
    }

    override fun onRequestMainThread() {
        try {
            // A repeated request replaces the old view. A failing destroy is only logged, so the
            // new load still goes ahead.
            bannerView?.apply {
                setBannerAdEventListener(null)
                destroy()
            }
        } catch (e: Throwable) {
            warning("Destroy view: $e")
        }
        bannerView = null

        val newView = BannerAdView(context)
        newView.visibility = View.VISIBLE
        // Visibility is read back after being set. If the value did not stick, the request aborts
        // with an Error before the view is stored.
        if (newView.visibility != View.VISIBLE) {
            throw Error("Ad blocked by OS")
        }

        bannerView = newView
        // For example, a slot in mode 3 at 320 by 50 asks for an inline size, and any other mode
        // asks for a fixed 320 by 50.
        val panel = size
        newView.setAdUnitId(placementId)
        newView.setAdSize(
            // Mode 3 is the inline (adaptive) banner size
            if (panel.mode == 3)
                BannerAdSize.inlineSize(context, panel.width, panel.height)
            else
                BannerAdSize.fixedSize(context, panel.width, panel.height)
        )
        newView.setBannerAdEventListener(this)
        newView.layoutParams = createAdaptiveLayout()

        val request = AdRequest.Builder().run {
            if (biddingData != null) {
                setBiddingData(biddingData)
            }
            setParameters(YandexAdHelper.parameters)
            build()
        }
        newView.loadAd(request)
    }

    override fun onAdLoaded() {
        // Layout params are rebuilt once the ad has loaded, before the base class is told.
        bannerView?.layoutParams = createAdaptiveLayout()
        super.onAdLoaded()
    }

    override fun onDestroyMainThread(view: Any) {
        super.onDestroyMainThread(view)
        if (view is BannerAdView) {
            view.setBannerAdEventListener(null)
            view.destroy()
        }
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        YandexAdHelper.reportLoadError(this, adRequestError)
    }

    override fun onImpression(impressionData: ImpressionData?) {
        if (impressionUrl != null) {
            // When a winning bid left a notice url, it is sent on the io executor at each
            // impression. Revenue is reported afterwards.
            TaskExecutor.ioExecutor.execute(YandexImpressionTask(impressionUrl, 0))
        }
        YandexAdHelper.reportRevenue(this, impressionData)
    }

    override fun onLeftApplication() {
    }

    override fun onReturnedToApplication() {
    }
}
