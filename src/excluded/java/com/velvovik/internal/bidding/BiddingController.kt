/*
 * Runs the winner stage of a bidding auction for one MediationController. loadWinner reuses or
 * creates the winning unit's agent and registers this object as its load listener, so the result
 * later arrives at onWinnerContentLoaded or onWinnerLoadFailed. Both callbacks cancel the shared
 * BidTimeout and detach the listener before telling the controller. The success path ends in
 * onWinnerPresented; the failure path and any exception in loadWinner end in onBiddingFinished.
 * findReadyAgent and compare choose among units by price, and handleNewBid cancels the pending
 * request task.
 */
package com.velvovik.internal.bidding

import android.content.Context
import android.util.Log
import com.velvovik.internal.impl.BidTimeout
import com.velvovik.internal.mediation.BidResultListener
import com.velvovik.internal.mediation.BiddingHost
import com.velvovik.internal.mediation.MediationController
import com.velvovik.internal.mediation.NetworkInfo2
import com.velvovik.internal.services.Services
import com.velvovik.mediation.BaseAdInstance
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.mediation.bidding.BidUnit
import com.velvovik.sdk.base.TaskExecutor
import ads.AdScope
import ads.AdSource

internal class BiddingController(
    override val scope: AdScope,
    val units: Array<BidUnit>,
    val controller: MediationController
) : BiddingHost, BidResultListener, Comparator<BidUnit> {

    /**
     * Only the loading branch of loadWinner starts this timeout, and every exit path cancels it.
     */
    val timeout = BidTimeout()

    /**
     * handleNewBid cancels this task but never resets the field to null.
     */
    var activeRequest: BidRequestTask? = null

    override val name: String
        get() = controller.name + " Bidding"

    override val adSource: AdSource
        get() = controller.adSource

    override val context: Context?
        get() = controller.contextHolder.ref

    override fun onWinnerContentLoaded(agent: BaseMediationAd) {
        if (Services.isDebug) {
            Log.println(
                Log.DEBUG, TAG,
                "$name [${(agent.networkInfo as NetworkInfo2).label()}] Winner content loaded"
            )
        }
        // Cancelling the timeout and clearing the listener first means this agent sends no further
        // callbacks for this load.
        timeout.cancel()
        agent.setLoadListener(null)
        // The first unit that owns the agent is the winner, and its own cpm and network are sent
        // as the clearing price with auction code 102. If no unit matches, no notices are sent,
        // but onWinnerPresented still runs.
        units.firstOrNull { it.agent == agent }?.let { winner ->
            BidNotifier(
                source = this,
                winner = winner,
                auctionCode = 102,
                auctionPriceCpm = winner.cpm,
                auctionPriceNetwork = winner.network
            ).sendLossNotices(units)
        }

        controller.onWinnerPresented()
    }

    /**
     * Sorts in descending order of bid: for bids 1.5 and 0.8, compare(unit0.8, unit1.5) returns
     * 1.5.compareTo(0.8) = 1, so the 1.5 unit comes first.
     */
    override fun compare(o1: BidUnit, o2: BidUnit): Int {
        return o2.bidCpm.compareTo(o1.bidCpm)
    }

    fun loadWinner(winner: BidUnit) {
        try {
            val agent = winner.agent ?: winner.createAgent()
            agent.setLoadListener(this)
            when {
                // With status code 2 this branch only logs. The listener set just above delivers
                // the result later, and no timeout is started here.
                agent.statusCode == 2 -> {
                    if (Services.isDebug) {
                        Log.println(
                            Log.VERBOSE, TAG,
                            "$name [${(winner.networkInfo as NetworkInfo2).label()}] Wait of Ad content loaded"
                        )
                    }
                }

                // An agent that is already cached is handled synchronously, as if its content had
                // just loaded.
                agent.isAdCached -> {
                    if (Services.isDebug) {
                        Log.println(
                            Log.VERBOSE, TAG,
                            "$name [${(winner.networkInfo as NetworkInfo2).label()}] Ready to present Ad content"
                        )
                    }
                    onWinnerContentLoaded(agent)
                }

                else -> {
                    // The load is started before the timeout, so a synchronous failure inside
                    // attachAndLoad throws past timeout.start.
                    winner.attachAndLoad(agent, this)
                    if (Services.isDebug) {
                        Log.println(
                            Log.VERBOSE, TAG,
                            "$name [${(winner.networkInfo as NetworkInfo2).label()}] Begin load Ad content"
                        )
                    }
                    timeout.start(agent)
                }
            }
        } catch (e: Throwable) {
            // Catches failures from createAgent as well. For example, CrossMediationUnit always
            // throws here, and bidding finishes with an error for that winner.
            timeout.cancel()
            controller.onWinnerError(winner, e)
            controller.onBiddingFinished()
        }
    }

    /**
     * The unit is reported as rejected first in every case. The active request's requester is
     * cancelled only when it matches this unit; otherwise the mismatch is only logged.
     */
    fun handleNewBid(unit: BidUnit) {
        controller.onUnitRejected(unit)
        activeRequest?.let { task ->
            TaskExecutor.cancel(task)
            val requester = task.requester
            if (requester.matches(unit)) {
                requester.cancel()
            } else {
                task.managerRef.ref?.let {
                    if (Services.isDebug) {
                        Log.println(
                            Log.VERBOSE, TAG,
                            "${it.name} [${(unit.networkInfo as NetworkInfo2).label()}] Bid response is not actual"
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the cached agent with the highest cpm, and among equal prices the later unit wins.
     * For cached units priced 2.0, 3.0 and 3.0, the last one is chosen. Without a network
     * connection, an agent qualifies only if isShowWithoutNetwork is set. Returns null when no
     * agent qualifies.
     */
    fun findReadyAgent(): BaseMediationAd? {
        var winnerAgent: BaseMediationAd? = null
        val hasNetwork = Services.connectivity.isConnected()
        for (unit in units) {
            if (unit.isAdCached
                && (winnerAgent == null || !(winnerAgent.cpm > unit.cpm))
            ) {
                val agent = unit.agent
                if (agent != null && agent.isAdCached) {
                    if (hasNetwork || agent.isShowWithoutNetwork) {
                        winnerAgent = agent
                    } else if (Services.isDebug) {
                        Log.println(
                            Log.DEBUG, TAG,
                            "$name [${(unit.networkInfo as NetworkInfo2).label()}] Ready but show are not allowed without network connection"
                        )
                    }
                }
            }
        }
        return winnerAgent
    }

    override fun onUnitRejected(unit: BaseAdInstance) {
        controller.onUnitRejected(unit)
    }

    /**
     * The owning unit receives a timeout or a failure depending on the agent's status code.
     * onBiddingFinished runs in every case, even when no unit owns the agent.
     */
    override fun onWinnerLoadFailed(agent: BaseMediationAd) {
        if (Services.isDebug) {
            Log.println(
                Log.DEBUG, TAG,
                "$name [${(agent.networkInfo as NetworkInfo2).label()}] Winner content failed to load: ${agent.error}"
            )
        }
        timeout.cancel()
        var winner: BidUnit? = null
        agent.setLoadListener(null)
        for (unit in units) {
            if (unit.agent == agent) {
                winner = unit
                break
            }
        }
        if (winner != null) {

            if (agent.statusCode == 40) {
                // Unlike the generic failure path, the listener is handed back to the unit instead
                // of being left null.
                agent.setLoadListener(winner)
                winner.onRequestTimeout()
            } else {
                winner.onRequestFailed(
                    agent.error,
                    com.google.android.play.core.appupdate.b_2.Z(agent.statusCode),
                    360000
                )
            }
        }
        controller.onBiddingFinished()
    }

}

/**
 * Shared log tag for every message in this file.
 */
private const val TAG = "CAS.AI"
