// Part of the Google Mobile Ads stand-in (no such class in the SDK): the plain placeholder a
// stand-in full-screen ad shows, a solid-colour full-screen dialog that a tap closes.
package com.google.android.gms.ads

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

open class PlaceholderAd {
    private var contentCallback: FullScreenContentCallback? = null
    var dialog: Dialog? = null

    fun getFullScreenContentCallback(): FullScreenContentCallback? = contentCallback

    fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
        contentCallback = callback
    }

    /**
     * Shows again as often as called and never fails, unlike the SDK's full-screen ads, which fail
     * when shown a second time.
     */
    fun show(activity: Activity) {
        val view = View(activity)
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99))
        val shown = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        shown.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.setOnClickListener { shown.dismiss() }
        shown.setOnDismissListener { contentCallback?.onAdDismissedFullScreenContent() }
        dialog = shown
        shown.show()
        contentCallback?.onAdShowedFullScreenContent()
        contentCallback?.onAdImpression()
    }
}
