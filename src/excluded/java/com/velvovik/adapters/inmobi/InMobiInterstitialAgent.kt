/*
 * Manages one `InMobiInterstitial` for full-screen ads. It is created lazily, either on the main
 * thread or in `preload`, and is loaded through the preload manager when a bidding unit exists. It
 * is shown only when the SDK reports it ready. The listener is built once with
 * `showWithoutNetwork` set to false and is passed to every instance created here, so callbacks
 * from a recreated interstitial still reach this agent.
 */
package com.velvovik.adapters.inmobi

import android.app.Activity
import android.content.Context
import com.velvovik.mediation.BaseMediationAd
import com.inmobi.ads.InMobiInterstitial

internal class InMobiInterstitialAgent(
    val placementId: Long,
    bidding: InMobiBidding?
) : BaseMediationAd(placementId.toString()), AdAgentContract {

    private var interstitial: InMobiInterstitial? = null
    private val listener = InMobiInterstitialListener(this, bidding).apply {
        showWithoutNetwork = false
    }

    override val isAdCached: Boolean
        get() = super.isAdCached && interstitial != null

    override fun requestAd() {
        requestMainThread()
    }

    override fun onRequestMainThread() {
        val interstitial = this.interstitial ?: createInterstitial()
        if (listener.bidding != null) {
            interstitial.preloadManager.load()
        } else {
            interstitial.load()
        }
    }

    override fun preload(context: Context, bidding: InMobiBidding) {
        // Uses the given context when it is an `Activity`, otherwise `findActivity()`. The
        // instance is stored so that `onRequestMainThread` reuses it and completes the preloaded
        // fetch.
        val interstitial = interstitial ?: InMobiInterstitial(
            context as? Activity ?: findActivity(), placementId, listener
        ).apply {
            setExtras(InMobiUtils.getPrivacyExtras(privacySettings))
            this@InMobiInterstitialAgent.interstitial = this
        }
        interstitial.preloadManager.preload()
    }

    private fun createInterstitial(): InMobiInterstitial {
        val interstitial = InMobiInterstitial(findActivity(), placementId, listener)
        interstitial.setExtras(InMobiUtils.getPrivacyExtras(privacySettings))
        this.interstitial = interstitial
        return interstitial
    }

    override fun showAd(activity: Activity) {
        val interstitial = this.interstitial
        // The `== true` check sends both a null interstitial and a not-ready one to
        // `onAdNotReadyToShow`.
        if (interstitial?.isReady == true) {
            interstitial.show()
        } else {
            onAdNotReadyToShow()
        }
    }

    override fun disposeAd() {
        super.disposeAd()
        interstitial = null
    }

}
