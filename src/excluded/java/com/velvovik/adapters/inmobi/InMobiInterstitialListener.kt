/*
 * Forwards InMobi interstitial callbacks to the agent's mediation lifecycle: load success or
 * failure, display, display failure, dismissal, clicks and reward unlocks. Fetch outcomes from
 * preloading go to the bidding unit. A failed fetch is posted only while that unit's current agent
 * is this listener's agent, matching the guard in `notifyAdFetched`.
 */
package com.velvovik.adapters.inmobi

import app.dispatch.DispatchRunnable
import com.velvovik.sdk.base.TaskExecutor
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

internal class InMobiInterstitialListener(
    val agent: InMobiInterstitialAgent,
    val bidding: InMobiBidding?
) : InterstitialAdEventListener() {

    override fun onAdLoadSucceeded(interstitial: InMobiInterstitial, info: AdMetaInfo) {
        agent.creativeIdentifier = info.creativeID
        agent.onAdLoaded()
    }

    override fun onAdLoadFailed(interstitial: InMobiInterstitial, status: InMobiAdRequestStatus) {
        agent.onAdFailedToLoad(status.message, InMobiUtils.mapErrorCode(status))
    }

    override fun onAdFetchSuccessful(interstitial: InMobiInterstitial, info: AdMetaInfo) {
        bidding?.notifyAdFetched(agent, info)
    }

    override fun onAdFetchFailed(
        interstitial: InMobiInterstitial,
        status: InMobiAdRequestStatus
    ) {
        if (bidding != null && bidding.agent == agent) {
            TaskExecutor.post(DispatchRunnable(6, bidding, null, status))
        }
    }

    override fun onAdClicked(interstitial: InMobiInterstitial, map: Map<Any, Any>) {
        agent.onAdClicked()
    }

    override fun onRewardsUnlocked(interstitial: InMobiInterstitial, map: Map<Any, Any>) {
        // A reward unlock is reported to the agent as completion.
        agent.onAdCompleted()
    }

    override fun onAdDisplayFailed(interstitial: InMobiInterstitial) {
        // The callback carries no reason, so an exception without a message is passed on.
        agent.onAdFailedToShow(Exception())
    }

    override fun onAdDisplayed(interstitial: InMobiInterstitial, info: AdMetaInfo) {
        agent.onAdShown()
    }

    override fun onAdDismissed(interstitial: InMobiInterstitial) {
        agent.onAdClosed()
    }
}
