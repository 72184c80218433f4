/*
 * Links network loading and the IronSource interstitial SDK to a CollectionActivity. A parsed
 * WallpaperResponse goes through onSuccess into the activity's list, while a network error stops
 * the refresh and loading states and shows a toast. Ad events are logged, and a new interstitial
 * load starts after each close. The request callbacks need `target` to be a CollectionActivity,
 * and the ad callbacks never read it.
 */
package app.bridge

import android.util.Log
import android.widget.Toast
import ads.AdManager
import com.androidnetworking.error.ANError
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.androidnetworking.interfaces.ParsedRequestListener
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.renritec.wallpapers.main.CollectionActivity

/**
 * Copy of the first-commit MultiTypeHandler (src/excluded/java/app/bridge) with only the roles the
 * app's jobs reach: the first page of a CollectionActivity (type 16, the else branch), and the
 * IronSource interstitial listener of an ads.AdManager (type 8, its `retryAction`).
 */
class MultiTypeHandler : ParsedRequestListener<WallpaperResponse>, LevelPlayInterstitialListener {

    @JvmField
    val type: Int

    @JvmField
    var target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * The only path from a parsed request into onSuccess in this class.
     */
    override fun onResponse(response: WallpaperResponse) = onSuccess(response)

    /**
     * Resets the same refresh and loading state that onSuccess resets, so a failed load does not
     * leave the indicator spinning; target must be a CollectionActivity or the cast throws.
     */
    override fun onError(anError: ANError) {
        val activity = target as CollectionActivity
        activity.binding.swipeRefresh.isRefreshing = false
        activity.setLoading(false)
        Toast.makeText(activity, "Could not load the wallpapers.", Toast.LENGTH_SHORT).show()
    }

    override fun onAdReady(info: AdInfo) {
        Log.i("IronSourceAds", "Interstitial Ad is ready: ${info.adUnit}")
    }

    override fun onAdLoadFailed(error: IronSourceError) {
        Log.i("IronSourceAds", "Interstitial Ad failed to load: ${error.errorMessage}")
    }

    override fun onAdOpened(info: AdInfo) {
        Log.i("IronSourceAds", "Interstitial Ad opened: ${info.adUnit}")
    }

    override fun onAdShowSucceeded(info: AdInfo) {
        Log.i("IronSourceAds", "Interstitial Ad show succeeded: ${info.adUnit}")
    }

    override fun onAdShowFailed(error: IronSourceError, info: AdInfo) {
        Log.i("IronSourceAds", "Interstitial Ad failed to show: ${error.errorMessage}, AdUnit: ${info.adUnit}")
    }

    override fun onAdClicked(info: AdInfo) {
        Log.i("IronSourceAds", "Interstitial Ad clicked: ${info.adUnit}")
    }

    /**
     * Each close immediately asks the SDK to load the next interstitial.
     */
    override fun onAdClosed(info: AdInfo) {
        Log.i("IronSourceAds", "Interstitial Ad closed: ${info.adUnit}")
        IronSource.isInterstitialReady()
        IronSource.loadInterstitial()
    }

    /**
     * Any type treats the result as a WallpaperResponse for a CollectionActivity.
     */
    fun onSuccess(result: Any) {
        // The single else branch matches every type value, so type has no effect here.
        when (type) {
            else -> {
                val wallpaperResponse = result as WallpaperResponse
                val activity = target as CollectionActivity

                // The latest response is kept on the activity before the list goes to its adapter,
                // and loading is turned off last.
                activity.wallpaperResponse = wallpaperResponse
                activity.binding.swipeRefresh.isRefreshing = false
                val wallpaperList = wallpaperResponse.data
                activity.wallpaperAdapter.submitList(wallpaperList)
                activity.setLoading(false)
            }
        }
    }
}
