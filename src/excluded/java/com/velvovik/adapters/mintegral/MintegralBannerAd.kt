/*
 * A banner ad that loads a Mintegral bidding banner from MBridgeIds and is its own listener.
 * requestAd moves work to the main thread, where onRequestMainThread builds the MBBannerView,
 * sizes it and starts the bid load. The view's callbacks then drive the BaseBannerAd lifecycle.
 * disposeAd sends the view down the main-thread destroy path, and onDestroyMainThread releases it
 * there.
 */
package com.velvovik.adapters.mintegral

import android.support.v4.media.session.b_2
import android.view.View
import android.view.ViewGroup

import com.velvovik.mediation.BaseBannerAd
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds

class MintegralBannerAd(
    private val ids: MBridgeIds,
    private val mbSize: BannerSize
) : BaseBannerAd(ids.unitId), BannerAdListener {

    private var bannerView: MBBannerView? = null

    init {
        setWaitForPayments(true)
    }

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(bannerView)
        bannerView = null
    }
    
    override fun getView(): View? {
        return bannerView
    }

    override fun onRequestMainThread() {
        val view = MBBannerView(context).apply {
            // The view starts GONE, with refresh time 0 and no close button, so it is not
            // displayed until its visibility is changed elsewhere.
            visibility = View.GONE
            init(mbSize, ids.placementId, ids.unitId)
            setRefreshTime(0)
            setAllowShowCloseBtn(false)
            setBannerAdListener(this@MintegralBannerAd)
            // The banner size is in dp and converted to pixels; for example, 320x50 at density 2.0
            // gives layout params of 640x100.
            val density = context.resources.displayMetrics.density
            layoutParams = ViewGroup.LayoutParams(
                (mbSize.width * density).toInt(),
                (mbSize.height * density).toInt()
            )
        }
        bannerView = view
        // The field is set before loading, so onLoadSuccessed can read the creative id from the
        // view.
        view.loadFromBid(ids.bidToken)
    }

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        // Only an MBBannerView target is released; other targets get only the base handling.
        if (target is MBBannerView) {
            target.release()
        }
    }

    override fun requestAd() {
        requestMainThread()
    }

    override fun onLoadSuccessed(ids: MBridgeIds?) {
        creativeIdentifier = bannerView?.creativeIdWithUnitId
        onAdLoaded()
    }

    override fun onLeaveApp(ids: MBridgeIds?) {}

    /**
     * The refresh timer pauses while the banner's full-screen view is open and resumes when it
     * closes.
     */
    override fun showFullScreen(ids: MBridgeIds?) {
        setRefreshTimerPause(true)
    }

    override fun closeFullScreen(ids: MBridgeIds?) {
        setRefreshTimerPause(false)
    }

    override fun onCloseBanner(ids: MBridgeIds?) {}

    override fun onLoadFailed(ids: MBridgeIds?, errorCode: String?) {
        val result = b_2.a(errorCode)
        val error = (result.first as Number).toInt()
        val message = result.second as String
        onAdFailedToLoad(message, error)
    }
}
