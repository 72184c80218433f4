/*
 * Loads banners through LevelPlay's banner view for the mediation banner base. requestAd picks a
 * LevelPlay size, creates the view, starts loading and pauses auto refresh. The first load
 * callback stores the info, registers for impression data and reports the load. disposeAd destroys
 * the view on the main thread and unregisters. adInfo is always null, so pricing relies on
 * levelPlayInfo.
 */
package com.velvovik.adapters.ironsource

import android.view.View
import ads.bridge.BridgeHandler
import com.velvovik.mediation.BaseBannerAd
import com.velvovik.sdk.base.TaskExecutor
import com.ironsource.environment.ContextProvider
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

internal class LevelPlayBannerAgent(placementId: String) : BaseBannerAd(placementId),
    AdInfoProvider, LevelPlayBannerAdViewListener, ImpressionDataListener {

    private var bannerView: LevelPlayBannerAdView? = null

    override val adInfo: AdInfo?
        get() = null
    override var levelPlayInfo: LevelPlayAdInfo? = null
    private var networkName: String? = null
    override var network: String
        get() = networkName ?: "IronSource"
        set(value) {
            networkName = value
        }
    override var instanceId: String? = null

    override val identifier: String
        get() = instanceId ?: super.identifier

    override fun getView() = bannerView as View?

    override fun requestAd() {
        // Cleared so the next onAdLoaded counts as the first.
        levelPlayInfo = null
        val handler = contextService as BridgeHandler
        handler.activity?.let { ContextProvider.getInstance().updateActivity(it) }
        val application = handler.applicationOrThrow

        val bannerSize: LevelPlayAdSize
        if (size.isAdaptive) {
            // Adaptive sizes use the requested width; the non-null assertion throws if no size can
            // be created.
            bannerSize = LevelPlayAdSize.createAdaptiveAdSize(application, size.width)!!
        } else {
            // sizeId 1 is large and 2 is medium rectangle; any other value gives the standard
            // banner.
            bannerSize = when (sizeId) {
                1 -> LevelPlayAdSize.LARGE
                2 -> LevelPlayAdSize.MEDIUM_RECTANGLE
                else -> LevelPlayAdSize.BANNER
            }
        }

        LevelPlayBannerAdView(application, placementId).apply {
            setAdSize(bannerSize)
            setBannerListener(this@LevelPlayBannerAgent)
            // Stored before loading so getView and disposeAd can reach the view while the load is
            // pending.
            bannerView = this

            loadAd()
            pauseAutoRefresh()
        }
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        // Later calls update the info and creative ID but do not report the load again.
        val isFirst = levelPlayInfo == null
        levelPlayInfo = adInfo
        creativeIdentifier = adInfo.creativeId
        if (isFirst) {
            IronSource.addImpressionDataListener(this)
            onAdLoaded()
        }
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        // Converted to an IronSourceError so it goes through the same notifyLoadError path as the
        // other agents.
        notifyLoadError(IronSourceError(error.errorCode, error.errorMessage))
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        onAdClicked()
    }

    override fun onImpressionSuccess(impressionData: ImpressionData) {
        notifyImpression(impressionData)
    }

    override fun disposeAd() {
        super.disposeAd()
        bannerView?.let {
            // The field is cleared at once, and the view is destroyed later by a main-thread task
            // with zero delay.
            bannerView = null
            TaskExecutor.executeOnMainThread(0) {
                it.destroy()
            }
            IronSource.removeImpressionDataListener(this)
        }
        levelPlayInfo = null
        instanceId = null
        networkName = null
    }
}
