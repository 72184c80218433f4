/*
 * Shows a banner ad for a given bid response. On the main-thread request it builds a
 * RendererAdView with this ad as its banner listener, picks a renderer from the plugin registry
 * using the winning bid's metadata, adds an AdLayout when a renderer is found, and sizes the view.
 * getView returns null until that request has run and again after disposeAd clears the view.
 */
package com.velvovik.adapters.exchange.bridge

import android.view.ViewGroup

import com.bumptech.glide.c_2
import com.velvovik.adapters.exchange.api.rendering.AdLayout
import com.velvovik.adapters.exchange.api.rendering.Renderer
import com.velvovik.adapters.exchange.api.rendering.RendererAdView
import com.velvovik.adapters.exchange.api.rendering.pluginrenderer.PluginRendererRegistry
import com.velvovik.adapters.exchange.configuration.AdConfiguration
import com.velvovik.adapters.exchange.rendering.bidding.data.bid.BidResponse
import com.velvovik.mediation.BaseBannerAd

class ExchangeBannerAd(
    unitId: String,
    val bidResponse: BidResponse,
    val configuration: AdConfiguration?
) : BaseBannerAd(unitId) {

    override fun onRequestMainThread() {
        val context = context

        val adView = RendererAdView(context).apply {
            this.configuration = this@ExchangeBannerAd.configuration
            this.bannerEventListener = this@ExchangeBannerAd
        }

        val rendererRegistry = PluginRendererRegistry.instance
        // meta is cast to HashMap, so any other map type throws ClassCastException; a missing key
        // gives null, and the registry is then queried with a null name.
        val rendererName = bidResponse.winningBid()
            ?.let { (it.details().meta as HashMap<*, *>)["rendererName"] as String? }
        val rendererVersion = bidResponse.winningBid()
            ?.let { (it.details().meta as HashMap<*, *>)["rendererVersion"] as String? }
        // A renderer named by the bid is used only for the supported version, otherwise the default one
        val renderer = (rendererRegistry.renderers[rendererName] as Renderer?)
            .takeIf { rendererVersion == "2.2.3" }
            ?: rendererRegistry.renderers["PrebidRenderer"] as Renderer?

        if (renderer != null) {
            // The ad type is set only when a configuration is present.
            adView.configuration?.adType = bidResponse.winningBid()?.let { it.details().adType as String? }

            // The layout is built after adType is set, so it receives the configuration with the
            // bid's ad type.
            val layout =
                AdLayout(context, this@ExchangeBannerAd, adView.configuration, bidResponse)
            adView.addView(layout)
        }

        // The view is assigned before sizing, so it is kept even when the bid-size branch returns
        // early.
        this.adView = adView

        bidResponse.winningBid()?.let { bid ->
            if (bid.width > 0 && bid.height > 0) {
                // Both bid dimensions pass through c_2.K with the context; this branch runs only
                // when both are positive, so a bid of width 0 falls through to createLayoutParams.
                val w = c_2.K(context, bid.width)
                val h = c_2.K(context, bid.height)
                this.adView?.layoutParams = ViewGroup.LayoutParams(w, h)

                // Returning here skips the default layout parameters below.
                return
            }
        }

        adView.layoutParams = createLayoutParams()
    }

    override fun requestAd() {
        requestMainThread()
    }

    override fun getView() = adView

    /**
     * Null before the main-thread request runs and after disposeAd.
     */
    var adView: RendererAdView? = null

    override fun disposeAd() {
        // After the base cleanup, the view's configuration and listener are cleared so that it no
        // longer refers to this ad, then the view itself is dropped.
        super.disposeAd()
        adView?.apply {
            configuration = null
            bannerEventListener = null
        }
        adView = null
    }

}
