/*
 * Wraps a loaded Bigo native ad for the mediation layer. It supplies the ad-options and media
 * views, tags the host layout's asset views, and registers them with the Bigo ad for interaction.
 * nativeAd must be set and unexpired before registerView is called, and disposal destroys it.
 */
package com.velvovik.adapters.bigo

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.velvovik.mediation.MediatedNativeAd
import com.velvovik.sdk.nativead.NativeAdView2
import util.DisplayUtils
import sg.bigo.ads.api.AdOptionsView
import sg.bigo.ads.api.MediaView
import sg.bigo.ads.api.NativeAd

class BigoNativeAd : MediatedNativeAd() {

    @JvmField
    var nativeAd: NativeAd? = null

    override fun destroyAd() {
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun createMediaView(context: Context): View {
        return AdOptionsView(context).apply {
            // The view is a 20 dp square in pixels, so at density 2.0 it is 40 by 40.
            val size = DisplayUtils.roundToInt(20f * context.resources.displayMetrics.density)
            layoutParams = FrameLayout.LayoutParams(size, size)
        }
    }

    override fun createMainImageView(context: Context): View? {
        return MediaView(context)
    }

    override fun registerView(weakView: NativeAdView2) {
        val nativeAd = nativeAd ?: throw UnsupportedOperationException()
        if (nativeAd.isExpired) throw IllegalStateException()

        // Tags tell the Bigo SDK which asset each view shows
        weakView.headlineView?.setTag(2)
        weakView.bodyView?.setTag(6)
        weakView.callToActionView?.setTag(7)
        weakView.advertiserView?.setTag(
            if (nativeAd.getWarning().isEmpty()) 10
            else 8
        )

        // The media and ad-options containers must hold the SDK views as their first child; any
        // other child is passed as null.
        nativeAd.registerViewForInteraction(
            weakView,
            weakView.mediaView?.getChildAt(0) as? MediaView,
            weakView.iconView,
            weakView.adChoicesView?.getChildAt(0) as? AdOptionsView,
            weakView.clickableViews
        )
    }
}
