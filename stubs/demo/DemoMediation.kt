// Stands in for the CAS.AI SDK's demo mediation (demo.DemoMediation), which serves test ads in
// demo ad mode instead of the configured networks. Here it loads from the AdMob stand-in.
package demo

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class DemoMediation {
    var interstitial: InterstitialAd? = null

    fun loadInterstitial(context: Context, onLoaded: Runnable) {
        InterstitialAd.load(context, "demo", AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                interstitial = interstitialAd
                onLoaded.run()
            }
        })
    }
}
