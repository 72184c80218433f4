/*
 * Loads and shows a Bigo interstitial through the mediation base class. requestAd starts a loader
 * whose callbacks come back to this object, and onAdLoaded stores the ad. showAd checks the stored
 * ad and shows it with this object as interaction listener, while disposeAd destroys it through
 * destroyMainThread.
 */
package com.velvovik.adapters.bigo

import adutils.LockState
import android.app.Activity
import com.velvovik.mediation.BaseMediationAd
import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest

internal class BigoInterstitialAgent(placementId: String)
    : BaseMediationAd(placementId), AdLoadListener<InterstitialAd>, AdInteractionListener, BigoAdHolder {

    private var ad: Ad? = null

    init {
        waitForPayments = true
    }

    override fun getAd() = ad

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(ad)
        ad = null
    }

    override fun isAdCached(): Boolean {
        // Counts as cached only when the base class agrees and an ad is stored; expiry is checked
        // separately at show time.
        return super.isAdCached() && ad != null
    }

    override fun requestAd() {
        val builder = InterstitialAdRequest.Builder().withSlotId(placementId)
            .build()
        val loader = InterstitialAdLoader.Builder().withAdLoadListener(this)
            .withExt(LockState.buildExt())
            .build()
        loader.loadAd(builder)
    }

    override fun showAd(activity: Activity) {
        val ad = this.ad as? InterstitialAd
        // An absent or expired ad is reported as not ready instead of being shown.
        if (ad == null || ad.isExpired) {
            onAdNotReadyToShow()
            return
        }
        // The listener is set just before show, so display callbacks reach this object.
        ad.setAdInteractionListener(this)
        ad.show(activity)
    }

    override fun onAdError(error: AdError) {
        // Error code 1003 is reported as an Error and any other code as an Exception, each
        // carrying the SDK message.
        val exception = if (error.code == 1003) Error(error.message)
        else Exception(error.message)
        onAdFailedToShow(exception)
    }

    override fun onError(error: AdError) {
        LockState.handleError(this, error)
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        creativeIdentifier = ad.getCreativeId()
        this.ad = ad
        onAdLoaded()
    }

    override fun onDestroyMainThread(target: Any) {
        (target as? Ad)?.destroy()
    }
}
