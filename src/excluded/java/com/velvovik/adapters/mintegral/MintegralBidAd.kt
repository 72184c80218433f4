/*
 * Runs Mintegral header bidding for one unit and links the result to the loader that shows the ad.
 * requestBid builds a BidManager from the MBridgeIds and an optional bid floor. The success
 * callback stores the BidResponsed and writes its token into the shared ids, where
 * MintegralNativeLoader reads it for bidLoad, so a bid has to succeed before that load.
 * notifyResult then sends a single win notice, or a loss notice followed by disposeAd when a bid
 * was loaded. Each requestBid resets the token and the notice flag, so every auction starts from
 * the same state.
 */
package com.velvovik.adapters.mintegral

import android.content.Context
import app.dispatch.DispatchRunnable
import com.velvovik.internal.bidding.BidRequestBuilder
import com.velvovik.mediation.AdapterInfo
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.bidding.BiddingResult
import com.velvovik.mediation.bidding.BidUnit
import com.velvovik.sdk.base.TaskExecutor
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBridgeIds
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

internal class MintegralBidAd(
    format: Int,
    data: AdapterInfo,
    private val ids: MBridgeIds,
    private val bannerSize: BannerSize?
) : BidUnit(ids.unitId, format, data), BidListennning {

    private var context: Context? = null
    private var bidResponse: BidResponsed? = null
    private var winNoticeSent = false

    override fun requestBid(request: BidRequestBuilder) {
        // Clears the token from the previous auction, so after a failed bid the loaders read an
        // empty token rather than an old one.
        ids.bidToken = ""
        // Arms the one-shot win notice: notifyResult sends it only while this is true and clears
        // it on win or loss.
        winNoticeSent = true
        // The application context is kept for sendWinNotice and sendLossNotice, which can run long
        // after the request returns.
        context = request.context.applicationContext
        // A positive floor is formatted with at most two decimals and a dot separator whatever the
        // device locale, e.g. 1.237 gives "1.24"; a floor of zero or less sends no floor (null).
        val formattedPrice = if (request.getBidFloor() > 0)
            DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
                .format(request.getBidFloor())
        else null

        // A known banner size selects the banner request params carrying width and height; without
        // one, the plain constructor is used.
        val manager = when {
            bannerSize != null -> BidManager(
                BannerBidRequestParams(
                    ids.placementId,
                    ids.unitId,
                    formattedPrice,
                    bannerSize.width,
                    bannerSize.height
                )
            )
            else -> BidManager(
                ids.placementId,
                ids.unitId,
                formattedPrice
            )
        }

        // The listener must be set before bid() starts the request, so that onSuccessed or
        // onFailed reach this object.
        manager.setBidListener(this)
        manager.bid()
    }

    /**
     * Also drops the stored response, so isAdCached reports false from then on.
     */
    override fun disposeBid() {
        super.disposeBid()
        bidResponse = null
    }

    /**
     * Format 1 gives a banner when a size is known and the native loader otherwise; formats 2 and
     * 4 both use MintegralFullscreenAd and differ only in its second argument; any other format
     * throws.
     */
    override fun createAdLoader(): MediationAdapter {
        return when (format) {
            1 -> when {
                bannerSize != null -> MintegralBannerAd(ids, bannerSize)
                else -> MintegralNativeLoader(ids)
            }
            2 -> MintegralFullscreenAd(ids, 0)
            4 -> MintegralFullscreenAd(ids, 1)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun isAdCached(): Boolean {
        // Both the base state and a stored bid response are required.
        return super.isAdCached() && bidResponse != null
    }

    override fun onFailed(message: String?) {
        // The failure is dispatched through TaskExecutor with a null response and the SDK message.
        TaskExecutor.execute(DispatchRunnable(7, this, null, message))
    }

    override fun onSuccessed(bidRequest: BidResponsed?) {
        // The response and token are stored before dispatching, so the loader created afterwards
        // finds the token; a null response leaves an empty token.
        bidResponse = bidRequest
        ids.bidToken = bidRequest?.bidToken ?: ""
        TaskExecutor.execute(DispatchRunnable(7, this, bidRequest, "Loaded empty bid"))
    }

    @Throws(JSONException::class)
    override fun notifyResult(result: BiddingResult) {
        // A win sends the notice at most once per requestBid, using the context kept there; if no
        // response was stored, no notice goes out.
        if (result.isWin) {
            if (winNoticeSent) {
                winNoticeSent = false
                val bid = bidResponse
                if (bid == null) {
                    JSONObject().put("error", "Bid is null")
                } else {
                    bid.sendWinNotice(context)
                }
            } else {
                JSONObject().put("warning", "Notice already send")
            }
            result.printToDebug()
            return
        }
        // Loss handling runs only for a loaded bid: a topPrice equal to 2 selects the timeout loss
        // code, and any other value reports the price as not highest. The ad is then disposed.
        if (isBidLoaded()) {
            winNoticeSent = false
            val code = if (result.topPrice == 2)
                BidLossCode.bidTimeOut() else BidLossCode.bidPriceNotHighest()
            bidResponse?.sendLossNotice(context, code)
            disposeAd()
        }
        result.printToDebug()
    }

}
