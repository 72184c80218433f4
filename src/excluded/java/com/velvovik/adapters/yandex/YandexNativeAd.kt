/*
 * Loads a Yandex native ad for a banner slot. The load starts in onRequestMainThread and fetches
 * images automatically. On success, the ad gets this object as its event listener and is passed
 * with the context and this adapter to a scheduled DispatchRunnable. Impressions only report
 * revenue; no notice url is kept here.
 */
package com.velvovik.adapters.yandex

import android.view.View
import com.velvovik.mediation.BaseBannerAd
import com.velvovik.sdk.base.TaskExecutor
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import app.dispatch.DispatchRunnable

class YandexNativeAd(placementId: String) : BaseBannerAd(placementId),
    NativeAdLoadListener, NativeAdEventListener {

    init {
        setWaitForPayments(true)
    }

    /**
     * This is the view returned to the slot. It stays null until something calls setView, and
     * disposeAd clears it again.
     */
    private var view: View? = null

    override fun getView(): View? = view

    /**
     * The setter is public so code outside this class can supply the view; disposeAd clears it
     * through here.
     */
    fun setView(value: View?) {
        view = value
    }

    override fun disposeAd() {
        super.disposeAd()
        setView(null)
    }

    override fun requestAd() {
        requestMainThread()
    }

    override fun onRequestMainThread() {
        val requestConfiguration = NativeAdRequestConfiguration.Builder(placementId)
            .setShouldLoadImagesAutomatically(true)
            .build()

        val nativeAdLoader = NativeAdLoader(context)
        nativeAdLoader.setNativeAdLoadListener(this)
        // The loader reports back to onAdLoaded or onAdFailedToLoad on this object.
        nativeAdLoader.loadAd(requestConfiguration)
    }

    override fun onAdLoaded(nativeAd: NativeAd) {
        // onAdLoaded itself never calls the base onAdLoaded; it only attaches the listener and
        // schedules the task below.
        nativeAd.setNativeAdEventListener(this)
        // Rendering of the loaded ad is dispatched as a separate task
        TaskExecutor.scheduler.schedule(10, DispatchRunnable(9, nativeAd, context, this))
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        YandexAdHelper.reportLoadError(this, adRequestError)
    }

    override fun onImpression(impressionData: ImpressionData?) {
        YandexAdHelper.reportRevenue(this, impressionData)
    }

    override fun onLeftApplication() {
    }

    override fun onReturnedToApplication() {
    }
}
