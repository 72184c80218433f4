// Stands in for the IronSource (LevelPlay) SDK entry point (com.ironsource.mediationsdk.IronSource;
// the registry does not serve the SDK). Ads load at once; a shown ad is the Google Mobile Ads
// stand-in's plain placeholder, on the activity given to init, and a tap closes it.
package com.ironsource.mediationsdk

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.PlaceholderAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener
import java.lang.ref.WeakReference

object IronSource {
    private var activity: WeakReference<Activity>? = null
    private var interstitialListener: LevelPlayInterstitialListener? = null
    private var rewardedVideoListener: LevelPlayRewardedVideoListener? = null
    private var interstitialReady = false
    private var rewardedVideoAvailable = false

    /** As in the SDK's automatic mode, a rewarded video starts loading once init is done. */
    @JvmStatic
    fun init(activity: Activity, appKey: String) {
        this.activity = WeakReference(activity)
        // The app key is ignored and loading is synchronous here, while the SDK checks the key and
        // calls the listeners later.
        loadRewardedVideo()
    }

    @JvmStatic
    fun setLevelPlayInterstitialListener(listener: LevelPlayInterstitialListener?) {
        interstitialListener = listener
    }

    @JvmStatic
    fun setLevelPlayRewardedVideoListener(listener: LevelPlayRewardedVideoListener?) {
        rewardedVideoListener = listener
    }

    @JvmStatic
    fun isInterstitialReady(): Boolean = interstitialReady

    @JvmStatic
    fun loadInterstitial() {
        // Ready at once and never fails, while the SDK loads over the network and may call
        // onAdLoadFailed.
        interstitialReady = true
        interstitialListener?.onAdReady(AdInfo("interstitial"))
    }

    @JvmStatic
    fun showInterstitial() {
        val info = AdInfo("interstitial")
        val shownOn = activity?.get()
        if (!interstitialReady || shownOn == null) {
            interstitialListener?.onAdShowFailed(IronSourceError(509, "No ads to show"), info)
            return
        }
        interstitialReady = false
        val ad = PlaceholderAd()
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                interstitialListener?.onAdOpened(info)
                interstitialListener?.onAdShowSucceeded(info)
            }

            override fun onAdDismissedFullScreenContent() {
                interstitialListener?.onAdClosed(info)
            }
        })
        ad.show(shownOn)
    }

    @JvmStatic
    fun loadRewardedVideo() {
        rewardedVideoAvailable = true
        rewardedVideoListener?.onAdAvailable(AdInfo("rewarded_video"))
    }

    /** Closing the placeholder earns the reward; afterwards no video is available until a load. */
    @JvmStatic
    fun showRewardedVideo() {
        val info = AdInfo("rewarded_video")
        val shownOn = activity?.get()
        if (!rewardedVideoAvailable || shownOn == null) {
            rewardedVideoListener?.onAdShowFailed(IronSourceError(509, "No ads to show"), info)
            return
        }
        rewardedVideoAvailable = false
        val ad = PlaceholderAd()
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                rewardedVideoListener?.onAdOpened(info)
            }

            override fun onAdDismissedFullScreenContent() {
                // Any close earns the reward here, while the SDK rewards only a completed video.
                rewardedVideoListener?.onAdRewarded(Placement("DefaultRewardedVideo"), info)
                rewardedVideoListener?.onAdClosed(info)
                rewardedVideoListener?.onAdUnavailable()
            }
        })
        ad.show(shownOn)
    }
}
