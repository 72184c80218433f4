// Stands in for Google Mobile Ads' AppOpenAd: load answers at once with a placeholder ad.
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.PlaceholderAd

class AppOpenAd private constructor(val adUnitId: String) : PlaceholderAd() {
    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    fun setImmersiveMode(immersive: Boolean) {}

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            // The SDK loads asynchronously and can fail, while here onAdLoaded runs at once.
            callback.onAdLoaded(AppOpenAd(adUnitId))
        }
    }
}
