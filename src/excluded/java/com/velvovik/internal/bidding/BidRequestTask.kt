/*
 * Runs one pass of the bidding flow for a controller. The units are copied and sorted using the
 * controller as comparator. run walks them in order and stops at the first unit that is loading,
 * that starts a bid request, or that must wait for its adapter to initialize. The adapter reports
 * back through onMediationInitialized, which posts this task again. A pass that reaches the end
 * logs the collected states and, if this task is still the controller's activeRequest, clears it
 * and signals that bidding finished. The controller is held weakly, so a task outliving it does
 * nothing.
 */
package com.velvovik.internal.bidding

import android.content.ActivityNotFoundException
import android.content.Context
import android.util.Log
import com.velvovik.adapters.exchange.rendering.video.ManagerRef
import com.velvovik.internal.mediation.NetworkInfo2
import com.velvovik.internal.services.Services
import com.velvovik.mediation.NetworkAdapter
import com.velvovik.mediation.InitializationListener
import com.velvovik.mediation.bidding.BidUnit
import com.velvovik.sdk.base.TaskExecutor
import java.lang.ref.WeakReference

internal class BidRequestTask(manager: BiddingController, context: Context)
    : Runnable, InitializationListener {

    val requester = BidRequestBuilder(context, manager.controller.adSource)
    /**
     * The copy keeps manager.units in its original order; the sort is skipped for zero or one
     * unit.
     */
    private val units: Array<BidUnit> = manager.units.copyOf().also {
        if (it.size > 1) it.sortWith(manager)
    }
    private val logBuilder = StringBuilder()
    val managerRef = ManagerRef(WeakReference(manager))

    init {
        // Clears the error delay of units left with status 41
        for (it in units) {
            if (it.statusCode == 41) {
                it.setErrorDelay(it.error, 0, 0)
            }
        }
    }

    private fun logUnit(unit: BidUnit, status: String) {
        if (Services.debugLog) {
            logBuilder.append("├── ").append((unit.networkInfo as NetworkInfo2).network)
                .append(": ").append(status).append('\n')
        }
    }

    override fun onMediationInitialized(wrapper: NetworkAdapter) {
        // Re-entry point after an adapter initializes; the pass restarts from the first unit.
        TaskExecutor.post(this)
    }

    override fun run() {
        // A collected controller ends the task silently.
        val manager = (managerRef.reference?.get() as BiddingController?) ?: return
        if (Services.shouldPostpone(this)) {
            if (Services.debugLog) {
                Log.println(Log.VERBOSE, "CAS.AI", manager.name + ": Flow was postponed")
            }
            return
        }
        // A bid already in flight from this builder prevents starting a second one.
        if (requester.isActive()) {
            if (Services.debugLog) {
                Log.println(Log.VERBOSE, "CAS.AI", manager.name + ": Flow is already running")
            }
            return
        }
        if (Services.debugLog) {
            logBuilder.setLength(0)
            logBuilder.append("Flow state").append('\n')
        }

        val lossNotifier = manager.controller

        for (unit in units) {
            // A unit with status 2 halts the whole pass without flushing the log or finishing the
            // flow.
            if (unit.statusCode == 2) {
                if (Services.debugLog) {
                    Log.println(Log.VERBOSE, "CAS.AI", manager.name + " [" +
                        (unit.networkInfo as NetworkInfo2).network + "] Loading")
                }
                return
            }
            if (unit.isRequestAllowed()) {
                // A cached ad counts as a received bid; its cpm is reported and the walk moves on.
                if (unit.isAdCached()) {
                    logUnit(unit, "Received")
                    lossNotifier.onBidLoaded(unit.cpm)
                    continue
                }
                if (unit.requestStartTime != 0L) {
                    // An earlier request still recorded is cancelled first; the status passed
                    // depends on whether a requestHandle exists.
                    val status = if (unit.requestHandle == null) 102 else 2
                    unit.cancelRequest(status)
                }
                try {
                    val wrapper = Services.adapters.findAdapter(unit.network)
                    if (wrapper == null) {
                        unit.error = "Adapter not found"
                        logUnit(unit, unit.error)
                    } else if (wrapper.isInitialized()) {
                        if (Services.debugLog) {
                            Log.println(Log.VERBOSE, "CAS.AI", manager.name + " [" +
                                (unit.networkInfo as NetworkInfo2).network + "] Begin request")
                        }
                        unit.setManager(manager)
                        // Returns after placing one bid, so at most one unit requests per pass.
                        requester.placeBid(unit, lossNotifier.bidFloor)
                        return
                    } else {
                        val error = wrapper.errorMessage
                        if (error != null) {
                            logUnit(unit, "Init error: $error")
                            unit.error = error
                        } else {
                            if (Services.debugLog) {
                                Log.println(Log.VERBOSE, "CAS.AI", manager.name + " [" +
                                    (unit.networkInfo as NetworkInfo2).network +
                                    "] Wait of network initialization")
                            }
                            unit.error = "Initialize"
                            unit.setStatusCode(1)
                            // Status 1 is set and this task is passed as the listener, so finished
                            // initialization runs the pass again.
                            wrapper.initialize(this)
                            return
                        }
                    }
                } catch (e: ActivityNotFoundException) {
                    // A missing Activity passes 5000 as the last argument, while any other
                    // throwable passes 360000.
                    unit.onRequestFailed("Required Activity context", 0, 5000)
                } catch (e: Throwable) {
                    unit.onRequestFailed(e.toString(), 0, 360000)
                } finally {
                    // Runs on every exit from the try, including the returns after placeBid and
                    // initialize.
                    lossNotifier.onUnitProcessed(unit)
                }
            } else {
                // Units not allowed to request are logged with their error, or as "Penalty" when
                // the error is empty.
                if (unit.error.isEmpty()) {
                    logUnit(unit, "Penalty")
                } else {
                    logUnit(unit, unit.error)
                }
            }
        }

        if (Services.debugLog) {
            Log.println(Log.VERBOSE, "CAS.AI", "${manager.name}: $logBuilder")
            logBuilder.setLength(0)
        }
        // Only the task registered as activeRequest finishes the flow; a task that has been
        // replaced just logs the mismatch.
        if (this == manager.activeRequest) {
            manager.activeRequest = null
            lossNotifier.onBiddingFinished()
        } else if (Services.debugLog) {
            Log.println(Log.VERBOSE, "CAS.AI", manager.name + ": Request Task mismatch")
        }
    }
}
