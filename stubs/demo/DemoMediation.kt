// Stands in for the CAS.AI SDK's demo mediation (demo.DemoMediation), which serves test ads in
// demo ad mode instead of the configured networks. Here it loads from the AdMob stand-in.
package demo

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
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

    fun loadBanner(context: Context, onLoaded: (View) -> Unit) {
        val view = AdView(context)
        view.adUnitId = "demo/banner"
        view.adListener = object : AdListener() {
            override fun onAdLoaded() {
                onLoaded(view)
            }
        }
        view.loadAd(AdRequest.Builder().build())
    }
}
