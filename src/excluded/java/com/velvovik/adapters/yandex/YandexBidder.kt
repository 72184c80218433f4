/*
 * Gets a Yandex bidder token for one placement and format, then builds the matching Yandex ad from
 * the bid response after the auction. requestBid maps the format to a Yandex AdType and adds a
 * banner size when one is known. It then hands the token load to a BridgeHandler. onAuctionResult
 * records the win notice url, and createAd passes that url into the new ad as its impression url,
 * so the auction result must arrive before createAd for the notice to be sent.
 */
package com.velvovik.adapters.yandex

import ads.bridge.BridgeHandler
import com.velvovik.internal.bidding.BidRequestBuilder
import com.velvovik.mediation.AdapterInfo
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.mediation.bidding.AuctionResult
import com.velvovik.mediation.bidding.BidUnit
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.common.AdType
import com.yandex.mobile.ads.common.BidderTokenLoader
import com.yandex.mobile.ads.common.BidderTokenRequestConfiguration

class YandexBidder(
    format: Int,
    info: AdapterInfo,
    placementId: String,
    private val endpoint: String
) : BidUnit(placementId, format, info) {

    override fun requestBid(request: BidRequestBuilder) {
        // The url is cleared first, so a url from an earlier auction never reaches an ad created
        // from this one.
        winUrl = null
        if (endpoint.isEmpty()) {
            onRequestFailed("Endpoint is not configured properly", 6, -1)
            return
        }
        // Map ad format to Yandex AdType
        val adType = when (format) {
            1 -> AdType.BANNER
            2 -> AdType.INTERSTITIAL
            4 -> AdType.REWARDED
            8 -> AdType.NATIVE
            64 -> AdType.APP_OPEN_AD
            else -> AdType.UNKNOWN
        }

        // Build token request configuration
        val configurationBuilder = BidderTokenRequestConfiguration.Builder(adType)
            .setParameters(YandexAdHelper.parameters)

        // Add banner ad size if available
        val context = request.context
        val banner = request.manager
        // A size is attached only for banner format with a known manager. For example, mode 0 at
        // 300 by 250 gives a fixed size.
        if (banner != null && adType == AdType.BANNER) {
            val adSize = if (banner.mode == 3)
                BannerAdSize.inlineSize(context, banner.width, banner.height)
            else
                BannerAdSize.fixedSize(context, banner.width, banner.height)
            configurationBuilder.setBannerAdSize(adSize)
        }

        val configuration: BidderTokenRequestConfiguration = configurationBuilder.build()

        BidderTokenLoader.loadBidderToken(context, configuration, BridgeHandler(this, request, false, 8))
    }

    /**
     * The markup is the ext.signaldata string of the bid response. It is null only when the
     * response, its json or its ext object is absent.
     */
    override fun getAdMarkup(): String? = bidResponse?.json?.optJSONObject("ext")?.optString("signaldata")

    override fun createAd(): BaseMediationAd {
        // A null markup throws here. Only formats 1, 2 and 4 produce an ad; every other format
        // takes the throw branch.
        val bidSignalData = getAdMarkup()!!
        return when (format) {
            1 -> YandexBannerAd(placementId, bidSignalData, winUrl)
            2 -> YandexInterstitialAd(placementId, bidSignalData, winUrl)
            4 -> YandexRewardedAd(placementId, bidSignalData, winUrl)
            else -> throw r9.h_2()
        }
    }

    private var winUrl: String? = null

    override fun onAuctionResult(result: AuctionResult) {
        if (result.isWinner()) {
            val response = bidResponse
            winUrl = response?.formatNoticeUrl("burl", response.auctionId, result.price, 0)
        } else {
            // A lost auction sets lossState to 1 and leaves winUrl null.
            lossState = 1L
        }
        super.onAuctionResult(result)
    }
}
