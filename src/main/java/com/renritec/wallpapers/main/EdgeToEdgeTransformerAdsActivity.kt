/*
 * Adds ad handling on top of TransformerActivity. onCreate builds an AdManager bound to this
 * activity and, for IronSource, registers its listeners before initialising the SDK. It then
 * preloads an ad for non-premium users. Each onActivityResult may show that ad depending on a
 * stored position counter.
 */
package com.renritec.wallpapers.main

import ads.AdManager
import ads.AdNetwork
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.ironsource.mediationsdk.IronSource
import app.wallpaper.PrefsStore
import com.renritec.wallpapers.R

open class EdgeToEdgeTransformerAdsActivity : TransformerActivity() {
    /**
     * Assigned only in onCreate, so onActivityResult depends on onCreate having run first.
     */
    lateinit var adsUtil: AdManager

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("FAN", requestCode.toString())
        val sharedPreferences = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        // An ad is shown only when "adPosition" is a multiple of three (0, 3, 6, …). A missing key
        // reads as 0, so it also passes this check.
        if (sharedPreferences.getInt("adPosition", 0) % 3 == 0) {
            Log.i("FAN", "Showing ad")
            if (!PrefsStore(this).isPremium()) {
                adsUtil.showAd()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adsUtil = AdManager()
        adsUtil.activity = this
        if (adsUtil.network == AdNetwork.IRON_SOURCE) {
            // Both listeners are set before IronSource.init, so callbacks from initialisation
            // reach the AdManager.
            IronSource.setLevelPlayInterstitialListener(adsUtil.interstitialListener)
            IronSource.setLevelPlayRewardedVideoListener(adsUtil.rewardedListener)
            IronSource.init(this, resources.getString(R.string.ironSourceAppKey))
        }

        this.adsUtil = adsUtil
        if (!PrefsStore(this).isPremium()) {
            this.adsUtil.loadAd(false)
        }
    }
}
