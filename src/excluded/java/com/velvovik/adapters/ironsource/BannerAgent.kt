/*
 * Connects IronSource's banner layout API to the mediation banner base class. At most one layout
 * is live at a time, tracked through sharedAdapter. requestAd either refuses the request or
 * releases the previous agent's layout, then builds a new ContextBannerLayout and starts the SDK
 * load. SDK callbacks clear the loading flag and report to the base. Only the first onAdLoaded
 * after a request registers for impression data and reports the load. releaseBanner and disposeAd
 * unregister the listener and destroy the layout.
 */
package com.velvovik.adapters.ironsource

import android.view.View
import android.widget.FrameLayout
import ads.bridge.BridgeHandler
import com.velvovik.mediation.BaseBannerAd
import com.ironsource.environment.ContextProvider
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import com.unity3d.mediation.LevelPlayAdInfo

internal class BannerAgent(placementId: String) : BaseBannerAd(placementId),
    LevelPlayBannerListener, AdInfoProvider, ImpressionDataListener {

    /**
     * True from requestAd until the SDK reports success or failure, or until release; another
     * agent reads it to refuse a request while this load is still running.
     */
    private var loading = false

    private var bannerLayout: ContextBannerLayout? = null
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

    override val identifier: String
        get() = instanceId ?: super.identifier

    override fun getView() = bannerLayout as View?

    override fun requestAd() {
        // Cleared so the next onAdLoaded counts as the first load of this request.
        adInfo = null
        // Only one banner layout is kept at a time, shared between agents
        val last = sharedAdapter
        if (last != null) {
            val anotherBanner = last.bannerLayout
            if (anotherBanner != null) {
                if (last.loading) {
                    onAdFailedToLoad("Instance already loading", 0, 5000)
                    return
                }
                val isSameSize = last.size == size
                // A layout of a different size that is not destroyed and is still attached to a
                // parent is considered in use, so this request fails instead of taking it away.
                if (!isSameSize
                    && !anotherBanner.isDestroyed
                    && anotherBanner.parent != null
                ) {
                    onAdFailedToLoad("Instance already used", 0, 5000)
                    return
                }
                // Any other case frees the previous layout; if the size differed, the previous
                // agent is also told its load failed.
                last.releaseBanner()
                if (!isSameSize) {
                    last.onAdFailedToLoad("Instance changed size", 0, 5000)
                }
            }
        }

        loading = true
        // Set only after the checks pass, so a refused request leaves the previous holder in
        // place.
        sharedAdapter = this

        val handler = contextService as BridgeHandler
        handler.activity?.let { ContextProvider.getInstance().updateActivity(it) }

        val layout = ContextBannerLayout(handler.applicationOrThrow, contextService)

        layout.setBannerSize(toISBannerSize())
        layout.setLevelPlayBannerListener(this)

        // The layout params are copied into FrameLayout params of the same width and height.
        val bannerLayoutParams = if (size.isAdaptive) {
            createAdaptiveLayout()
        } else {
            createLayoutParams()
        }
        layout.layoutParams = FrameLayout.LayoutParams(
            bannerLayoutParams.width,
            bannerLayoutParams.height
        )

        IronSource.loadBanner(layout)
        bannerLayout = layout
    }

    override fun onAdLoaded(adInfo: AdInfo) {
        // The SDK may call this again for the same layout; later calls only replace adInfo and
        // clear loading.
        val isFirst = this.adInfo == null
        loading = false
        this.adInfo = adInfo
        if (isFirst) {
            IronSource.addImpressionDataListener(this)
            onAdLoaded()
        }
    }

    override fun onAdLeftApplication(adInfo: AdInfo) {
        // Ignore
    }

    override fun onAdScreenPresented(adInfo: AdInfo) {
        // Ignore
    }

    override fun onAdScreenDismissed(adInfo: AdInfo) {
        // Ignore
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        loading = false
        notifyLoadError(error)
    }

    override fun onImpressionSuccess(impressionData: ImpressionData) {
        // Every impression sets this layout flag before the impression is forwarded.
        bannerLayout?.setFlagToDisableAutoRefreshByISMediation(true)
        notifyImpression(impressionData)
    }

    fun releaseBanner() {
        loading = false
        bannerLayout?.let {
            bannerLayout = null
            IronSource.removeImpressionDataListener(this)
            // The layout is destroyed only if it is not already destroyed and this agent is still
            // the current sharedAdapter.
            if (!it.isDestroyed && sharedAdapter == this) {
                IronSource.destroyBanner(it)
            }
        }
    }

    override fun disposeAd() {
        super.disposeAd()
        releaseBanner()
        adInfo = null
        instanceId = null
        networkName = null
    }
}
