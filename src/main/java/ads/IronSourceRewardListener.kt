/*
 * Turns IronSource rewarded-video events into calls on the AdManager's `rewardCallback`, logging
 * each under "IronSourceAds". Close calls saveAdPositionAndDismiss and show failure calls
 * invokeCallbackAndDismiss, each skipped when no callback is set. Unavailability clears the
 * callback and requests a new video. The callback is read when each event arrives, so whichever
 * one the AdManager holds at that moment receives it.
 */
package ads

import android.util.Log

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener

class IronSourceRewardListener(val adManager: AdManager) : LevelPlayRewardedVideoListener {
    override fun onAdAvailable(adInfo: AdInfo) {
        Log.i("IronSourceAds", "Rewarded Video Ad available: ${adInfo.adUnit}")
        val rewardCallback = adManager.rewardCallback
    }

    override fun onAdClicked(placement: Placement, adInfo: AdInfo) {
        Log.i(
            "IronSourceAds",
            "Rewarded Video Ad clicked for placement: ${placement.placementName}, AdUnit: ${adInfo.adUnit}"
        )
    }

    override fun onAdClosed(adInfo: AdInfo) {
        Log.i("IronSourceAds", "Rewarded Video Ad closed: ${adInfo.adUnit}")
        // saveAdPositionAndDismiss runs on close; onAdRewarded only logs, so a close without a reward
        // still reaches it.
        adManager.rewardCallback?.saveAdPositionAndDismiss()
    }

    override fun onAdOpened(adInfo: AdInfo) {
        Log.i("IronSourceAds", "Rewarded Video Ad opened: ${adInfo.adUnit}")
    }

    override fun onAdRewarded(placement: Placement, adInfo: AdInfo) {
        Log.i(
            "IronSourceAds",
            "User rewarded for placement: ${placement.placementName}, AdUnit: ${adInfo.adUnit}"
        )
    }

    override fun onAdShowFailed(
        error: IronSourceError,
        adInfo: AdInfo
    ) {
        Log.i(
            "IronSourceAds",
            "Rewarded Video Ad failed to show: ${error.errorMessage}, AdUnit: ${adInfo.adUnit}"
        )
        // A failure takes the invokeCallbackAndDismiss path rather than the one used on close.
        adManager.rewardCallback?.invokeCallbackAndDismiss()
    }

    override fun onAdUnavailable() {
        Log.i("IronSourceAds", "Rewarded Video Ad unavailable")
        // Because the callback is cleared first, a close or show failure that arrives before a new
        // callback is set reaches nobody.
        adManager.rewardCallback = null
        IronSource.loadRewardedVideo()
    }
}
