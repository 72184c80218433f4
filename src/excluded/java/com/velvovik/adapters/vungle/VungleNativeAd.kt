/*
 * Loads one native ad from bid markup and reports it to the mediation base class once it can be
 * shown. requestAd creates the SDK NativeAd and registers this object as its adListener.
 * onAdLoaded then checks playability on the background executor, and only a playable ad is wrapped
 * in a VungleNativeRenderer, which isAdCached also requires. disposeAd passes the renderer to
 * destroyMainThread, onDestroyMainThread unregisters any VungleNativeRenderer target it receives,
 * and all references are cleared so late callbacks are ignored.
 */
package com.velvovik.adapters.vungle

import android.view.View
import com.bumptech.glide.c_2
import com.velvovik.mediation.BaseBannerAd
import com.velvovik.sdk.base.TaskExecutor
import com.velvovik.sdk.nativead.NativeAdView2
import com.vungle.ads.BaseAd
import com.vungle.ads.NativeAd
import com.vungle.ads.VungleError
import com.vungle.ads.X_2

internal class VungleNativeAd(
    placementId: String,
    private val adMarkup: String
) : BaseBannerAd(placementId), X_2 {

    private var renderer: VungleNativeRenderer? = null
    private var adView: NativeAdView2? = null
    private var vungleAd: NativeAd? = null

    override fun isAdCached(): Boolean {
        return super.isAdCached() && renderer != null
    }

    override fun getView(): View? = adView

    override fun requestAd() {
        vungleAd = NativeAd(findActivity(), placementId).apply {
            adListener = this@VungleNativeAd
            setAdOptionsPosition(1)
            load(adMarkup)
        }
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        // Callbacks for an ad other than the current one are dropped, including any that arrive
        // after disposeAd has cleared vungleAd.
        if (vungleAd != baseAd) return
        creativeIdentifier = baseAd.creativeId
        TaskExecutor.BACKGROUND.lazy(10) {
            // vungleAd is read again because disposeAd may have cleared it before the delayed task
            // runs.
            val ad = vungleAd ?: return@lazy
            if (ad.canPlayAd()) {
                val mediated = VungleNativeRenderer()
                mediated.vungleAd = ad
                renderer = mediated
                onAdLoaded(mediated)
            } else {
                onAdFailedToLoad()
            }
        }
    }

    override fun onAdStart(baseAd: BaseAd) {
    }

    /**
     * Revenue is reported at impression time.
     */
    override fun onAdImpression(baseAd: BaseAd) {
        onAdRevenuePaid()
    }

    override fun onAdEnd(baseAd: BaseAd) {
    }

    override fun onAdClicked(baseAd: BaseAd) {
        onAdClicked()
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        c_2.G(this, adError)
    }

    /**
     * Play failures go through the same path as load failures.
     */
    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        onAdFailedToLoad(baseAd, adError)
    }

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        (target as? VungleNativeRenderer)?.unregisterAd()
    }

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(renderer)
        renderer = null
        vungleAd = null
        adView = null
    }

}
