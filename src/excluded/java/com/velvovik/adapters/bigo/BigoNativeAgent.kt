/*
 * Loads a Bigo native ad to serve as a banner-style view in the mediation base class. onAdLoaded
 * stores the ad, registers this object for interactions and hands further work to a task on
 * TaskExecutor.main. getView returns nativeView. disposeAd destroys adHandle through
 * destroyMainThread and clears all three fields.
 */
package com.velvovik.adapters.bigo

import adutils.LockState
import android.view.View
import com.applovin.impl.sdk.v_2
import com.velvovik.mediation.BaseBannerAd
import com.velvovik.sdk.base.TaskExecutor
import com.velvovik.sdk.nativead.NativeAd2
import com.velvovik.sdk.nativead.NativeAdView2
import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.NativeAd
import sg.bigo.ads.api.NativeAdLoader
import sg.bigo.ads.api.NativeAdRequest

internal class BigoNativeAgent(placementId: String) : BaseBannerAd(placementId), BigoAdHolder,
    AdLoadListener<NativeAd>, AdInteractionListener {

    private var ad: Ad? = null
    private var nativeView: NativeAdView2? = null
    /**
     * disposeAd passes this handle, not ad, to destroyMainThread, whose override destroys the
     * target only if it is a NativeAd2.
     */
    private var adHandle: BigoNativeAd? = null

    override fun getAd() = ad

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(adHandle)
        adHandle = null
        nativeView = null
        ad = null
    }

    override fun getView(): View? {
        return nativeView
    }

    override fun requestAd() {
        val builder = NativeAdRequest.Builder().withSlotId(placementId)
            .build()
        val loader = NativeAdLoader.Builder().withAdLoadListener(this)
            .withExt(LockState.buildExt())
            .build()
        loader.loadAd(builder)
    }

    override fun onAdError(error: AdError) {
        LockState.handleError(this, error)
    }

    override fun onError(error: AdError) {
        LockState.handleError(this, error)
    }

    override fun onAdLoaded(ad: NativeAd) {
        creativeIdentifier = ad.getCreativeId()
        this.ad = ad
        ad.setAdInteractionListener(this)
        // The base class's onAdLoaded is not called directly here; the remaining work is handed to
        // TaskExecutor.main.
        TaskExecutor.main.run(10, v_2(this, 5))
    }

    override fun onDestroyMainThread(target: Any) {
        (target as? NativeAd2)?.destroy()
    }

    override fun onAdOpened() {
    }

}
