/*
 * Builds and sends a header-bidding request for one placement through the Vungle SDK, then turns
 * the winning markup into an ad object. fillBidRequest runs its checks in a fixed order: endpoint,
 * publisher id, connectivity, SDK initialization, placement kind and bid token. It stops at the
 * first failure. Only when every check passes does it write the impression, the format-specific
 * banner, native or video object, the app and user sections, and post the JSON. createAd is the
 * later step: it reads adMarkup, which must be non-null by then, and picks the ad class by format.
 */
package com.velvovik.adapters.vungle

import ads.AdSource
import com.velvovik.adapters.mintegral.MintegralFullscreenAd
import com.velvovik.internal.bidding.BidRequestBuilder
import com.velvovik.internal.services.Services
import com.velvovik.mediation.AdapterInfo
import com.velvovik.mediation.InterstitialAdapter
import com.velvovik.mediation.bidding.BidUnit
import com.vungle.ads.VungleAds
import com.vungle.ads.internal.g_2
import errors.NotSupportedError
import org.json.JSONStringer

/**
 * format is read two ways: the when branches match 1, 2 and 4 exactly, while bit 8 is tested
 * separately into nativeFormat. appId and publisherId go into the app section, and endpoint
 * becomes the last path segment of the bid URL.
 */
internal class VungleBidder(
    format: Int, info: AdapterInfo,
    placementId: String,
    private val appId: String,
    private val publisherId: String,
    private val endpoint: String
) : BidUnit(placementId, format, info) {

    // Bit 8 of the format marks a native ad
    private val nativeFormat = (format and 8) == 8

    /**
     * Each failure path reports once and returns without posting, so a single call reaches at most
     * one of onRequestFailed, failRequest or postBid.
     */
    override fun fillBidRequest(request: BidRequestBuilder) {
        when {
            // The endpoint is checked before publisherId, so when both are empty only the endpoint
            // message is reported.
            endpoint.isEmpty() ->
                onRequestFailed("Endpoint is not configured properly", 6, -1)
            publisherId.isEmpty() ->
                onRequestFailed("PublisherId is not configured properly", 6, -1)
            else -> {
                val context = request.context
                // Connectivity is checked before SDK state, so an offline device with an
                // uninitialized SDK reports the connection failure, not the initialization one.
                if (!Services.network.isConnected()) {
                    onRequestFailed("Not connection", 2, -1)
                    return
                }
                if (!VungleAds.isInitialized()) {
                    failRequest("Not initialized")
                    return
                }

                // When the SDK returns no placement for this id, the kind and bidding checks below
                // are skipped and the request goes straight on to the token step.
                val placement = g_2.getPlacement(placementId)
                if (placement != null) {
                    // The placement kind must agree with the requested format; any format other
                    // than 1, 2 or 4 fails here once a placement is found.
                    val isValid = when (format) {
                        // Banner, medium rectangle or native
                        1 -> {
                            // Within format 1, native takes priority over size. An Adjust size
                            // asks for an MREC placement, and any other size, including null, asks
                            // for a banner placement.
                            if (nativeFormat) {
                                placement.isNative
                            } else if (request.adSize == AdSource.Adjust) {
                                placement.isMREC
                            } else {
                                placement.isBanner
                            }
                        }
                        2 -> placement.isInterstitial
                        4 -> placement.isRewardedVideo
                        else -> {
                            onRequestFailed("Invalid placement format", 6, -1)
                            return
                        }
                    }
                    if (!isValid) {
                        onRequestFailed("Invalid placement format", 6, -1)
                        return
                    } else if (!placement.headerBidding) {
                        onRequestFailed("Placement is not bidding", 6, -1)
                        return
                    }
                }

                // A token that is null, empty or shorter than 10 characters counts as missing; for
                // example, a 9-character token fails here with the same message as an empty one.
                val token = VungleAds.getBiddingToken(context)
                if (token.isNullOrEmpty() || token.length < 10) {
                    onRequestFailed("Bid token is empty", 2, -1)
                    return
                }

                // Everything written from ext down to the format object goes into the object left
                // open at this point, and the first endObject further down closes it.
                val json = request.buildBidRequest()
                request.writeImp(placementId, "Vungle", VungleAds.getSdkVersion(), json)
                json.key("ext").`object`()
                    .key("vungle").`object`()
                    .key("bid_token").value(token)
                    .endObject()
                    .endObject()
                // The native branch builds a complete native request with its own JSONStringer and
                // stores the result as a JSON string under request, not as a nested object. Its 11
                // assets all have required set to 0, so none is mandatory.
                if (nativeFormat || format == 8) {
                    json.key("native").`object`()
                        .key("request").value(
                            JSONStringer().`object`()
                                .key("native").`object`()
                                .key("ver").value("1.2")
                                .key("context").value(2)
                                .key("contextsubtype").value(20)
                                .key("plcmttype").value(11)
                                .key("plcmtcnt").value(1)
                                .key("aurlsupport").value(0)
                                .key("privacy").value(1)
                                .key("eventtrackers").array()
                                .`object`()
                                .key("event").value(1)
                                .key("methods").array().value(1).value(2)
                                .endArray()
                                .endObject()
                                .`object`()
                                .key("event").value(2)
                                .key("methods").array().value(1)
                                .endArray()
                                .endObject()
                                .endArray()
                                .key("assets").array()

                                .`object`()
                                .key("id").value(1)
                                .key("required").value(0)
                                .key("title").`object`()
                                .key("len").value(140)
                                .endObject()
                                .endObject()

                                .`object`()
                                .key("id").value(2)
                                .key("required").value(0)
                                .key("img").`object`()
                                .key("type").value(1)
                                .key("hmin").value(50)
                                .key("wmin").value(50)
                                .endObject()
                                .endObject()

                                .`object`()
                                .key("id").value(3)
                                .key("required").value(0)
                                .key("img").`object`()
                                .key("type").value(3)
                                .key("hmin").value(627)
                                .key("wmin").value(1115)
                                .endObject()
                                .endObject()

                                .`object`()
                                .key("id").value(4)
                                .key("required").value(0)
                                .key("data").`object`()
                                .key("type").value(1)
                                .key("len").value(25)
                                .endObject()
                                .endObject()

                                .`object`()
                                .key("id").value(5)
                                .key("required").value(0)
                                .key("data").`object`()
                                .key("type").value(2)
                                .key("len").value(140)
                                .endObject()
                                .endObject()

                                .`object`()
                                .key("id").value(6)
                                .key("required").value(0)
                                .key("data").`object`()
                                .key("type").value(3)
                                .endObject()
                                .endObject()

                                .`object`()
                                .key("id").value(7)
                                .key("required").value(0)
                                .key("data").`object`()
                                .key("type").value(4)
                                .endObject()
                                .endObject()

                                .`object`()
                                .key("id").value(8)
                                .key("required").value(0)
                                .key("data").`object`()
                                .key("type").value(6)
                                .endObject()
                                .endObject()

                                .`object`()
                                .key("id").value(9)
                                .key("required").value(0)
                                .key("data").`object`()
                                .key("type").value(11)
                                .key("len").value(25)
                                .endObject()
                                .endObject()

                                .`object`()
                                .key("id").value(10)
                                .key("required").value(0)
                                .key("data").`object`()
                                .key("type").value(12)
                                .key("len").value(25)
                                .endObject()
                                .endObject()

                                .`object`()
                                .key("id").value(11)
                                .key("required").value(0)
                                .key("video").`object`()
                                .key("mimes").array()
                                .value("video/mp4")
                                .endArray()
                                .key("minduration").value(5)
                                .key("maxduration").value(60)
                                .key("protocols").array()
                                .value(2).value(3).value(5).value(6)
                                .endArray()
                                .endObject()
                                .endObject()
                                .endArray()
                                .endObject().endObject()
                                .toString()
                        ).key("ver").value("1.2")
                        .key("api").array()
                        .value(5)
                        .endArray()
                        .key("battr").array()
                        .value(5)
                        .endArray()
                        .endObject()
                } else if (format == 1) {
                    // The banner size depends only on the height. A height above 249 gives
                    // 300x250, above 89 gives 728x90, and anything else gives 320x50; for example,
                    // a height of 100 yields w 728 and h 90. With no adSize, the banner object is
                    // written empty.
                    json.key("banner").`object`().apply {
                        val adSize = request.adSize
                        if (adSize != null) {
                            if (adSize.height > 249) {
                                key("w").value(300)
                                key("h").value(250)
                            } else if (adSize.height > 89) {
                                key("w").value(728)
                                key("h").value(90)
                            } else {
                                key("w").value(320)
                                key("h").value(50)
                            }
                        }
                    }.endObject()
                    json.key("video").`object`().endObject()
                } else {
                    // Any format that is neither native nor 1 gets a video object sized to the
                    // full display in pixels, read from the request context's resources.
                    json.key("video").`object`().apply {
                        val display = context.resources.displayMetrics
                        key("w").value(display.widthPixels)
                        key("h").value(display.heightPixels)
                        key("mimes").array().value("video/mp4").endArray()
                        key("protocols").array().value(2).value(5).endArray()
                        key("skip").value(1)
                        key("skipmin").value(6)
                        key("skipafter").value(5)
                        key("minduration").value(0)
                        key("maxduration").value(60)
                        key("linearity").value(1)
                        key("minbitrate").value(250)
                        key("maxbitrate").value(9999)
                        key("boxingallowed").value(1)
                        key("playbackmethod").array().value(1).value(2).value(3).value(4).endArray()
                        key("delivery").array().value(2).endArray()
                        key("pos").value(7)
                    }.endObject()
                }

                // These closes must match what was opened before the format object: one object,
                // then one array. JSONStringer throws JSONException if the nesting gets out of
                // step.
                json.endObject().endArray()
                // writeApp and writeUser are each followed by one endObject, and the endObject
                // inside the postBid call closes the root. Any added section must keep these
                // closes balanced.
                request.writeApp(appId, publisherId, json)
                json.endObject()
                request.writeUser(json)
                json.endObject()

                // endpoint is appended to the path as it is; the first check guarantees it is
                // non-empty here.
                postBid("https://rtb.ads.vungle.com/bid/t/$endpoint", json.endObject().toString())
            }
        }
    }

    /**
     * adMarkup!! throws NullPointerException if no markup is set. Formats other than 1, 2 and 4
     * throw NotSupportedError, and within format 1 the native bit selects the native class over
     * the banner class.
     */
    override fun createAd(): InterstitialAdapter {
        val data = adMarkup!!
        return when (format) {
            1 -> if (nativeFormat) VungleNativeAd(placementId, data) else VungleBannerAd(placementId, data)
            2 -> MintegralFullscreenAd(placementId, data)
            4 -> VungleRewardedAd(placementId, data)
            else -> throw NotSupportedError()
        }
    }
}
