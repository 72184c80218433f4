/*
 * Routes IronSource demand-only rewarded video callbacks to the BaseMediationAd stored under the
 * callback's instance id in the inherited InstanceRegistry map. Click, load success, open and
 * reward look the ad up and leave it registered. Close, load failure and show failure remove it
 * first, so that instance id gets no later callbacks. An id with no registered ad is ignored.
 */
package com.velvovik.adapters.ironsource

import com.velvovik.mediation.BaseMediationAd

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

import java.util.concurrent.ConcurrentHashMap

import registry.InstanceRegistry

@Suppress("UNCHECKED_CAST")
class IronSourceRewardedListener(type: Int) : InstanceRegistry(type),
    ISDemandOnlyRewardedVideoListener {

    companion object {
        /**
         * One shared listener, built with registry type 6.
         */
        @JvmField
        val instance = IronSourceRewardedListener(6)
    }

    override fun onRewardedVideoAdClicked(instanceId: String) {
        (instances as ConcurrentHashMap<String, BaseMediationAd>)[instanceId]?.onAdClicked()
    }

    override fun onRewardedVideoAdClosed(instanceId: String) {
        (instances as MutableMap<String, BaseMediationAd>).remove(instanceId)?.onAdClosed()
    }

    override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError?) {
        (instances as MutableMap<String, BaseMediationAd>).remove(instanceId)?.let {
            IronSourceAdapterUtils.notifyLoadError(it, error)
        }
    }

    override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
        (instances as ConcurrentHashMap<String, BaseMediationAd>)[instanceId]?.onAdLoaded()
    }

    override fun onRewardedVideoAdOpened(instanceId: String) {
        (instances as ConcurrentHashMap<String, BaseMediationAd>)[instanceId]?.onAdShown()
    }

    /**
     * The reward callback is reported to the ad as completion.
     */
    override fun onRewardedVideoAdRewarded(instanceId: String) {
        (instances as ConcurrentHashMap<String, BaseMediationAd>)[instanceId]?.onAdCompleted()
    }

    /**
     * The SDK message is wrapped in an Exception; a null error yields an Exception with a null
     * message.
     */
    override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError?) {
        (instances as MutableMap<String, BaseMediationAd>).remove(instanceId)
            ?.onAdFailedToShow(Exception(error?.errorMessage))
    }
}
