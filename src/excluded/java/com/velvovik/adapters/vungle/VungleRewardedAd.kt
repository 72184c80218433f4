/*
 * Loads a Vungle rewarded ad through the inherited fullscreen-ad plumbing and reports the
 * network's reward callback to the base class as a completion.
 */
package com.velvovik.adapters.vungle

import com.velvovik.adapters.mintegral.MintegralFullscreenAd
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener

class VungleRewardedAd(
    placementId: String,
    adSourceId: String
) : MintegralFullscreenAd(placementId, adSourceId), RewardedAdListener {

    override fun requestAd() {
        val ad = RewardedAd(context.applicationContext, placementId)
        ad.adListener = this
        if (userID.isNotEmpty()) {
            ad.setUserId(userID)
        }
        ad.load(adSource as String?)
        // The ad is kept only after its load has started, with this object already set as its
        // listener.
        loadedAd = ad
    }

    override fun onAdRewarded(baseAd: BaseAd) {
        onAdCompleted()
    }
}
