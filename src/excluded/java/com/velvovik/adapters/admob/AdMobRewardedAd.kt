/*
 * A rewarded AdMob ad. onRequestMainThread loads it with the shared createRequest and a type-0
 * RewardedLoadListener, which stores the loaded RewardedAd back into rewardedAd. showAd attaches
 * one FullScreenCallback as both the content callback and the paid-event listener. It passes this
 * object as the reward listener, so an earned reward becomes onAdCompleted.
 */
package com.velvovik.adapters.admob

import android.app.Activity
import com.velvovik.mediation.BaseMediationAd
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import fullscreen.FullScreenCallback

internal class AdMobRewardedAd(placementId: String) : BaseMediationAd(placementId), OnUserEarnedRewardListener {

    var rewardedAd: RewardedAd? = null
    private var paidEventListener: FullScreenCallback? = null

    /**
     * Counts as cached only when the base class agrees and a loaded RewardedAd is held.
     */
    override fun isAdCached(): Boolean {
        return super.isAdCached() && rewardedAd != null
    }

    /**
     * The content callback is detached from the SDK ad before the reference is dropped, so the old
     * ad no longer points at this instance's listener.
     */
    override fun disposeAd() {
        paidEventListener = null
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd = null
        super.disposeAd()
    }

    override fun requestAd() {
        requestMainThread()
    }
    
    override fun onRequestMainThread() {
        RewardedAd.load(contextService.applicationOrThrow, placementId, createRequest().build(),
            RewardedLoadListener(this, 0))
    }

    override fun showAd(activity: Activity) {
        val ad = rewardedAd
        if (ad == null) {
            onAdNotReadyToShow()
            return
        }
        // The callback is also held in paidEventListener, which disposeAd clears again.
        val listener = FullScreenCallback(this)
        paidEventListener = listener
        ad.fullScreenContentCallback = listener
        ad.onPaidEventListener = listener
        ad.show(activity, this)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        onAdCompleted()
    }
}
