/*
 * Runs either an interstitial (adType 0) or a rewarded video (any other value) through
 * IronSource's global API. requestAd sets this agent as the SDK's listener and starts a load.
 * showAd checks readiness, then registers for impression data for the duration of the show. Open,
 * close and show-failure callbacks report to the base, and close and failure also unregister. The
 * listener setter replaces any earlier listener, so callbacks go to the agent that requested most
 * recently.
 */
package com.velvovik.adapters.ironsource

import android.app.Activity
import com.velvovik.mediation.BaseMediationAd
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import com.unity3d.mediation.LevelPlayAdInfo

internal class FullscreenAgent(
    placementId: String,
    val adType: Int
) : BaseMediationAd(placementId), LevelPlayRewardedVideoManualListener,
    LevelPlayInterstitialListener, AdInfoProvider, ImpressionDataListener {

    override var adInfo: AdInfo? = null
    override val levelPlayInfo: LevelPlayAdInfo?
        get() = null
    private var networkName: String? = null
    override var network: String
        get() = networkName ?: "IronSource"
        set(value) {
            networkName = value
        }
    override var instanceId: String? = null

    init {
        // Set on every instance at construction, whatever the adType.
        waitForPayments = true
    }

    override val identifier: String
        get() = instanceId ?: super.identifier

    // adType 0 is interstitial, any other value is rewarded video
    override fun requestAd() {
        // Cleared so that until onAdReady stores fresh info, a bidder reads null rather than a
        // previous ad's info.
        adInfo = null
        if (adType == 0) {
            IronSource.setLevelPlayInterstitialListener(this)
            IronSource.loadInterstitial()
        } else {
            IronSource.setLevelPlayRewardedVideoManualListener(this)
            IronSource.loadRewardedVideo()
        }
    }

    override fun showAd(activity: Activity) {
        if (adType == 0) {
            if (IronSource.isInterstitialReady()) {
                // The impression listener is added only just before showing and is removed on
                // close or show failure.
                IronSource.addImpressionDataListener(this)
                IronSource.showInterstitial(activity)
            } else {
                // Nothing is shown and no listener is added when the SDK reports the ad is not
                // ready.
                onAdNotReadyToShow()
            }
        } else {
            if (IronSource.isRewardedVideoAvailable()) {
                IronSource.addImpressionDataListener(this)
                IronSource.showRewardedVideo(activity)
            } else {
                onAdNotReadyToShow()
            }
        }
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        notifyLoadError(error)
    }

    override fun onAdOpened(adInfo: AdInfo) {
        // Replaced on open so the stored info describes the ad actually shown.
        this.adInfo = adInfo
        onAdShown()
    }

    override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
        IronSource.removeImpressionDataListener(this)
        // A null error yields an Exception with a null message.
        onAdFailedToShow(Exception(error?.errorMessage))
    }

    override fun onAdShowSucceeded(adInfo: AdInfo) {
        // Ignore
    }

    override fun onImpressionSuccess(impressionData: ImpressionData) {
        notifyImpression(impressionData)
    }

    override fun onAdClosed(adInfo: AdInfo) {
        IronSource.removeImpressionDataListener(this)
        onAdClosed()
    }

    /**
     * Info is stored before onAdLoaded so a bidder listening for the load can read it.
     */
    override fun onAdReady(adInfo: AdInfo) {
        this.adInfo = adInfo
        onAdLoaded()
    }

    override fun disposeAd() {
        super.disposeAd()
        adInfo = null
        instanceId = null
        networkName = null
    }

}
