/*
 * Loads and shows a Bigo rewarded video, acting as its own load and interaction listener. The load
 * success callback stores the ad and notifies the base class. showAd then attaches the interaction
 * listener and shows the ad, or reports not ready when the ad is missing or expired. disposeAd
 * passes the ad to destroyMainThread, which leads to onDestroyMainThread destroying it.
 */
package com.velvovik.adapters.bigo

import android.app.Activity
import com.velvovik.mediation.BaseMediationAd
import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest
import helpers.LockState

class BigoRewardedAd(
    placementId: String
) : BaseMediationAd(placementId), AdLoadListener<RewardVideoAd>,
    RewardAdInteractionListener, BigoAdHolder {

    private var ad: Ad? = null

    override val currentAd: Ad?
        get() = ad

    init {
        setWaitForPayments(true)
    }

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(ad)
        ad = null
    }

    override fun isAdCached(): Boolean {
        // The ad counts as cached only when the base class agrees and an ad object is held.
        return super.isAdCached() && ad != null
    }

    override fun onDestroyMainThread(target: Any) {
        if (target is Ad) {
            target.destroy()
        }
    }

    override fun requestAd() {
        val slot = RewardVideoAdRequest.Builder().withSlotId(placementId).build()
        RewardVideoAdLoader.Builder()
            .withAdLoadListener(this)
            .withExt(LockState.createExt())
            .build()
            .loadAd(slot)
    }

    override fun showAd(activity: Activity) {
        val ad = ad as? RewardVideoAd
        if (ad == null || ad.isExpired) {
            onAdNotReadyToShow()
        } else {
            ad.setAdInteractionListener(this)
            ad.show(activity)
        }
    }

    override fun onError(error: AdError) {
        LockState.handleLoadError(this, error)
    }

    override fun onAdLoaded(ad: RewardVideoAd) {
        creativeIdentifier = ad.creativeId
        // The ad is stored before onAdLoaded() so that isAdCached already sees it when the base
        // class is notified.
        this.ad = ad
        onAdLoaded()
    }

    override fun onAdError(error: AdError) {
        // Code 1003 reaches onAdFailedToShow as an Error and every other code as an Exception,
        // both carrying the SDK message.
        val exception = if (error.code == 1003) {
            Error(error.message)
        } else {
            Exception(error.message)
        }
        onAdFailedToShow(exception)
    }

}
