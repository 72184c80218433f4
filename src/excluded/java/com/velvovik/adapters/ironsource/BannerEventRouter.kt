/*
 * Routes demand-only banner callbacks, keyed by placement ID, to agents held in the inherited ads
 * map. A load failure removes the agent before reporting, so later callbacks for that placement
 * find nothing. Other events leave the entry in place.
 */
package com.velvovik.adapters.ironsource

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError
import registry.AgentRegistry

internal class BannerEventRouter(type: Int) :
    AgentRegistry(type), ISDemandOnlyBannerListener {

    override fun onBannerAdLoaded(placementId: String) {
        ads[placementId]?.onAdLoaded()
    }

    override fun onBannerAdLeftApplication(placementId: String) {
        // Ignore
    }

    override fun onBannerAdLoadFailed(placementId: String, error: IronSourceError?) {
        ads.remove(placementId)
            ?.notifyLoadError(error)
    }

    override fun onBannerAdClicked(placementId: String) {
        ads[placementId]?.onAdClicked()
    }

    override fun onBannerAdShown(placementId: String) {
        // A shown banner is reported as revenue paid.
        ads[placementId]?.onAdRevenuePaid()
    }

    companion object {
        @JvmField
        val instance = BannerEventRouter(6)
    }
}
