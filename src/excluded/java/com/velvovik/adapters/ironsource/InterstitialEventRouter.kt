/*
 * Routes demand-only interstitial callbacks, keyed by placement ID, to agents in the inherited ads
 * map. Ready, opened and clicked events leave the agent registered. Load failure, close and show
 * failure remove it first, so each placement ends after exactly one of those terminal events.
 */
package com.velvovik.adapters.ironsource

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError
import registry.AgentRegistry

internal class InterstitialEventRouter(type: Int) : AgentRegistry(type), ISDemandOnlyInterstitialListener {

    override fun onInterstitialAdReady(placementId: String) {
        ads[placementId]?.onAdLoaded()
    }

    override fun onInterstitialAdLoadFailed(placementId: String, error: IronSourceError?) {
        ads.remove(placementId)
            ?.notifyLoadError(error)
    }

    override fun onInterstitialAdOpened(placementId: String) {
        ads[placementId]?.onAdShown()
    }

    override fun onInterstitialAdClosed(placementId: String) {
        // Closing ends the placement's lifecycle, so the entry is dropped before it is reported.
        ads.remove(placementId)?.onAdClosed()
    }

    override fun onInterstitialAdShowFailed(placementId: String, error: IronSourceError?) {
        // A null error yields an Exception with a null message.
        ads.remove(placementId)
            ?.onAdFailedToShow(Exception(error?.errorMessage))
    }

    override fun onInterstitialAdClicked(placementId: String) {
        ads[placementId]?.onAdClicked()
    }

    companion object {
        @JvmField
        val instance = InterstitialEventRouter(6)
    }
}
