/*
 * Runs a client-side bid for one placement through Bigo agents when variant is 0, or through
 * Pangle agents otherwise. writeRequest creates the agent for the ad type, attaches it and starts
 * its load with this object as listener. onAgentLoaded then reads the price from the loaded ad
 * into bidInfo, and notifyResult reports the auction outcome to the network's bid object. The
 * attached agent is the state these steps share, so getAgent must not be called before
 * writeRequest.
 */
package com.velvovik.adapters.bigo

import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.velvovik.adapters.pangle.PangleAdHolder
import com.velvovik.adapters.pangle.PangleBannerAgent
import com.velvovik.adapters.pangle.PangleInterstitialAgent
import com.velvovik.adapters.pangle.PangleNativeAgent
import com.velvovik.adapters.pangle.PangleRewardedAgent
import com.velvovik.internal.bidding.BidRequestBuilder
import com.velvovik.mediation.AdapterInfo
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.mediation.bidding.BidInfo
import com.velvovik.mediation.bidding.BidResult
import com.velvovik.mediation.bidding.BidUnit
import errors.NotSupportedError
import java.util.Locale
import org.json.JSONObject

// variant 0 bids with Bigo agents, any other value with Pangle agents
internal class BigoBiddingAgent(
    loadFormat: Int,
    data: AdapterInfo,
    placementId: String,
    private val variant: Int
) : BidUnit(placementId, loadFormat, data) {

    /**
     * Bit 8 of loadFormat marks a native request; for example, loadFormat 9 gives true and
     * loadFormat 1 gives false.
     */
    private val nativeFormat = (loadFormat and 8) == 8

    override fun getAgent(): BaseMediationAd {
        // Throws if no agent has been attached yet.
        return agent!!
    }

    override fun isAdCached(): Boolean {
        return if (variant != 0) {
            super.isAdCached() && agent?.isAdCached() == true
        } else {
            agent != null && super.isAdCached()
        }
    }

    override fun writeRequest(request: BidRequestBuilder) {
        val agent =
            if (variant != 0) {
                // adType 1 is a banner slot served by a native or banner agent, 2 is interstitial
                // and 4 is rewarded; any other type throws NotSupportedError.
                when (adType) {
                    1 -> {
                        if (nativeFormat) PangleNativeAgent(placementId)
                        else PangleBannerAgent(placementId)
                    }
                    2 -> PangleInterstitialAgent(placementId)
                    4 -> PangleRewardedAgent(placementId)
                    else -> throw NotSupportedError()
                }
            } else {
                when (adType) {
                    1 -> {
                        if (nativeFormat) {
                            // Only the Bigo native agent gets waitForPayments set here; the Bigo
                            // banner and interstitial agents set it in their own init.
                            BigoNativeAgent(placementId).apply {
                                waitForPayments = true
                            }
                        } else BigoBannerAgent(placementId)
                    }
                    2 -> BigoInterstitialAgent(placementId)
                    4 -> BigoRewardedAd(placementId)
                    else -> throw NotSupportedError()
                }
            }
        // The agent is attached before its load starts, so the identity check in onAgentLoaded
        // matches it.
        this.attachAgent(agent)
        agent.setLoadListener(this)
        agent.beginRequest()
    }

    override fun notifyResult(result: BidResult) {
        if (variant != 0) {
            // The Pangle ad takes part in bidding only when it implements PAGClientBidding.
            val bid = (agent as? PangleAdHolder)?.getAd() as? PAGClientBidding
            if (bid == null) {
                JSONObject().put("error", "Bid client is null")
            } else if (result.isWon) {
                bid.win(result.bidPrice)
            } else if (canReportLoss()) {
                // Known SDK names map to the network ids passed to loss; any other name is
                // lowercased, so "Xyz" becomes "xyz".
                val winnerNetwork = when (result.sdkName) {
                    "AppLovin" -> "applovin"
                    "Facebook" -> "fan"
                    "AdMob" -> "admob"
                    "IronSource" -> "is"
                    else -> result.sdkName.lowercase(Locale.ENGLISH)
                }
                // Codes 102 and 103 both become "102"; any code other than 2, 100, 102 or 103 is
                // sent as "1".
                val lossReason = when (result.reasonCode) {
                    2 -> "2"
                    100 -> "100"
                    102, 103 -> "102"
                    else -> "1"
                }
                bid.loss(result.bidPrice, lossReason, winnerNetwork)
                // Reporting a loss also disposes the agent's ad.
                disposeAd()
            }
            // The result is released on every path, including when no bid object was found.
            result.release()
        } else {
            val bid = (agent as? BigoAdHolder)?.getAd()?.bid
            if (bid == null) {
                JSONObject().put("error", "Bid client is null")
            } else {
                // Some network names are respelled for Bigo; unlisted names pass through
                // unchanged.
                val network = when (result.sdkName) {
                    "AppLovin" -> "Applovin"
                    "Vungle" -> "Liftoff"
                    "IronSource" -> "ironSource"
                    else -> result.sdkName
                }
                if (result.isWon) {
                    bid.notifyWin(result.bidPrice, network)
                } else if (canReportLoss()) {
                    // Codes 101 to 103 become 101, 100 stays 100, and all others become 1; for
                    // example, reasonCode 103 is sent as 101.
                    val lossReason = when(result.reasonCode) {
                        100 -> 100
                        101, 102, 103 -> 101
                        else -> 1
                    }
                    bid.notifyLoss(result.bidPrice, network, lossReason)
                    disposeAd()
                }
            }
            result.release()
        }
    }

    override fun onAgentLoaded(agent: BaseMediationAd) {
        if (variant != 0) {
            // Callbacks from any agent other than the attached one are ignored.
            if (this.agent != agent)
                return

            val ad = (agent as? PangleAdHolder)?.getAd()
            if (ad == null) {
                agent.onAdFailedToLoad("Ad id null", 0)
                return
            }
            val extra = ad.mediaExtraInfo
            // A Pangle ad with no media extra info carries no price, so it fails with code 6 as a
            // non-bidding placement.
            if (ad.mediaExtraInfo.isNullOrEmpty()) {
                agent.onAdFailedToLoad("Not bidding placement", 6)
                return
            }

            // A missing or non-numeric price entry gives a bid of 0.0.
            bidInfo = BidInfo((extra["price"] as? Number)?.toDouble() ?: 0.0)
        } else {
            if (this.agent != agent)
                return

            val ad = (agent as? BigoAdHolder)?.getAd()
            if (ad == null) {
                agent.onAdFailedToLoad("Ad is null", 0)
                return
            }

            // A Bigo ad without a bid object came from a non-bidding placement.
            val bid = ad.bid
            if (bid == null) {
                agent.onAdFailedToLoad("Not bidding placement", 6)
                return
            }

            bidInfo = BidInfo(bid.price)
        }
        // The base class hears about the load only after bidInfo is set, and never after any of
        // the early returns above.
        super.onAgentLoaded(agent)
    }
}
