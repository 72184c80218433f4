/*
 * Takes the result of an AdMob rewarded load. On failure it clears the ad and calls
 * invokeCallbackAndDismiss. On success it stores the ad, attaches a kind 0 MultiFullScreenCallback
 * and shows the ad at once if asked.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import app.bridge.ResponseListener

class RewardedLoadCallback(
    val manager: AdManager,
    val listener: ResponseListener,
    val showOnLoad: Boolean
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        manager.rewardedAd = null
        listener.invokeCallbackAndDismiss()
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        manager.rewardedAd = rewardedAd
        // Kind 0 clears rewardedAd on dismissal and loads a replacement with show=false for the
        // same listener.
        rewardedAd.setFullScreenContentCallback(
            MultiFullScreenCallback(
                0,
                manager,
                listener
            )
        )
        if (showOnLoad) {
            // `!!` holds because the field was set just above; the reward lambda is empty since
            // saveAdPositionAndDismiss runs on dismissal.
            manager.rewardedAd!!.show(manager.activity) { }
        }
    }
}
