/*
 * Base class that tracks one ad's display lifecycle in the `flags` bitmask and reports shown,
 * impression and analytics events. Bit 1 marks the ad as shown, bit 2 marks its impression as
 * reported, and bit 4 marks it as completed. markShown runs once. It dispatches event 5 if the
 * agent waits for payments or an impression was already reported. Otherwise it reports the
 * impression first and then dispatches event 7. sendAnalyticsEvent builds a Bundle only for ad
 * kinds whose bit is enabled in the analytics settings.
 */
package com.velvovik.internal.content

import android.os.Bundle
import com.velvovik.internal.mediation.MediationController
import com.velvovik.internal.mediation.NetworkInfo2
import com.velvovik.internal.services.Services
import com.velvovik.mediation.BaseBannerAd
import com.velvovik.mediation.BaseMediationAd
import utils.DisplayUtils
import ads.ShowCallback
import events.EventDispatcher

internal abstract class AdContentController(
    @JvmField val controller: MediationController,
    @JvmField var listener: ShowCallback?
) {
    /**
     * A bitmask where 1 means shown, 2 means impression reported and 4 means completed.
     */
    @JvmField
    var flags = 0

    open fun onAgentEvent(agent: BaseMediationAd) {
    }

    fun markShown(agent: BaseMediationAd) {
        if ((flags and 1) == 1) return
        flags = flags or 1

        val adInfo = ShownAdInfo(agent)
        adInfo.creativeIdentifier?.let {
            agent.log("Shown creative: $it")
        } ?: agent.log("Shown")

        val dispatcher = EventDispatcher(listener)
        // Because reportImpression sets bit 2, calling it before markShown makes this branch
        // dispatch 5 and keeps the impression from being tracked twice.
        if (agent.isWaitForPayments || ((flags and 2) == 2)) {
            dispatcher.dispatch(5, adInfo)
        } else {
            reportImpression(agent, adInfo)
            dispatcher.dispatch(7, adInfo)
        }
    }

    fun reportImpression(agent: BaseMediationAd, adInfo: ShownAdInfo) {
        flags = flags or 2
        agent.log("Impression: ${Services.getPriceFormat().format(adInfo.cpm)}")
        Services.trackImpression(adInfo, controller.adType.name)
    }

    open fun markCompleted() {
        if ((flags and 4) == 4) return
        flags = flags or 4
    }

    open fun onAgentFailed(agent: BaseMediationAd, error: Throwable) {
        // Setting the mask to 3 marks the ad as both shown and impression-reported, so a later
        // markShown returns at once. It also clears the completed bit.
        flags = 3
    }

    fun sendAnalyticsEvent(action: String, agent: BaseMediationAd) {
        if (Services.isAnalyticsDisabled() || agent.network.isEmpty()) return
        val manager = controller.manager ?: return
        val waterfall = manager.remoteSettings.waterfall
        val analytics = Services.getAnalytics()
        // Every bit of eventFlag must be set in enabledFlags. Example: with enabledFlags 3, a
        // banner (2) gives 3 and 2 = 2, so the event is sent, while "LastPage" (4) gives 3 and 4 =
        // 0, so it is skipped.
        val eventFlag = when {
            agent.network == "LastPage" -> 4
            agent is BaseBannerAd -> 2
            else -> 1
        }
        if ((analytics.enabledFlags and eventFlag) != eventFlag) return
        val params = Bundle()
        params.putString("ad", agent.adType.name)
        params.putString("action", action)
        // The cast requires networkInfo to be a NetworkInfo2; any other type throws
        // ClassCastException.
        params.putString("adapter", (agent.networkInfo as NetworkInfo2).key)
        if (action == "TryShow") {
            try {
                // Price accuracy 2 sends price 0. Otherwise the cpm is scaled by 1000 before the
                // micros conversion. A failure here is logged, and the event is still sent without
                // a price.
                if (agent.priceAccuracy == 2) {
                    params.putLong("price", 0)
                } else {
                    val cpm = agent.cpm * 1000
                    params.putLong("price", DisplayUtils.toMicros(cpm))
                }
            } catch (e: Throwable) {
                com.bumptech.glide.c_2.A0(e, "Analytics cpm failed: ", e)
            }
        }
        if (!waterfall.isNullOrEmpty()) {
            params.putString("waterfall", waterfall)
        }
        analytics.send(params, "PSV_AdEvent")
    }
}
