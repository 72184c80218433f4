/*
 * Base activity that owns the interstitial ad helper. onCreate creates the AdManager and preloads
 * an ad unless the user is premium, and onActivityResult may show the interstitial after any
 * activity result.
 */
package com.renritec.wallpapers.main

import ads.AdManager
import app.wallpaper.PrefsStore
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.response.WallpaperResponse

open class AdsActivity : AppCompatActivity() {
    lateinit var adsUtil: AdManager
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("FAN", requestCode.toString())
        val preferences = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        var wallpapers = WallpaperResponse()
        var user = User()

        val adPosition = preferences.getInt("adPosition", 0)
        // adPosition defaults to 0 and is not written here, so with no stored value every result
        // shows an ad. Stored values 3 or 6 show one; 4 or 5 do not.
        if (adPosition % 3 == 0) {
            Log.i("FAN", "Showing ad")
           if (!PrefsStore(this).isPremium())adsUtil.showInterstitial()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        adsUtil = AdManager(this)
        if (!PrefsStore(this).isPremium()) {
            adsUtil.load(false)
        }


    }
}

