// Stands in for Google Mobile Ads' MobileAds entry point; nothing to start for the stand-in.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}
