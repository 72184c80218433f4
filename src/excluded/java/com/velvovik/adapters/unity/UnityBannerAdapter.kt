/*
 * Wraps a Unity Ads banner as a mediation banner. A request builds a BannerView sized from sizeId,
 * tags the load with a fresh random UUID as the creative identifier, and registers this adapter as
 * the view's listener. Load failures and disposeAd both release the view through
 * destroyMainThread, whose override calls destroy on it. The bannerView field is what getView
 * returns, so it is null before a request and after a failure or disposal.
 */
package com.velvovik.adapters.unity

import android.view.View
import com.velvovik.mediation.BaseBannerAd
import com.unity3d.ads.UnityAdsLoadOptions
import com.unity3d.services.banners.BannerErrorCode
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import java.util.UUID

class UnityBannerAdapter(
    unitId: String
) : BaseBannerAd(unitId), BannerView.IListener {

    var bannerView: BannerView? = null

    override fun disposeAd() {
        super.disposeAd()

        destroyMainThread(bannerView)
        bannerView = null
    }

    override fun getView(): View? = bannerView

    override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo?) {
        // The stored view is released and cleared before the failure is reported, so getView
        // already returns null; this uses the field, not the bannerAdView argument.
        destroyMainThread(bannerView)
        bannerView = null
        if (errorInfo == null) {
            onAdFailedToLoad("Unknown error", 0)
        } else if (errorInfo.errorCode == BannerErrorCode.NO_FILL) {
            // No fill
            onAdFailedToLoad(3)
        } else {
            onAdFailedToLoad(errorInfo.errorMessage, 0)
        }
    }

    override fun onBannerLeftApplication(bannerAdView: BannerView?) {
        // Ignore
    }

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        (target as? BannerView)?.destroy()
    }

    override fun onRequestMainThread() {
        // sizeId 1 gives a leaderboard and 2 gives a 300x250 box; any other value, including
        // unknown ones, gives the standard size.
        val size: UnityBannerSize = when (sizeId) {
            1 -> UnityBannerSize.leaderboard
            2 -> UnityBannerSize(300, 250)
            else -> UnityBannerSize.standard
        }
        val bannerView = BannerView(findActivity(), placementId, size)
        this.bannerView = bannerView
        bannerView.listener = this

        val creativeIdentifier = UUID.randomUUID().toString()
        setCreativeIdentifier(creativeIdentifier)
        val loadOptions = UnityAdsLoadOptions()
        loadOptions.objectId = getCreativeIdentifier()
        bannerView.load(loadOptions)
    }

    override fun requestAd() {
        requestMainThread()
    }
}
