/*
 * Copies a Pangle native ad's title, text, button label, icon and media type into the shared
 * native-ad fields and serves its views. createMediaView returns Pangle's logo view sized to 25x15
 * dp. createMainImageView returns Pangle's own media view. registerView registers the layout with
 * the interaction listener. release only drops the reference; after that both view factories
 * return null and registerView throws.
 */
package com.velvovik.adapters.pangle

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.velvovik.mediation.MediatedNativeAd
import com.velvovik.sdk.nativead.NativeAdView2
import kotlin.math.roundToInt

internal class PangleNativeAd(ad: PAGNativeAd, private val interactionListener: PAGNativeAdInteractionListener) : MediatedNativeAd() {

    private var nativeAd: PAGNativeAd? = ad

    init {
        val data = ad.nativeAdData
        title = data.title
        body = data.description
        callToAction = data.buttonText

        val iconElement = data.icon
        val url = iconElement?.imageUrl
        // The icon URI is set only when both the icon element and its URL exist, and is null
        // otherwise.
        iconUri = if (iconElement != null && url != null) Uri.parse(url) else null
        adLabel = null
        hasVideo = data.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo
        adChoicesPlacement = 0
        data.mediaView
    }

    override fun release() {
        nativeAd = null
    }

    override fun createMediaView(context: Context): View? {
        return nativeAd?.nativeAdData?.adLogoView?.apply {
            // The logo size is converted from dp with the screen density, e.g. at density 2.0 it
            // becomes 50x30 px.
            val scale = context.resources.displayMetrics.density
            layoutParams = FrameLayout.LayoutParams((25 * scale).roundToInt(), (15 * scale).roundToInt())
        }
    }

    override fun createMainImageView(context: Context): View? {
        return nativeAd?.nativeAdData?.mediaView
    }

    override fun registerView(view: NativeAdView2) {
        val nativeAd = nativeAd
        if (nativeAd == null) {
            throw UnsupportedOperationException()
        } else {
            val clickViews = view.clickableViews
            // The first child of the layout's media container is added to the list returned by
            // clickableViews, so taps on the rendered media can count as clicks.
            view.mediaView?.getChildAt(0)?.let { clickViews.add(it) }

            // The call-to-action view goes in its own list; if the layout has none, an empty list
            // is passed.
            val ctaViews = ArrayList<View>()
            view.callToActionView?.let {
                ctaViews.add(it)
            }
            nativeAd.registerViewForInteraction(view, view.clickableViews, ctaViews, null, interactionListener)
        }
    }
}
