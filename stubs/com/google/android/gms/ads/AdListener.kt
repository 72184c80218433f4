// Stands in for Google Mobile Ads' AdListener.
package com.google.android.gms.ads

/**
 * Lacks the SDK's onAdClicked, onAdClosed and onAdOpened.
 */
abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
}
