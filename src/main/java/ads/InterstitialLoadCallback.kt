/*
 * Takes the result of an AdMob interstitial load for an AdManager: it stores or clears the ad,
 * wires dismissal back to a reload, and shows the ad at once if asked.
 */
package ads

import android.util.Log

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    val manager: AdManager,
    val showOnLoad: Boolean
) : InterstitialAdLoadCallback() {
    /**
     * Only clears and logs; no retry is scheduled.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.i("FAN", "Interstitial ad failed: $loadAdError")
        manager.interstitialAd = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.i("FAN", "Interstitial ad loaded.")
        manager.interstitialAd = interstitialAd
        // Kind 0 makes dismissal call loadAdMobInterstitial(false), which keeps one ad queued.
        interstitialAd.setFullScreenContentCallback(
            ForwardingFullScreenCallback(
                manager,
                0
            )
        )
        if (showOnLoad) {
            manager.interstitialAd?.show(manager.activity)
        }
    }
}
