/*
 * Loads a Pangle banner for the placement and exposes its view to the mediation base. requestAd
 * maps sizeId to a Pangle banner size and starts the load with this object as listener. onAdLoaded
 * attaches the interaction listener and reports success only when a_2.J returns true, and errors
 * are passed to a_2.H. disposeAd passes the ad to the main-thread destroy path, where
 * onDestroyMainThread destroys it if it is a PAGBannerAd.
 */
package com.velvovik.adapters.pangle

import android.view.View
import androidx.appcompat.app.a_2
import com.bytedance.sdk.openadsdk.api.PangleAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.velvovik.mediation.BaseBannerAd

internal class PangleBannerLoader(unitId: String) :
    BaseBannerAd(unitId), PAGBannerAdLoadListener, PAGBannerAdInteractionListener, InterstitialAdapter {

    override var ad: PangleAd? = null

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(ad)
        ad = null
    }

    override fun getView(): View? {
        // Yields null until ad holds a PAGBannerAd, and again after disposeAd clears it.
        return (ad as? PAGBannerAd)?.bannerView
    }

    override fun onAdDismissed() {

    }

    override fun onAdLoaded(ad: PAGBannerAd?) {
        if (a_2.J(this, ad)) {
            ad?.setAdInteractionListener(this)
            onAdLoaded()
        }
    }

    override fun onAdShowed() {

    }

    override fun onDestroyMainThread(ad: Any) {
        super.onDestroyMainThread(ad)
        (ad as? PAGBannerAd)?.destroy()
    }

    override fun onError(code: Int, message: String?) {
        a_2.H(this, code, message)
    }

    override fun requestAd() {
        // sizeId 1 selects 728x90 and 2 selects 300x250; every other value falls back to 320x50.
        val size = when(sizeId.toInt()) {
            1 -> PAGBannerSize.BANNER_W_728_H_90
            2 -> PAGBannerSize.BANNER_W_300_H_250
            else -> PAGBannerSize.BANNER_W_320_H_50
        }

        PAGBannerAd.loadAd(placementId, PAGBannerRequest(size), this)
    }
}
