/*
 * Holds the assets of a mediated native ad in public fields and turns them into a view. buildAd
 * inflates a NativeAdView2 from NativeLayouts for the requested size, gives the view a weak
 * reference to this ad and reports the load to the agent. On any throwable it reports the failure,
 * destroys the ad and returns null.
 */
package com.velvovik.mediation

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import ads.AdSource
import com.velvovik.sdk.nativead.NativeAd2
import com.velvovik.sdk.nativead.NativeAdView2
import com.yandex.mobile.ads.nativeads.NativeAdException
import images.ImageLoader
import layouts.NativeLayouts
import java.lang.ref.WeakReference

/**
 * Base class for all native ads that can be used in the SDK.
 */
public abstract class MediatedNativeAd : NativeAd2() {

    @JvmField
    public var title: String? = null
    @JvmField
    public var body: String? = null
    @JvmField
    public var callToAction: String? = null
    @JvmField
    public var icon: Drawable? = null
    @JvmField
    public var iconUri: Uri? = null
    @JvmField
    public var mainImage: Drawable? = null
    @JvmField
    public var mainImageUri: Uri? = null
    @JvmField
    public var rating: Double? = null
    @JvmField
    public var advertiser: String? = null
    @JvmField
    public var store: String? = null
    @JvmField
    public var price: String? = null
    @JvmField
    public var hasVideo: Boolean = false
    @JvmField
    public var disclaimer: String? = null
    /**
     * Width over height, so the default 16:9 gives about 1.78.
     */
    @JvmField
    public var aspectRatio: Float = 16f / 9f  // 1.7777778
    @JvmField
    public var adLabel: String = "Ad"
    @JvmField
    public var mediaHeight: Int = 120

    public abstract fun createMediaView(context: Context): View?

    public open fun createMainImageView(context: Context): View? {
        // A ready drawable wins over mainImageUri, and with neither set the method returns null.
        mainImage?.let {
            return ImageView(context).apply {
                setImageDrawable(it)
            }
        }

        mainImageUri?.let {
            return ImageView(context).also { image ->
                ImageLoader.loadInto(it, image)
            }
        }
        return null
    }

    /**
     * Registration of any elements of the loaded ad in the [view].
     */
    @Throws(NativeAdException::class)
    public open fun registerView(view: NativeAdView2) {}

    public override fun destroy() {}

    /**
     * Build the Managed view.
     */
    public fun buildAd(agent: BaseMediationAd, size: AdSource): NativeAdView2? {
        return try {
            with(agent) {
                val context = context.applicationContext
                NativeAdView2(context).apply {
                    NativeLayouts.inflate(this, this@MediatedNativeAd, size)
                    // The weak reference keeps the view from holding this ad alive.
                    setPendingAd(WeakReference(this@MediatedNativeAd))
                    // This runs only after inflation succeeded, and if it throws, the catch below
                    // also reports a failure.
                    agent.onAdLoaded()
                }
            }
        } catch (e: Throwable) {
            // The failure is reported with code 0 and the throwable's message, which may be null.
            agent.onAdFailedToLoad(e.message, 0)
            try {
                // destroy has its own guard, so a second failure only logs a warning and null is
                // still returned.
                destroy()
            } catch (e: Throwable) {
                agent.warning("Destroy Native content failed: $e")
            }
            null
        }
    }
}
