/*
 * Runs a deferred action on an object held weakly, so a pending task does not keep its target
 * alive. If the target has been collected, cases 0 to 2 do nothing. Action 0 delivers a load to a
 * controller, and action 1 retries its request automatically. Action 2 marks a loaded bid expired
 * and asks its bidding controller to request again. Other values are passed to N7.
 */
package com.velvovik.internal.mediation

import android.util.Log
import com.velvovik.internal.bidding.BiddingController
import com.velvovik.internal.services.Services
import com.velvovik.mediation.bidding.BidUnit
import com.inmobi.media.N7
import utils.DisplayUtils
import java.lang.ref.WeakReference

class WeakTaskRunnable(
    val action: Int,
    val weakRef: WeakReference<*>
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val controller = weakRef.get() as MediationController?
                controller?.onAdLoaded()
            }
            1 -> {
                val controller = weakRef.get() as MediationController?
                if (controller != null) {
                    if (Services.debugEnabled) {
                        DisplayUtils.log(3, controller.typeName, "Automatic request retry " + controller.retryCount)
                    }
                    controller.autoRequest()
                }
            }
            2 -> {
                // The unit's status becomes 2 even when its manager is not a BiddingController;
                // only then is the request skipped.
                val bidUnit = weakRef.get() as BidUnit?
                if (bidUnit != null) {
                    bidUnit.updateStatus(2)
                    val controller = bidUnit.manager as? BiddingController
                    if (controller != null) {
                        Log.println(
                            Log.WARN,
                            "CAS.AI",
                            "${controller.getName()} [${(bidUnit.networkInfo as NetworkInfo2).key}] Loaded ads is expired after 30 minutes"
                        )
                        controller.controller.performRequest()
                    }
                }
            }
            3 -> N7.b(weakRef)
            else -> N7.a(weakRef)
        }
    }
}
