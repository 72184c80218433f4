/*
 * Turns IronSource into a bid unit. requestBid creates the agent for the format, attaches it with
 * this unit as its load listener, sets the waterfall floor for the matching ad unit and starts the
 * request. onAdLoaded derives a price from the agent's ad info. It then either passes the load to
 * the base or fails the agent.
 */
package com.velvovik.adapters.ironsource

import com.velvovik.internal.bidding.BidRequestBuilder
import com.velvovik.mediation.AdapterInfo
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.mediation.bidding.BidPrice
import com.velvovik.mediation.bidding.BidUnit
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.WaterfallConfiguration
import errors.NotSupportedError
import org.json.JSONException
import kotlin.math.max

internal class IronSourceBiddingAgent(
    placementId: String,
    format: Int,
    info: AdapterInfo
) : BidUnit(placementId, format, info) {

    var floorPrice = 0.0

    @Throws(JSONException::class)
    override fun requestBid(request: BidRequestBuilder) {
        // Reset on each request and replaced with the winning network's name once a load arrives.
        unitIdentifier = "IronSource"

        val agent: BaseMediationAd = when (format) {
            1 -> {
                // Placement IDs exactly 16 characters long use the LevelPlay banner view; all
                // others use the layout-based agent.
                if (placementId.length == 16) {
                    LevelPlayBannerAgent(placementId).apply {
                        waitForPayments = true
                    }
                } else {
                    BannerAgent(placementId).apply {
                        waitForPayments = true
                    }
                }
            }
            // Format 2 maps to an interstitial and format 4 to a rewarded video.
            2 -> FullscreenAgent(placementId, 0)
            4 -> FullscreenAgent(placementId, 1)
            // Format 8 is refused here, before any agent exists, so the native mapping below is
            // never reached.
            8 -> throw NotSupportedError()
            else -> throw NotSupportedError()
        }.apply {
            attachAd(this)
            setLoadListener(this@IronSourceBiddingAgent)
        }

        floorPrice = request.bidFloor

        // Only a positive floor is sent; zero or below installs an empty configuration.
        val waterfall = if (floorPrice > 0.0) {
            WaterfallConfiguration.builder()
                .setFloor(floorPrice)
                .build()
        } else {
            WaterfallConfiguration.empty()
        }
        val unit = when (format) {
            1 -> IronSource.AD_UNIT.BANNER
            2 -> IronSource.AD_UNIT.INTERSTITIAL
            4 -> IronSource.AD_UNIT.REWARDED_VIDEO
            8 -> IronSource.AD_UNIT.NATIVE_AD
            else -> throw NotSupportedError()
        }
        IronSource.setWaterfallConfiguration(waterfall, unit)

        agent.beginRequest()
    }

    override fun onAdLoaded(agent: BaseMediationAd) {
        // Loads from an agent other than the current bidAgent are ignored.
        if (bidAgent != agent) return

        val price = (agent as? AdInfoProvider)?.let {
            val info = it.adInfo
            if (info != null) {
                unitIdentifier = getNetworkName(info.adNetwork)
                it.network = unitIdentifier
                it.instanceId = info.instanceId

                val revenue = info.revenue
                // Revenue is multiplied by 1000 to form the price, so 0.002 becomes 2.0; accuracy
                // is 1 when precision is "BID", otherwise 0.
                if (revenue != null && revenue > 0.0) {
                    priceAccuracy = if (info.precision == "BID") 1 else 0
                    return@let revenue * 1000
                }

                agent.warning("Loaded with unknown price from ${info.adNetwork} with encrypted CPM " +
                        info.encryptedCPM)
                // With no usable revenue, accuracy is 2 and the price falls back to the Facebook
                // table price, or to defaultPrice, or to 0.001. It is then raised to the floor, so
                // defaultPrice 0 with floor 0.5 gives 0.5.
                priceAccuracy = 2

                var default = if (unitIdentifier == "Facebook") {
                    priceFor(format, "Facebook")
                }else {
                    defaultPrice.takeIf { it > 0.0 } ?: 0.001
                }
                default = max(default, floorPrice)

                return@let default
            }

            // Reached when adInfo is null, as it always is for the LevelPlay banner agent; here
            // revenue is not nullable.
            val levelPlay = it.levelPlayInfo
            if (levelPlay != null) {
                unitIdentifier = getNetworkName(levelPlay.adNetwork)
                it.network = unitIdentifier
                it.instanceId = levelPlay.instanceId

                val revenue = levelPlay.revenue
                if (revenue > 0.0) {
                    priceAccuracy = if (levelPlay.precision == "BID") 1 else 0
                    return@let revenue * 1000
                }

                agent.warning("Loaded with unknown price from ${levelPlay.adNetwork} with encrypted CPM " +
                        levelPlay.encryptedCPM)
                priceAccuracy = 2

                var default = if (unitIdentifier == "Facebook") {
                    priceFor(format, "Facebook")
                }else {
                    defaultPrice.takeIf { p -> p > 0.0 } ?: 0.001
                }
                default = max(default, floorPrice)

                return@let default
            }

            null
        }

        if (price != null) {
            bid = BidPrice(price)
            super.onAdLoaded(agent)
        } else {
            // An agent with neither kind of info is failed instead of being priced.
            agent.onAdFailedToLoad("Loaded but ad info is null", 0)
        }
    }

    override fun getAgent(): BaseMediationAd {
        return bidAgent!!
    }

    override fun isAdCached(): Boolean {
        // Cached only when both the base unit and the agent report a cached ad.
        return super.isAdCached() && bidAgent?.isAdCached() == true
    }

}
