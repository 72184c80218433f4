/*
 * Drives what happens after an auction resolves. notifyWin has the controller load the winning
 * unit. sendLossNotices sends a notice to each cached unit other than the winner, and a notice
 * that throws falls back to notifyWin so the winner still loads. handleResponse always ends in
 * notifyWin.
 */
package com.velvovik.internal.bidding

import android.util.Log
import com.velvovik.internal.mediation.NetworkInfo2
import com.velvovik.internal.services.BidResponse
import com.velvovik.internal.services.Services
import com.velvovik.mediation.bidding.BidResult
import com.velvovik.mediation.bidding.BidUnit
import org.json.JSONObject

internal class BidNotifier(
    handler: BiddingController,
    val winner: BidUnit?,
    actionType: Int,
    priceCPM: Double,
    network: String
) : BidResult(actionType, network, priceCPM) {

    val manager: BiddingController = handler

    override fun notifyWin() {
        // isEnabled is inherited from BidResult; when it is false, no winner is loaded.
        if (!isEnabled) return

        winner?.let {
            if (Services.debugLog) {
                Log.println(Log.VERBOSE, "CAS.AI", manager.name + " [" +
                    (it.networkInfo as NetworkInfo2).network + "] Response Win notice")
            }
            // A null winner loads nothing.
            manager.loadWinner(it)
        }
    }

    fun sendNotice(unit: BidUnit) {
        try {
            unit.sendNotice(this)
        } catch (e: Throwable) {
            Log.println(Log.WARN, "CAS.AI", manager.name + " [" +
                (unit.networkInfo as NetworkInfo2).network + "] " + "Send notice failed: $e")
            // A failed notice must not stall the auction, so the winner is loaded anyway.
            notifyWin()
        }
    }

    override fun handleResponse(response: BidResponse) {
        if (response.extJson == null) {
            // The error details are collected but not passed on
            JSONObject()
                .put("error", response.error.toString())
                .put("code", response.code)
        }

        notifyWin()
    }

    fun sendLossNotices(units: Array<BidUnit>) {
        val message = StringBuilder("Send Loss notice, clearing price ")
        message.append(Services.formatForPrice.format(clearingPrice))
        message.append(':')
        for (unit in units) {
            // Units without a cached ad get no notice and are not named in the log message.
            if (unit == winner) continue

            if (unit.isAdCached()) {
                message.append(' ').append(unit.network)
                sendNotice(unit)
            }
        }

        if (Services.debugLog) {
            Log.println(Log.VERBOSE, "CAS.AI", "${manager.name}: $message")
        }
    }

}
