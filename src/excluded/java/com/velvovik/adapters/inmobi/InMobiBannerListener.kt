/*
 * Forwards InMobi banner callbacks to the owning agent and its optional bidding unit. Load results
 * and clicks go to the agent. Fetch results produced by preloading go to the bidding unit. A
 * failed fetch is posted only while the bidding unit still points at this agent, so a replaced
 * agent cannot report into a newer request.
 */
package com.velvovik.adapters.inmobi

import app.dispatch.DispatchRunnable
import com.velvovik.sdk.base.TaskExecutor
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

internal class InMobiBannerListener(
    val agent: InMobiBannerAgent,
    val bidding: InMobiBidding?
) : BannerAdEventListener() {

    override fun onAdLoadSucceeded(banner: InMobiBanner, info: AdMetaInfo) {
        // The creative id is set before `onAdLoaded` so it is available to the loaded handlers.
        agent.creativeIdentifier = info.creativeID
        agent.onAdLoaded()
    }

    override fun onAdLoadFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {
        agent.onAdFailedToLoad(status.message, InMobiUtils.mapErrorCode(status))
    }

    override fun onAdFetchSuccessful(banner: InMobiBanner, info: AdMetaInfo) {
        bidding?.notifyAdFetched(agent, info)
    }

    override fun onAdFetchFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {
        if (bidding != null && bidding.agent == agent) {
            TaskExecutor.post(DispatchRunnable(6, bidding, null, status))
        }
    }

    override fun onAdClicked(banner: InMobiBanner, map: Map<Any, Any>) {
        agent.onAdClicked()
    }

}
