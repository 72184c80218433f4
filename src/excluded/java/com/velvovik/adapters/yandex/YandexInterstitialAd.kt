/*
 * Loads and shows a Yandex interstitial, optionally with bidding data. A request creates an
 * InterstitialAdLoader in onRequestMainThread. Its onAdLoaded callback stores the loaded instance,
 * which showAd needs, and the event listener is attached only at show time. Impressions send the
 * win notice when one exists and report revenue through the shared helper.
 */
package com.velvovik.adapters.yandex

import android.app.Activity
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.sdk.base.TaskExecutor
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

class YandexInterstitialAd(
    placementId: String,
    private val biddingData: String?,
    private val impressionUrl: String?
) : BaseMediationAd(placementId), InterstitialAdEventListener, InterstitialAdLoadListener {

    init {
        setWaitForPayments(true)
        setShowWithoutNetwork(false)
    }

    private var interstitialAd: InterstitialAd? = null

    /**
     * The ad counts as cached only while the base state agrees and a loaded instance is held;
     * disposeAd drops that instance.
     */
    override fun isAdCached(): Boolean = super.isAdCached() && interstitialAd != null

    override fun requestAd() {
        requestMainThread()
    }

    override fun onRequestMainThread() {
        val loader = InterstitialAdLoader(context)
        loader.setAdLoadListener(this)
        loader.loadAd(YandexAdHelper.buildRequestConfiguration(placementId, biddingData))
    }

    override fun disposeAd() {
        super.disposeAd()
        interstitialAd = null
    }

    override fun showAd(activity: Activity) {
        val ad = interstitialAd
        // With no loaded instance, for example after disposeAd, the base class is told the ad was
        // not ready and nothing is shown.
        if (ad == null) {
            onAdNotReadyToShow()
            return
        }
        ad.setAdEventListener(this)
        ad.show(activity)
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        YandexAdHelper.reportLoadError(this, adRequestError)
    }

    override fun onAdFailedToShow(adError: AdError) {
        // The Yandex error is wrapped in an Exception that carries only its description.
        onAdFailedToShow(Exception(adError.description))
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        if (impressionUrl != null) {
            TaskExecutor.ioExecutor.execute(YandexImpressionTask(impressionUrl, 0))
        }
        YandexAdHelper.reportRevenue(this, impressionData)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // The instance is stored before the base onAdLoaded runs, so isAdCached already sees it
        // during that call.
        this.interstitialAd = interstitialAd
        onAdLoaded()
    }
}
