// Stands in for Google Mobile Ads' banner AdView: loadAd answers at once, and the ad is a plain
// solid-colour 320x50 dp placeholder.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.View

class AdView(context: Context) : View(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        setBackgroundColor(Color.rgb(0x33, 0x99, 0x66))
        // Succeeds at once and needs no ad size or unit ID, unlike the SDK's asynchronous load.
        adListener?.onAdLoaded()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(resolveSize((320 * density).toInt(), widthMeasureSpec),
            resolveSize((50 * density).toInt(), heightMeasureSpec))
    }

    fun destroy() {
        adListener = null
    }
}
