/*
 * Wraps an InMobi banner in a FrameLayout and exposes that layout as the mediation banner view. A
 * request is moved to the main thread, where `onRequestMainThread` reuses the banner from an
 * earlier `preload` or creates one, then loads it. With a bidding unit, the load goes through the
 * preload manager; without one, it is a plain `load()`. The shared listener routes SDK events back
 * here, and `disposeAd` destroys the banner and clears both references.
 */
package com.velvovik.adapters.inmobi

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.velvovik.mediation.BaseBannerAd
import com.inmobi.ads.InMobiBanner

internal class InMobiBannerAgent(
    val placementId: Long,
    bidding: InMobiBidding?
) : BaseBannerAd(placementId.toString()), AdAgentContract {

    /**
     * Holds the banner and is what `view` returns; it is null until `createBanner` runs and again
     * after `disposeAd`.
     */
    private var layout: FrameLayout? = null
    private var banner: InMobiBanner? = null
    private val listener = InMobiBannerListener(this, bidding)

    override val view: View?
        get() = layout

    // For UI thread
    override fun requestAd() {
        requestMainThread()
    }

    override fun onRequestMainThread() {
        // Reusing the banner from `preload` means the ad fetched during bidding is the one that
        // finishes loading here.
        val banner = this.banner ?: createBanner(context.applicationContext)
        if (listener.bidding != null) {
            banner.preloadManager.load()
        } else {
            banner.load()
        }
    }

    /**
     * Starts only the fetch phase; the listener reports the fetch to the bidding unit, and a later
     * `onRequestMainThread` completes the load.
     */
    override fun preload(context: Context, bidding: InMobiBidding) {
        val banner = banner ?: createBanner(context.applicationContext)
        banner.preloadManager.preload()
    }

    override fun disposeAd() {
        super.disposeAd()
        // Destroy errors are logged and swallowed so the references below are still cleared.
        try {
            banner?.destroy()
        } catch (e: Throwable) {
            warning("Destroy error: $e")
        }
        layout = null
        banner = null
    }

    fun createBanner(context: Context): InMobiBanner {
        // Any earlier banner is destroyed before a new instance replaces it in `banner` and
        // `layout`.
        try {
            banner?.destroy()
        } catch (e: Throwable) {
            warning("Destroy error: $e")
        }
        val banner = InMobiBanner(context, placementId)
        banner.setExtras(InMobiUtils.getPrivacyExtras(privacySettings))
        // With auto-refresh off, new creatives arrive only through explicit load calls.
        banner.setEnableAutoRefresh(false)
        banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
        banner.setListener(listener)

        val params = createLayoutParams()
        // The banner gets a new params object with the same width and height, while the wrapping
        // layout keeps the original params.
        banner.layoutParams = FrameLayout.LayoutParams(params.width, params.height)

        val layout = FrameLayout(context.applicationContext)
        layout.layoutParams = params
        layout.addView(banner)

        this.banner = banner
        this.layout = layout
        return banner
    }

}
