/*
 * Loads a Bigo banner or medium rectangle and exposes its view to the banner mediation base class.
 * requestAd builds the request with the loader's callbacks pointing back to this object, and
 * onAdLoaded stores both the ad and its view. disposeAd clears them and destroys the ad through
 * destroyMainThread, which ends in onDestroyMainThread.
 */
package com.velvovik.adapters.bigo

import adutils.LockState
import android.view.View
import com.velvovik.mediation.BaseBannerAd
import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest

internal class BigoBannerAgent(placementId: String) : BaseBannerAd(placementId), BigoAdHolder,
    AdLoadListener<BannerAd>, AdInteractionListener {

    private var ad: Ad? = null
    private var adView: View? = null

    override fun getAd() = ad

    init {
        waitForPayments = true
    }

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(ad)
        ad = null
        adView = null
    }

    override fun getView(): View? {
        return adView
    }

    override fun requestAd() {
        val builder = BannerAdRequest.Builder()
            .withSlotId(placementId)
            .withAdSizes(if (sizeId == 2) AdSize.MEDIUM_RECTANGLE else AdSize.BANNER)
            .build()
        val loader = BannerAdLoader.Builder()
            .withAdLoadListener(this)
            .withExt(LockState.buildExt())
            .build()
        loader.loadAd(builder)
    }

    override fun onAdError(error: AdError) {
        LockState.handleError(this, error)
    }

    override fun onAdLoaded(ad: BannerAd) {
        val adView = ad.adView()
        // A loaded ad without a view can't be displayed, so it is reported as a load failure with
        // code 0 and nothing is stored.
        if (adView == null) {
            onAdFailedToLoad("AdView is null", 0)
            return
        }
        // Layout params are set before the view is published to getView.
        adView.layoutParams = createLayoutParams()
        creativeIdentifier = ad.getCreativeId()
        this.ad = ad
        this.adView = adView
        ad.setAdInteractionListener(this)
        onAdLoaded()
    }

    override fun onDestroyMainThread(target: Any) {
        (target as? Ad)?.destroy()
    }

    override fun onError(error: AdError) {
        LockState.handleError(this, error)
    }

    override fun resume() {
        // When the banner resumes, an expired ad is turned into a load failure with code 1001.
        if (ad?.isExpired == true) {
            onAdFailedToLoad("Ad is expired", 1001)
        }
    }

    override fun onAdOpened() {
    }
}
