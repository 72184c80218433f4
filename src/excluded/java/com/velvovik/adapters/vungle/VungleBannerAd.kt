/*
 * Adapts a Vungle banner to the mediation base class, optionally loading from ad markup. A request
 * builds an r0_2 view whose size is picked from sizeId, sets this adapter as its listener, applies
 * layout params, and then loads it. SDK callbacks feed the base class: a load records the creative
 * id first, an impression is reported as revenue paid, and clicks are passed on.
 */
package com.velvovik.adapters.vungle

import android.view.View
import com.bumptech.glide.c_2
import com.velvovik.mediation.BaseBannerAd
import com.vungle.ads.q0_2
import com.vungle.ads.r0_2
import com.vungle.ads.s0_2
import com.vungle.ads.t_2
import com.vungle.ads.w_2

class VungleBannerAd(
    placementId: String,
    val adMarkup: String?
): BaseBannerAd(placementId), t_2 {

    var bannerView: r0_2? = null

    init {
        waitForPayments = true
    }

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(bannerView)
        bannerView = null
    }

    override fun getView(): View? {
        return bannerView
    }

    override fun onAdClicked(baseAd: w_2) {
        onAdClicked()
    }

    override fun onAdEnd(baseAd: w_2) {
        // Ignore
    }

    override fun onAdFailedToLoad(baseAd: w_2, adError: s0_2) {
        c_2.G(this, adError)
    }

    override fun onAdFailedToPlay(baseAd: w_2, adError: s0_2) {
        // Play failures take the same path as load failures.
        onAdFailedToLoad(baseAd, adError)
    }

    override fun onAdImpression(baseAd: w_2) {
        onAdRevenuePaid()
    }

    override fun onAdLeftApplication(baseAd: w_2) {
        // Ignore
    }

    override fun onAdLoaded(baseAd: w_2) {
        setCreativeIdentifier(baseAd.creativeId)
        onAdLoaded()
    }

    override fun onAdStart(baseAd: w_2) {
        // Ignore
    }

    override fun onDestroyMainThread(target: Any) {
        // Only r0_2 targets are handled: the listener is detached and then finishAd is called. Any
        // other target does nothing.
        if (target is r0_2) {
            target.setAdListener(null)
            target.finishAd()
        }
    }

    override fun onRequestMainThread() {
        val size: q0_2 = when (sizeId) {
            1 -> q0_2.BANNER_LEADERBOARD
            2 -> q0_2.MREC
            else -> q0_2.BANNER
        }
        val bannerView = r0_2(context, placementId, size)
        bannerView.setAdListener(this)
        bannerView.layoutParams = createLayoutParams()
        bannerView.load(adMarkup)
        this.bannerView = bannerView
    }

    override fun requestAd() {
        requestMainThread()
    }
}
