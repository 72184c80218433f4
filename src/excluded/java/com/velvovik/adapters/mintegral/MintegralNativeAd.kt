/*
 * Maps one Mintegral Campaign onto the shared native-ad fields and manages the views and bid
 * handler tied to it. The constructor copies text, rating, images and flags once.
 * createMainImageView builds one MBMediaView lazily. registerView passes the layout's clickable
 * views to the handler, and release undoes that registration, frees the handler and media view,
 * and clears the campaign. After release both view factories return null and registerView throws.
 */
package com.velvovik.adapters.mintegral

import android.content.Context
import android.net.Uri
import android.view.View
import com.velvovik.mediation.MediatedNativeAd
import com.velvovik.sdk.nativead.NativeAdView2
import com.mbridge.msdk.foundation.entity.CampaignEx
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.OnMBMediaViewListener
import com.mbridge.msdk.widget.MBAdChoice

class MintegralNativeAd(
    ad: Campaign,
    private var bidHandler: MBBidNativeHandler?,
    private val mediaViewListener: OnMBMediaViewListener
) : MediatedNativeAd() {

    private var mediaView: MBMediaView? = null
    private var clickableViews: ArrayList<View>? = null
    private var campaign: Campaign? = ad

    init {
        title = ad.appName
        body = ad.appDesc
        callToAction = ad.adCall
        rating = ad.rating
        var reviews = ad.numberRating
        // Review counts below 1000 give no disclaimer; larger counts are truncated by integer
        // division, e.g. 25400 becomes "25K" and 3200000 becomes "3M".
        disclaimer = if (reviews < 1000) null else if (reviews < 1000000)
            (reviews / 1000).toString() + "K"
        else (reviews / 1000000).toString() + "M"

        adLabel = null

        icon = ad.iconDrawable
        val iconUrl = ad.iconUrl
        // The icon URL is used only when it is non-blank and not the literal text "null";
        // otherwise only the drawable is set.
        if (iconUrl != null && iconUrl.trim().isNotEmpty() && iconUrl != "null") {
            iconUri = Uri.parse(ad.iconUrl)
        }
        mainImage = ad.bigDrawable
        if (!ad.imageUrl.isNullOrEmpty()) {
            mainImageUri = Uri.parse(ad.imageUrl)
        }
        // Only CampaignEx exposes the video url; other campaigns are treated as video
        hasVideo = ad !is CampaignEx ||
                ad.videoUrlEncode.let { it != null && it.trim().isNotEmpty() && it != "null" }
        // Any non-empty package name marks the store as Google Play.
        if (!ad.packageName.isNullOrEmpty()) {
            store = "Google Play"
        }
        adChoicesPlacement = 0
    }

    override fun release() {
        // Views are unregistered only when registerView has run. The handler is nulled after it is
        // released, so a second release skips this block.
        bidHandler?.let { handler ->
            if (clickableViews != null && campaign != null) {
                handler.unregisterView(null, clickableViews!!, campaign!!)
            }
            handler.bidRelease()
            handler.setAdListener(null)
            bidHandler = null
        }

        mediaView?.destory()
        mediaView = null
        clickableViews = null
        campaign = null
    }

    /**
     * This returns Mintegral's ad-choice widget bound to the campaign; the video or image itself
     * comes from createMainImageView.
     */
    override fun createMediaView(context: Context): View? {
        val ad = campaign
        if (ad == null) return null
        return MBAdChoice(context).apply {
            setCampaign(ad)
        }
    }

    override fun createMainImageView(context: Context): View? {
        // The media view is built once and reused, so later calls return the first view even when
        // given a different context.
        if (mediaView == null && campaign != null) {
            mediaView = MBMediaView(context).apply {
                setVideoSoundOnOff(false)
                setNativeAd(campaign)
                setOnMediaViewListener(mediaViewListener)
            }
        }
        return mediaView
    }

    override fun registerView(view: NativeAdView2) {
        val ad = campaign
        val handler = bidHandler
        if (ad == null || handler == null) {
            throw UnsupportedOperationException()
        }

        // The list is stored so that release can unregister exactly the views registered here.
        clickableViews = view.clickableViews
        handler.registerView(view, clickableViews!!, ad)
    }
}
