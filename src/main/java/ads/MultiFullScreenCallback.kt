package ads

import android.app.Activity
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.bridge.ResponseListener

// kind: 0 = AdMob rewarded ad of an AdManager, 1 = AppOpenAdManager ad
//
// Copy of the first-commit file (kept whole under src/excluded/java/) with kind 0, the one
// RewardedLoadCallback builds, and kind 1, which compiles as it is. Left out: kind 2
// (com.velvovik.internal.impl.b_2 with its AdMob adapter), kind 3 (mediation interstitial
// adapter) and the constructors for kinds 1 and 3, which need SDK classes not in the tree.
class MultiFullScreenCallback(val kind: Int, val target: Any, val listener: Any) :
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                val adManager = target as AdManager
                // A rewarded ad shows once, so it is cleared before the next one is preloaded with
                // the same listener and not shown.
                adManager.rewardedAd = null
                val listener = listener as ResponseListener
                listener.saveAdPositionAndDismiss()
                adManager.loadAdMobRewarded(listener, false)
            }
            1 -> {
                // Clearing appOpenAd and isShowingAd before loadAd lets a new ad load; show
                // failure resets both the same way.
                val appOpenAdManager = listener as AppOpenAdManager
                appOpenAdManager.appOpenAd = null
                appOpenAdManager.isShowingAd = false
                Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.")
                appOpenAdManager.loadAd(target as Activity)
            }
            else -> super.onAdDismissedFullScreenContent()
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            1 -> {
                val appOpenAdManager = listener as AppOpenAdManager
                appOpenAdManager.appOpenAd = null
                appOpenAdManager.isShowingAd = false
                Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.message)
                appOpenAdManager.loadAd(target as Activity)
            }
            else -> super.onAdFailedToShowFullScreenContent(adError)
        }
    }

    override fun onAdShowedFullScreenContent() {
        // Kind 0 reaches only the base method.
        when (kind) {
            1 -> Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.")
            else -> super.onAdShowedFullScreenContent()
        }
    }
}
