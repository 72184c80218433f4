/*
 * A load callback shared by four kinds of owner, chosen by type. Type 0 is an AdMobRewardedAd, 1
 * and 2 are RewardedAdHandlerOne and Two, and any other value is RewardedAdHandlerThree. The owner
 * is cast on every callback, so a type that does not match the owner's class throws
 * ClassCastException. On success the loaded RewardedAd is stored in the owner. On failure the
 * error goes to reportLoadError or to the handler's loadListener with its code and text.
 */
package com.velvovik.adapters.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import rewardedone.RewardedAdHandlerOne
import rewardedthree.RewardedAdHandlerThree
import rewardedtwo.RewardedAdHandlerTwo

internal class RewardedLoadListener(private val owner: Any,
                                    private val type: Int
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(p0: LoadAdError) {
        when(type){
            0 -> (owner as AdMobRewardedAd).reportLoadError(p0)
            1 -> super.onAdFailedToLoad(p0).run { (owner as RewardedAdHandlerOne).loadListener.onAdFailedToLoad(p0.code, p0.toString()) }
            2 -> super.onAdFailedToLoad(p0).run { (owner as RewardedAdHandlerTwo).loadListener.onAdFailedToLoad(p0.code, p0.toString()) }
            else -> super.onAdFailedToLoad(p0).run { (owner as RewardedAdHandlerThree).loadListener.onAdFailedToLoad(p0.code, p0.toString()) }
        }
    }

    override fun onAdLoaded(p0: RewardedAd) {
        when(type){
            0 -> {
                // The ad and its responseId are stored before onAdLoaded, so isAdCached already
                // sees the ad when listeners are notified.
                val ad = owner as AdMobRewardedAd
                ad.rewardedAd = p0
                ad.creativeIdentifier = p0.responseInfo.responseId
                ad.onAdLoaded()
            }
            // For handler owners, loadListener hears of the load first. Then the ad gets the
            // owner's contentCallback and is stored in adHolder, and adListener is notified only
            // when it is set.
            1 -> super.onAdLoaded(p0).run { (owner as RewardedAdHandlerOne).apply {
                loadListener.onAdLoaded()
                p0.setFullScreenContentCallback(contentCallback)
                adHolder.rewardedAd = p0
                adListener?.onAdLoaded()
            } }
            2 -> super.onAdLoaded(p0).run { (owner as RewardedAdHandlerTwo).apply {
                loadListener.onAdLoaded()
                p0.setFullScreenContentCallback(contentCallback)
                adHolder.rewardedAd = p0
                adListener?.onAdLoaded()
            } }
            else -> super.onAdLoaded(p0).run { (owner as RewardedAdHandlerThree).apply {
                loadListener.onAdLoaded()
                p0.setFullScreenContentCallback(contentCallback)
                adHolder.rewardedAd = p0
                adListener?.onAdLoaded()
            } }
        }
    }
}
