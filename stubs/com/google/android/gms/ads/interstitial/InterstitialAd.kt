// Stands in for Google Mobile Ads' InterstitialAd: load answers at once with a placeholder ad.
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.PlaceholderAd

class InterstitialAd private constructor(val adUnitId: String) : PlaceholderAd() {
    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            // Succeeds at once, unlike the SDK's asynchronous load, which can fail.
            callback.onAdLoaded(InterstitialAd(adUnitId))
        }
    }
}
