/*
 * Turns a winning exchange bid into a mediation ad that is shown full-screen. onRequestMainThread
 * builds an InterstitialDisplay from the bid response and config, stamps the winning bid's meta id
 * on the config, and starts a ComponentHolder job with a ResponseCallback. The resulting displayAd
 * is the state that isAdCached, showAd and disposeAd all read. showAd uses the display's ad unit
 * type to show either a plain interstitial or a VAST video dialog, and reports exceptions through
 * the ad view. disposeAd hands the display to onDestroyMainThread, which unhooks the receiver, the
 * dialog and the listeners.
 */
package com.velvovik.adapters.exchange.bridge

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dispatch.ResponseCallback
import com.velvovik.adapters.exchange.api.data.AdUnitType
import com.velvovik.adapters.exchange.api.exceptions.AdException
import com.velvovik.adapters.exchange.configuration.AdUnitConfig
import com.velvovik.adapters.exchange.rendering.bidding.data.bid.BidResponse
import com.velvovik.adapters.exchange.rendering.bidding.display.InterstitialDisplay
import com.velvovik.adapters.exchange.rendering.views.interstitial.InterstitialView
import com.velvovik.mediation.BaseMediationAd
import ui.support.ComponentHolder
import listeners.DialogListener
import app.renritec.common.AnalyticsLogger

class ExchangeBidAd(
    id: String,
    @JvmField val bidResponse: BidResponse,
    @JvmField val adConfig: AdUnitConfig
) : BaseMediationAd(
    id
) {
    /**
     * Set only at the end of onRequestMainThread and cleared on disposal; while it is null,
     * isAdCached is false and showAd reports not ready.
     */
    @JvmField
    var displayAd: InterstitialDisplay? = null

    override fun disposeAd() {
        super.disposeAd()
        // The display is passed to the teardown before the field is cleared, so
        // onDestroyMainThread still receives the object.
        destroyMainThread(displayAd)
        displayAd = null
    }

    override fun isAdCached(): Boolean {
        // A cached ad needs both a built display and the base class's own readiness.
        return displayAd != null && super.isAdCached()
    }

    override fun onDestroyMainThread(source: Any) {
        // Any source that is not an InterstitialDisplay is ignored.
        if (source is InterstitialDisplay) {
            val adView = source.adView
            adView.adViewManager?.destroy()
            val receiver = adView.eventReceiver
            // The receiver is unregistered with the context it stored. When that context is null,
            // unregistering is skipped, but the reference is still dropped.
            if (receiver != null) {
                val context: Context? = receiver.context
                if (context != null) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
                    receiver.context = null
                }
                adView.eventReceiver = null
            }
            val dialog: Dialog? = adView.interstitialView
            // The dialog is hidden and cancelled, and its container is emptied so it stops holding
            // the creative views.
            if (dialog != null) {
                dialog.hide()
                adView.interstitialView.cancel()
                val container: ViewGroup? = adView.interstitialView.container
                container?.removeAllViews()
            }
            // Clearing both listeners stops any further callbacks from reaching this ad after
            // teardown.
            source.listener = null
            source.bidListener = null
        }
    }

    override fun onRequestMainThread() {
        val adDisplay = InterstitialDisplay(findActivity(), this)
        val bid = bidResponse.getWinningBid()
        // With no winning bid, bidMetaId is set to null rather than keeping an earlier id.
        adConfig.bidMetaId = if (bid != null) bid.getMeta().id as String? else null
        val bidEventListener = bidResponse.bidEventListener
        // The listener is updated only after bidMetaId is set, so it sees the current id.
        bidEventListener?.update(adConfig)
        ComponentHolder(14).run(bidResponse, ResponseCallback(8, adDisplay, bidResponse, adConfig))
        // Assigned only after run returns, so isAdCached stays false until then.
        displayAd = adDisplay
    }

    override fun requestAd() {
        return requestMainThread()
    }

    override fun showAd(activity: Activity) {
        val displayAd = displayAd
        if (displayAd != null) {
            val type = displayAd.adUnitType
            // A missing type is logged and the method returns without an error notification or an
            // onAdNotReadyToShow call.
            if (type == null) {
                AnalyticsLogger.error(
                    "a",
                    "show: Failed. AdUnitIdentifierType is not defined!"
                )
                return
            }
            val stateAd = displayAd.adView
            when (type) {
                AdUnitType.INTERSTITIAL -> {
                    val m = stateAd.interstitialManager
                    try {
                        // Any exception from either manager call is logged with its stack trace
                        // and turned into an AdException sent through notifyError.
                        m.g(stateAd.adViewManager.adConfig)
                        m.a(stateAd.context, stateAd)
                    } catch (ex: Exception) {
                        AnalyticsLogger.error("b", "Interstitial failed to show:" + Log.getStackTraceString(ex))
                        stateAd.notifyError(
                            AdException(
                                "SDK internal error",
                                ex.message
                            )
                        )
                    }
                }

                AdUnitType.VAST -> {
                    val m = stateAd.interstitialManager
                    try {
                        val config = stateAd.adViewManager.adConfig
                        m.g(config)
                        val interstitialView = InterstitialView(stateAd.context, stateAd, m, config)
                        stateAd.interstitialView = interstitialView
                        val creativeQueue = stateAd.adViewManager.creativeQueue
                        val transaction = creativeQueue.currentTransaction()
                        var hasMoreAds = false
                        if (transaction != null) {
                            // hasNextCreative compares the queue position with the last index. For
                            // example, with 3 creatives, index 1 gives 1 < 2, so true, while index
                            // 2 gives false. With no current transaction it is false.
                            hasMoreAds = creativeQueue.currentIndex < transaction.creatives.size - 1
                        }
                        interstitialView.hasNextCreative = hasMoreAds
                        val shownView = stateAd.interstitialView
                        // The dialog listener is attached before show so that it is in place for
                        // the dialog's events.
                        shownView.dialogListener = DialogListener(stateAd, 10)
                        shownView.show()
                    } catch (ex: Exception) {
                        AnalyticsLogger.error("b", "Video interstitial failed to show:" + Log.getStackTraceString(ex))
                        stateAd.notifyError(
                            AdException(
                                "SDK internal error",
                                ex.message
                            )
                        )
                    }
                }

                else -> {
                    // Other types are only logged; no error reaches the ad view.
                    AnalyticsLogger.error(
                        "a",
                        "show: Failed. Did you specify correct AdUnitConfigurationType? Supported types: VAST, INTERSTITIAL. Provided type: " + displayAd.adUnitType
                    )
                }
            }
        } else {
            // A null display means no request has finished building or the ad was already
            // disposed.
            onAdNotReadyToShow()
        }
    }
}
