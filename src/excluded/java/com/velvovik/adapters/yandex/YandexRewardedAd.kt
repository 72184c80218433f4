/*
 * Loads and shows a Yandex rewarded ad, optionally with bidding data. A request creates a
 * RewardedAdLoader in onRequestMainThread. Its onAdLoaded callback stores the instance that showAd
 * needs, and the event listener is attached only at show time. Impressions send the win notice
 * when present and report revenue through the shared helper. A granted reward is reported to the
 * base class as completion.
 */
package com.velvovik.adapters.yandex

import android.app.Activity
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.sdk.base.TaskExecutor
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

class YandexRewardedAd(
    placementId: String,
    private val biddingData: String?,
    private val impressionUrl: String?
) : BaseMediationAd(placementId), RewardedAdEventListener, RewardedAdLoadListener {

    init {
        setWaitForPayments(true)
        setShowWithoutNetwork(false)
    }

    private var rewardedAd: RewardedAd? = null

    /**
     * The ad counts as cached only while the base state agrees and a loaded instance is held;
     * disposeAd drops that instance.
     */
    override fun isAdCached(): Boolean = super.isAdCached() && rewardedAd != null

    override fun requestAd() {
        requestMainThread()
    }

    override fun onRequestMainThread() {
        val loader = RewardedAdLoader(context)
        loader.setAdLoadListener(this)
        loader.loadAd(YandexAdHelper.buildRequestConfiguration(placementId, biddingData))
    }

    override fun disposeAd() {
        super.disposeAd()
        rewardedAd = null
    }

    override fun showAd(activity: Activity) {
        val ad = rewardedAd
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

    override fun onAdLoaded(rewarded: RewardedAd) {
        // The instance is stored before the base onAdLoaded runs, so isAdCached already sees it
        // during that call.
        rewardedAd = rewarded
        onAdLoaded()
    }

    override fun onRewarded(reward: Reward) {
        // The reward's contents are ignored; only the fact that a reward was granted is passed on.
        onAdCompleted()
    }
}
