/*
 * A bid unit that builds an InMobi banner or interstitial agent for each bid request and starts
 * its preload on the background executor. A successful fetch comes back through `notifyAdFetched`.
 * The listeners post a failed fetch through the same dispatch code, with null info.
 */
package com.velvovik.adapters.inmobi

import app.dispatch.DispatchRunnable
import com.velvovik.internal.bidding.BidRequestBuilder
import com.velvovik.mediation.AdapterInfo
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.mediation.bidding.BidUnit
import com.velvovik.sdk.base.TaskExecutor
import com.velvovik.adapters.exchange.rendering.views.webview.mraid.TaskRunnable
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus

internal class InMobiBidding(
    type: Int, data: AdapterInfo, val placementId: Long
) : BidUnit(placementId.toString(), type, data) {

    override fun requireAgent(): BaseMediationAd {
        // Throws `NullPointerException` if called before `requestBid` has set an agent.
        return agent!!
    }

    override fun requestBid(request: BidRequestBuilder) {
        // An `adType` of 1 builds a banner agent; any other value builds an interstitial agent.
        initAgent(if (adType == 1) {
            InMobiBannerAgent(placementId, this)
        } else {
            InMobiInterstitialAgent(placementId, this)
        })
        TaskExecutor.background.post(0, TaskRunnable(3, this, request.context))
    }

    fun notifyAdFetched(agent: BaseMediationAd, info: AdMetaInfo) {
        // Drops fetches from an agent that is no longer current. For example, after a second
        // `requestBid` has replaced the agent, the first agent's late fetch is ignored.
        if (this.agent != agent) return
        // A `NO_ERROR` status lets success share the dispatch path with failure, which carries a
        // real status and null info.
        val status = InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_ERROR)
        TaskExecutor.post(DispatchRunnable(6, this, info, status))
    }

}
