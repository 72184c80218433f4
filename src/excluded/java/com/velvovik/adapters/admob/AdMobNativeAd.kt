/*
 * A native AdMob ad shown through the banner pipeline. onRequestMainThread builds an AdLoader
 * whose native-ad and ad-event callbacks both go to nativeListener, and onNativeAdLoaded turns the
 * loaded ad into a view. The NativeAdapter and its view are kept together and exposed through
 * view. disposeAd clears both and passes the adapter to destroyMainThread, and onDestroyMainThread
 * destroys any NativeAdapter target it receives.
 */
package com.velvovik.adapters.admob

import android.view.View
import com.velvovik.mediation.BaseBannerAd
import com.velvovik.sdk.nativead.NativeAd2
import com.velvovik.sdk.nativead.NativeAdView2
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions

internal class AdMobNativeAd(placementId: String) : BaseBannerAd(placementId) {

    /**
     * Must be assigned before a request runs, because onRequestMainThread reads its context and
     * registers it as both listeners; an unassigned lateinit throws on access.
     */
    internal lateinit var nativeListener: NativeListener
    internal var nativeAd: NativeAdapter? = null
    private var adView: NativeAdView2? = null

    override val view: View? get() = adView

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(nativeAd)
        nativeAd = null
        adView = null
    }

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        if (target is NativeAdapter) target.destroy()
    }

    override fun onNativeAdLoaded(ad: NativeAd2) {
        // The cast assumes every ad reaching this method is a NativeAdapter. If createView returns
        // null, adView becomes null and nativeAd keeps its previous value.
        val internalAd = ad as NativeAdapter
        adView = internalAd.createView(this, size)
        if (adView != null) nativeAd = internalAd
    }

    override fun onRequestMainThread() {
        val options = NativeAdOptions.Builder()
            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
            // 2 is the MREC size id
            .setRequestMultipleImages(sizeId == 2)
        AdLoader.Builder(nativeListener.listener.context, placementId)
            .withNativeAdOptions(options.build())
            .forNativeAd(nativeListener)
            .withAdListener(nativeListener)
            .build()
            .loadAd(createRequest().build())
    }

    override fun requestAd() = requestMainThread()
}
