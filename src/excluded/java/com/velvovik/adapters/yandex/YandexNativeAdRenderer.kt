/*
 * Binds a loaded Yandex NativeAd to the mediation NativeAdView2. The two create methods supply
 * views that registerView later looks for as the first child of the media and ad-choices
 * containers. registerView wraps everything in a Yandex NativeAdView and binds it. releaseAd
 * removes the listener and drops the ad.
 */
package com.velvovik.adapters.yandex

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.velvovik.mediation.MediatedNativeAd
import com.velvovik.sdk.nativead.NativeAdView2
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

class YandexNativeAdRenderer : MediatedNativeAd() {

    var nativeAd: NativeAd? = null

    override fun createMediaView(context: Context): View? {
        val ad = nativeAd
        if (ad != null && ad.adAssets != null) {
            // When the ad offers feedback, a feedback ImageView is returned. For example, at
            // density 2.0 the values 30 and 40 go to na.a_2.x for its size.
            if (ad.adAssets.isFeedbackAvailable) {
                val feedbackImage = ImageView(context)
                feedbackImage.scaleType = ImageView.ScaleType.FIT_CENTER
                val scale = context.resources.displayMetrics.density
                feedbackImage.layoutParams = FrameLayout.LayoutParams(
                    na.a_2.x(15f * scale),
                    na.a_2.x(scale * 20f)
                )
                return feedbackImage
            }
        }
        return null
    }

    override fun createMainImageView(context: Context): View? {
        if (hasVideo || mainImage != null) {
            return MediaView(context)
        }
        return null
    }

    override fun registerView(view: NativeAdView2) {
        // nativeAd must be set before registerView; otherwise it throws.
        val ad = nativeAd ?: throw UnsupportedOperationException()
        val context = view.context
        val nativeAdView = NativeAdView(context)
        view.attachAdView(nativeAdView)

        val binder = NativeAdViewBinder.Builder(nativeAdView)
            .setIconView(view.iconView)
            .setTitleView(view.headlineView)
            .setDomainView(view.storeView)
            .setCallToActionView(view.callToActionView)
            .setPriceView(view.priceView)
            .setSponsoredView(view.advertiserView)
            .setAgeView(view.adLabelView)

        (view.mediaView?.getChildAt(0) as? MediaView)?.let {
            // The media view is bound only when the container's first child is a MediaView, which
            // createMainImageView returns for an ad with video or a main image.
            binder.setMediaView(it)
        }

        (view.adChoicesView?.getChildAt(0) as? ImageView)?.let {
            binder.setFeedbackView(it)
        }

        view.bodyView?.let {
            // A body whose text equals the ad's warning text is bound as the warning view instead
            // of the body.
            if (it.text == ad.adAssets.warning) {
                binder.setWarningView(it)
            } else {
                binder.setBodyView(it)
            }
        }

        binder.setReviewCountView(view.reviewCountView)
        ad.bindNativeAd(binder.build())
        nativeAdView.visibility = View.VISIBLE
    }

    override fun releaseAd() {
        nativeAd?.setNativeAdEventListener(null)
        nativeAd = null
    }
}
