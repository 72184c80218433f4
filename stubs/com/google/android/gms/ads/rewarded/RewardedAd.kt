// Stands in for Google Mobile Ads' RewardedAd: load answers at once with a placeholder ad; closing
// the placeholder earns the reward, before the dismissal callback.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.PlaceholderAd

class RewardedAd private constructor(val adUnitId: String) : PlaceholderAd() {
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        show(activity)
        // Any close earns the reward here, even an immediate one, while the SDK rewards only a
        // finished ad.
        dialog?.setOnDismissListener {
            listener.onUserEarnedReward(object : RewardItem {})
            getFullScreenContentCallback()?.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            callback.onAdLoaded(RewardedAd(adUnitId))
        }
    }
}
