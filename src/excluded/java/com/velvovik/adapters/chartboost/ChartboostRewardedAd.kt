/*
 * Supplies a Chartboost Rewarded ad to the shared full-screen flow, with this object as its
 * callback, and reports an earned reward as completion.
 */
package com.velvovik.adapters.chartboost

import com.chartboost.sdk.Mediation
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.RewardEvent

class ChartboostRewardedAd(
    placementId: String,
    private val mediation: Mediation
) : ChartboostFullscreenAd(placementId), RewardedCallback {

    override fun createAd(): Ad {
        return Rewarded(placementId, this, mediation)
    }

    override fun onRewardEarned(event: RewardEvent) {
        onAdCompleted()
    }

}
