/*
 * An AppLovin banner that loads through the SDK ad service and renders into a lazily created
 * AppLovinAdView. requestAd asks for an ad by size or by zone. The load callbacks adReceived and
 * failedToReceiveAd turn the outcome into onAdLoaded or a failure, and clicks reach onAdClicked
 * through this object as the view's click listener. The view is reused across loads and handed to
 * destroyMainThread on dispose.
 */
package com.velvovik.adapters.applovin

import android.view.View
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.velvovik.mediation.BaseBannerAd

internal class AppLovinBannerAd(
    placementID: String,
    private val sdk: AppLovinSdk
) : BaseBannerAd(placementID), AppLovinAdClickListener, AppLovinAdLoadListener {

    private var adView: AppLovinAdView? = null

    override val view: View?
        get() = adView

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(adView)
        adView = null
    }

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        if (target is AppLovinAdView) {
            target.destroy()
        }
    }

    override fun pause() {
        adView?.pause()
    }

    override fun resume() {
        // Like pause, this does nothing when no view has been created yet.
        adView?.resume()
    }

    /**
     * Maps sizeId 0 to BANNER and 1 to LEADER; any other id throws. requestAd does not catch that
     * exception, while adReceived reports it as a load failure.
     */
    private fun toAppLovinSize(): AppLovinAdSize {
        return when (sizeId) {
            0 -> AppLovinAdSize.BANNER
            1 -> AppLovinAdSize.LEADER
            else -> throw Exception("Wrong size")
        }
    }

    /**
     * An empty placement id loads by banner size; otherwise the ad is loaded by zone id.
     */
    override fun requestAd() {
        if (placementId.isEmpty()) {
            sdk.adService.loadNextAd(toAppLovinSize(), this)
        } else sdk.adService.loadNextAdForZoneId(placementId, this)
    }

    override fun adReceived(ad: AppLovinAd?) {
        if (ad == null) {
            onAdFailedToLoad("Ad lost view", 0)
            return
        }
        try {
            // A view from an earlier load is reused. A new view gets the click listener and layout
            // params and is stored before the visibility check. If the OS keeps it hidden, the
            // return leaves adReceived with a failure carrying 360000, so renderAd and onAdLoaded
            // are skipped.
            val view = adView ?: AppLovinAdView(sdk,
                toAppLovinSize(), context).also {
                it.setAdClickListener(this)
                it.layoutParams = createLayoutParams()
                adView = it
                it.visibility = View.VISIBLE
                if (it.visibility != View.VISIBLE)
                    return onAdFailedToLoad("Ad blocked by OS", 0, 360000)
            }
            view.renderAd(ad)
            onAdLoaded()
        } catch (e: Throwable) {
            onAdFailedToLoad(e.toString(), 0)
        }
    }

    /**
     * Error codes are translated by the shared handleLoadError.
     */
    override fun failedToReceiveAd(errorCode: Int) {
        handleLoadError(errorCode)
    }

    override fun adClicked(ad: AppLovinAd?) {
        onAdClicked()
    }

}
