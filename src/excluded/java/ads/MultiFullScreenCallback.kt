/*
 * Handles AdMob full-screen events for rewarded, app-open and mediation ads, with `kind` deciding
 * how `target` and `listener` are cast. Kind 0 resets an AdManager's rewarded ad and requests
 * another. Kind 1 resets an AppOpenAdManager and loads again. Kinds 2 and 3 forward events to the
 * wrapped objects. Casts happen per event, so a mismatched pair throws ClassCastException only
 * when that event arrives.
 */
package ads

import android.app.Activity
import android.util.Log

import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import app.bridge.ResponseListener
import listeners.ShowCompleteListener

// kind: 0 = AdMob rewarded ad of an AdManager, 1 = AppOpenAdManager ad,
//       2 = com.velvovik.internal.impl.b_2 with its AdMob adapter, 3 = mediation interstitial adapter
class MultiFullScreenCallback(val kind: Int, val target: Any, val listener: Any) :
    FullScreenContentCallback() {

    /**
     * Puts the Activity in `target` and the AppOpenAdManager in `listener`, the order in which the
     * kind 1 branches read them back.
     */
    constructor(appOpenAdManager: AppOpenAdManager, showCompleteListener: ShowCompleteListener, activity: Activity) : this(
        1,
        activity,
        appOpenAdManager
    )

    /**
     * Kind 3 keeps the adapter as target, which the listener calls receive as their argument.
     */
    constructor(abstractAdViewAdapter: AbstractAdViewAdapter, mediationInterstitialListener: MediationInterstitialListener) : this(
        3,
        abstractAdViewAdapter,
        mediationInterstitialListener
    )

    /**
     * Kind 0 clears rewardedAd before savePrefAndDismiss and then loads a replacement with
     * show=false under the same listener. Kind 1 clears appOpenAd and isShowingAd before loadAd.
     * Kind 2 does nothing.
     */
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                val adManager = target as AdManager
                adManager.rewardedAd = null
                val listener = listener as ResponseListener
                listener.savePrefAndDismiss()
                adManager.loadAdMobRewarded(listener, false)
            }
            1 -> {
                val appOpenAdManager = listener as AppOpenAdManager
                appOpenAdManager.appOpenAd = null
                appOpenAdManager.isShowingAd = false
                Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.")
                appOpenAdManager.loadAd(target as Activity)
            }
            2 -> doNothing()
            else -> (listener as MediationInterstitialListener).onAdClosed(target as AbstractAdViewAdapter)
        }
    }

    private fun doNothing() {}

    /**
     * Kind 1 resets exactly as on dismissal; kind 2 passes only the message to `d`; kinds 0 and 3
     * reach only the base method, so a failed rewarded show leaves rewardedAd set.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            1 -> {
                val appOpenAdManager = listener as AppOpenAdManager
                appOpenAdManager.appOpenAd = null
                appOpenAdManager.isShowingAd = false
                Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.message)
                appOpenAdManager.loadAd(target as Activity)
            }
            2 -> (target as com.velvovik.internal.impl.b_2).d(adError.message)
            else -> super.onAdFailedToShowFullScreenContent(adError)
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            1 -> Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.")
            2 -> (target as com.velvovik.internal.impl.b_2).e(listener as com.velvovik.adapters.admob.b_2)
            3 -> (listener as MediationInterstitialListener).onAdOpened(target as AbstractAdViewAdapter)
            else -> super.onAdShowedFullScreenContent()
        }
    }
}
