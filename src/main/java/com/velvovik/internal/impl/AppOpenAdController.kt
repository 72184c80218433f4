package com.velvovik.internal.impl

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.velvovik.internal.services.Services
import o2.MediationManager as AdManager

/**
 * Controls one app-open ad for the manager id `managerId`. It resolves the ad unit when mediation
 * initializes, keeps the adapter that loads the ad, and reports show results to `listener`.
 *
 * Copy of the first-commit file (kept whole under src/excluded/java/) with load and show through
 * the AdMob app-open format. Left out: the mediation adapter lookup and the stored-settings unit
 * id, which need the SDK's unwritten network adapters; the demo unit is used.
 */
class AppOpenAdController(@JvmField val managerId: String) {

    @JvmField
    var manager: AdManager? = null

    @JvmField
    var adapter: AppOpenAd? = null
    @JvmField
    var context: Context? = null

    fun isAdAvailable(): Boolean = adapter != null

    fun loadAd(context: Context) {
        AppOpenAd.load(context, "demo/app-open", AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                if (Services.debug) Log.d("CAS.AI", "AppOpenAd: loaded")
                adapter = ad
            }
        })
    }

    fun showAd(activity: Activity, callback: FullScreenContentCallback) {
        val errorNotReadyToShow = "Ad are not ready"
        val ad = adapter
        // The reference is cleared before `show`, so each loaded ad can be shown only once.
        ad?.run {
            adapter = null
            // The callbacks are attached before `show`, so no full-screen event from this
            // impression is missed.
            setFullScreenContentCallback(callback)
            setImmersiveMode(false)
            show(activity)
        } ?: dispatchError(errorNotReadyToShow)
    }

    fun dispatchError(errorMessage: String) {
        Log.println(Log.ERROR, "AppOpenAd", errorMessage)
    }
}
