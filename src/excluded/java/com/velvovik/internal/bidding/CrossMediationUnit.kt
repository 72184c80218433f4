/*
 * Stands for another mediation in bidding, identified by placementId. It only logs when asked for
 * a bid, never reports a cached ad, and throws from createAgent.
 */
package com.velvovik.internal.bidding

import com.velvovik.internal.mediation.NetworkInfo2
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.mediation.bidding.BidUnit
import errors.NotSupportedError

internal class CrossMediationUnit(
    priority: Int,
    networkInfo: NetworkInfo2,
    placementId: String
) : BidUnit(placementId, priority, networkInfo) {

    /**
     * Three short ids get readable names; any other id is shown as it is.
     */
    val displayName: String = when (placementId) {
        "admob" -> "AdMob"
        "is" -> "IronSource"
        "max" -> "AppLovin"
        else -> placementId
    }

    override fun sendRequest(request: BidRequestBuilder) {
        log("Cross mediation: $placementId")
    }

    override fun createAgent(): BaseMediationAd {
        throw NotSupportedError()
    }

    override val isAdCached: Boolean
        get() = false
}
