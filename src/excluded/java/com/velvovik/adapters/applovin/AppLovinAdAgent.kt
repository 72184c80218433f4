/*
 * Adapts the AppLovin SDK to the mediation base class, handling plain interstitials when variant
 * is 0 and incentivized interstitials for any other value. requestAd starts a load, and the SDK
 * calls back adReceived or failedToReceiveAd on this same object. showAd later reads the stored
 * loadedAd, so requestAd has to run before showAd. The class registers itself as load, display,
 * click and reward listener, and loadedAd is the only state passed between these steps.
 */
package com.velvovik.adapters.applovin

import android.app.Activity
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.velvovik.mediation.BaseMediationAd

// variant 0 works with an interstitial ad, any other value with an incentivized interstitial
internal class AppLovinAdAgent(
    placementId: String,
    private val sdk: AppLovinSdk,
    private val variant: Int
) : BaseMediationAd(placementId), AppLovinAdLoadListener, AppLovinAdDisplayListener,
    AppLovinAdClickListener, AppLovinAdRewardListener {

    /**
     * Holds the AppLovinIncentivizedInterstitial for nonzero variants, stored as soon as the
     * request starts, or the received AppLovinAd for variant 0, stored only once loading succeeds.
     */
    private var loadedAd: Any? = null

    override fun adReceived(ad: AppLovinAd) {
        // On the incentivized path the ad object was stored at request time, so the received ad
        // goes to the base class instead of replacing it.
        if (variant != 0) {
            super.adReceived(ad)
        } else {
            loadedAd = ad
            onAdLoaded()
        }
    }

    override fun disposeAd() {
        super.disposeAd()
        loadedAd = null
    }

    override fun failedToReceiveAd(errorCode: Int) {
        handleLoadError(errorCode)
    }

    /**
     * Needs both the base class check and a loadedAd of the type this variant stores.
     */
    override fun isAdCached(): Boolean {
        return if (variant != 0) {
            super.isAdCached() && loadedAd is AppLovinIncentivizedInterstitial
        } else {
            super.isAdCached() && loadedAd is AppLovinAd
        }
    }

    override fun requestAd() {
        if (variant != 0) {
            // An empty placementId uses the SDK default placement; otherwise it serves as the zone
            // id.
            val interstitialAdv = if (placementId.isEmpty()) {
                AppLovinIncentivizedInterstitial.create(sdk)
            } else {
                AppLovinIncentivizedInterstitial.create(placementId, sdk)
            }
            loadedAd = interstitialAdv
            interstitialAdv.preload(this)
        } else if (placementId.isEmpty()) {
            sdk.adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, this)
        } else {
            sdk.adService.loadNextAdForZoneId(placementId, this)
        }
    }

    override fun showAd(activity: Activity) {
        if (variant != 0) {
            val ad = loadedAd as? AppLovinIncentivizedInterstitial
            // The incentivized object exists from request time, so readiness has to be checked on
            // its own before showing.
            if (ad == null || !ad.isAdReadyToDisplay) {
                onAdNotReadyToShow()
                return
            }

            ad.show(activity, this, null, this, this)
        } else {
            val ad = loadedAd as? AppLovinAd
            if (ad == null) {
                onAdNotReadyToShow()
                return
            }

            // A new interstitial view is created for each show and bound to the given activity.
            val interstitial = AppLovinInterstitialAd.create(sdk, activity)
            interstitial.setAdClickListener(this)
            interstitial.setAdDisplayListener(this)
            interstitial.showAndRender(ad)
        }
    }

    override fun userRewardRejected(ad: AppLovinAd, options: MutableMap<*, *>) {
    }

    override fun userOverQuota(ad: AppLovinAd, options: MutableMap<*, *>) {
    }

    override fun validationRequestFailed(ad: AppLovinAd, responseCode: Int) {
    }
}
