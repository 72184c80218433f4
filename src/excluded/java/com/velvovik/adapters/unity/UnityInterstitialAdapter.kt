/*
 * Adapts Unity Ads full-screen ads to the mediation base class. A request loads the placement with
 * a fresh random UUID as the object id. showAd passes the identifier from the latest request, so
 * the show is tied to that load. SDK load errors are turned into the base class's failure calls,
 * and the show callbacks drive completion, close and show-failure reporting.
 */
package com.velvovik.adapters.unity

import android.app.Activity
import com.velvovik.mediation.BaseMediationAd
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions
import com.unity3d.ads.UnityAdsShowOptions
import java.util.UUID

class UnityInterstitialAdapter(placementId: String) : BaseMediationAd(placementId),
    IUnityAdsLoadListener, IUnityAdsShowListener {

    override fun onRequestMainThread() {
        val creativeIdentifier = UUID.randomUUID().toString()
        setCreativeIdentifier(creativeIdentifier)
        val loadOptions = UnityAdsLoadOptions()
        loadOptions.objectId = getCreativeIdentifier()
        UnityAds.load(getPlacementId(), loadOptions, this)
    }

    override fun onUnityAdsFailedToLoad(
        placementId: String,
        error: UnityAds.UnityAdsLoadError,
        message: String?
    ) {
        // Each listed load error maps to its own failure call; any other error falls back to the
        // SDK message with code 0.
        if (error == UnityAds.UnityAdsLoadError.NO_FILL) {
            // No fill
            onAdFailedToLoad(3)
        } else if (error == UnityAds.UnityAdsLoadError.INVALID_ARGUMENT) {
            // Invalid request
            onAdFailedToLoad(message, 6)
        } else if (error == UnityAds.UnityAdsLoadError.INITIALIZE_FAILED) {
            onAdFailedToLoad("Not initialized", 0)
        } else if (error == UnityAds.UnityAdsLoadError.TIMEOUT) {
            // Timeout
            onAdFailedToLoad(2)
        } else {
            onAdFailedToLoad(message, 0)
        }
    }

    override fun onUnityAdsShowClick(placementId: String) {
        // Ignore
    }

    override fun onUnityAdsShowComplete(
        placementId: String, state: UnityAds.UnityAdsShowCompletionState
    ) {
        // onAdCompleted fires only for a fully completed show, but onAdClosed fires for every
        // completion state, so a skipped ad still closes.
        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
            onAdCompleted()
        }
        onAdClosed()
    }

    override fun onUnityAdsShowFailure(
        placementId: String, error: UnityAds.UnityAdsShowError?, message: String?
    ) {
        // Failures for another placement, or with a null error or message, are dropped. TIMEOUT
        // and INTERNAL_ERROR are ignored, and NO_CONNECTION is reported as an Error. Anything else
        // is reported as an Exception unless its message contains the invocation-timeout text.
        if (placementId == this.placementId && error != null && message != null) {
            if (error == UnityAds.UnityAdsShowError.TIMEOUT) {
                // Ignore
            } else if (error == UnityAds.UnityAdsShowError.INTERNAL_ERROR) {
                // Ignore
            } else if (error == UnityAds.UnityAdsShowError.NO_CONNECTION) {
                onAdFailedToShow(Error(message))
            } else if (message.indexOf("Show Invocation Timeout") < 0) {
                onAdFailedToShow(Exception(message))
            }
        }
    }

    override fun onUnityAdsShowStart(placementId: String) {
        // Ignore
    }

    override fun requestAd() {
        requestMainThread()
    }

    override fun showAd(activity: Activity) {
        // A finishing activity gets a show failure up front and the SDK is never called.
        if (activity.isFinishing) {
            onAdFailedToShow(Error("Target activity is finishing"))
            return
        }
        val showOptions = UnityAdsShowOptions()
        showOptions.objectId = getCreativeIdentifier()
        UnityAds.show(activity, getPlacementId(), showOptions, this)
    }
}
