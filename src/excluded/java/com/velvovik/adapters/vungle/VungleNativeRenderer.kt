/*
 * Adapts an SDK NativeAd to the mediation native-ad interface by supplying the views the layout
 * needs and binding the ad to a NativeAdView2. vungleAd must be set before registerView is called.
 * unregisterAd releases the binding and clears the ad, after which registerView throws.
 */
package com.velvovik.adapters.vungle

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velvovik.mediation.MediatedNativeAd
import com.velvovik.sdk.nativead.NativeAdView2
import com.vungle.ads.NativeAd
import media.MediaView
import util.DisplayUtils

internal class VungleNativeRenderer : MediatedNativeAd() {

    var vungleAd: NativeAd? = null

    override fun createMainImageView(context: Context): View {
        return MediaView(context)
    }

    override fun createMediaView(context: Context): View {
        val scale = context.resources.displayMetrics.density
        // The container is a square 20 density-independent pixels wide, for example 60 px at
        // density 3.
        val iconSize = DisplayUtils.roundToInt(20f * scale)
        return FrameLayout(context)
            .apply {
                layoutParams = ViewGroup.LayoutParams(iconSize, iconSize)
            }

    }

    override fun registerView(view: NativeAdView2) {
        // With no ad this throws UnsupportedOperationException; an ad that can no longer be played
        // throws IllegalStateException.
        val vungleAd = vungleAd ?: throw UnsupportedOperationException()
        if (!vungleAd.canPlayAd()) throw IllegalStateException()

        // Reuses a MediaView found as the first child of the media view container; otherwise it
        // creates a new one that is not attached to the layout. Either way, the view is added to
        // the clickable views.
        val mainView = view.mediaView?.getChildAt(0) as? MediaView
            ?: MediaView(view.context)

        val clickableViews = view.clickableViews.apply {
            add(mainView)
        }
        // The ad choices container is used as root view when present
        val adChoicesView = view.adChoicesView?.getChildAt(0) as? FrameLayout
        vungleAd.registerViewForInteraction(
            adChoicesView ?: view,
            mainView,
            view.iconView,
            clickableViews
        )
    }

    override fun unregisterAd() {
        vungleAd?.unregisterView()
        vungleAd = null
    }
}
