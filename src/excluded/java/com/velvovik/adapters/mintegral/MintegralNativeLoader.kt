/*
 * Loads one Mintegral native ad by bid token and exposes it as a banner-style view. requestAd
 * calls requestMainThread. onRequestMainThread builds an MBBidNativeHandler for one ad with video
 * enabled and loads ids.bidToken, which MintegralBidAd must have filled first. A successful load
 * records the creative id and posts the campaign list through TaskExecutor. disposeAd passes the
 * current MintegralNativeAd to the main-thread destroy path, where onDestroyMainThread releases
 * it. The media-view and redirection callbacks are accepted but do nothing.
 */
package com.velvovik.adapters.mintegral

import android.support.v4.media.session.b_2
import android.view.View
import com.velvovik.adapters.exchange.rendering.views.webview.mraid.TaskRunnable
import com.velvovik.mediation.BaseBannerAd
import com.velvovik.sdk.base.TaskExecutor
import com.velvovik.sdk.nativead.NativeAdView2
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeListener
import com.mbridge.msdk.out.OnMBMediaViewListener

internal class MintegralNativeLoader(private val ids: MBridgeIds) :
    BaseBannerAd(ids.unitId), NativeListener.NativeAdListener, OnMBMediaViewListener {

    internal var bidHandler: MBBidNativeHandler? = null
    internal var nativeAd: MintegralNativeAd? = null
    /**
     * getView returns this field; no method in this class assigns it, and disposeAd clears it.
     */
    internal var adView: NativeAdView2? = null

    init {
        setWaitForPayments(true)
    }

    override fun disposeAd() {
        // The base disposal runs first, then the native ad is handed to destroyMainThread before
        // the references are dropped.
        super.disposeAd()
        destroyMainThread(nativeAd)
        nativeAd = null
        adView = null
    }

    override fun getView(): View? {
        return adView
    }

    override fun onAdFramesLoaded(frames: List<Frame>?) {
    }

    override fun onAdLoadError(message: String?) {
        val info = b_2.a(message)
        onAdFailedToLoad(info.second, info.first)
    }

    override fun onAdLoaded(list: List<Campaign>?, unitId: Int) {
        // A null or empty campaign list is reported as a load failure with code 3.
        if (list.isNullOrEmpty()) {
            onAdFailedToLoad(3)
            return
        }

        // The creative id is read from the handler before the campaign list is posted for further
        // handling.
        setCreativeIdentifier(bidHandler?.creativeIdWithUnitId)

        TaskExecutor.handler.post(10, TaskRunnable(5, list, this))
    }

    override fun onDestroyMainThread(ad: Any) {
        super.onDestroyMainThread(ad)
        (ad as? MintegralNativeAd)?.release()
    }

    override fun onEnterFullscreen() {

    }

    override fun onExitFullscreen() {

    }

    override fun onFinishRedirection(campaign: Campaign?, url: String?) {

    }

    override fun onRedirectionFailed(campaign: Campaign?, url: String?) {

    }

    override fun onRequestMainThread() {
        val properties = MBBidNativeHandler.getNativeProperties(ids.placementId, ids.unitId)
        // One ad is requested, with video allowed. The listener is attached before bidLoad, so the
        // load callbacks reach this loader.
        properties["ad_num"] = 1
        properties["videoSupport"] = true

        bidHandler = MBBidNativeHandler(properties, context.applicationContext).apply {
            setAdListener(this@MintegralNativeLoader)
            bidLoad(ids.bidToken)
        }
    }

    override fun onStartRedirection(campaign: Campaign?, url: String?) {

    }

    override fun onVideoAdClicked(campaign: Campaign?) {

    }

    override fun onVideoStart() {

    }

    override fun requestAd() {
        requestMainThread()
    }

}
