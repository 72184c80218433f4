/*
 * Runs a priority-ordered mediation waterfall over an array of ad units, requesting one network
 * agent at a time and reporting each unit's state to a controller. run() walks the units from
 * unitIndex. It skips units below the current priority, stops at the controller's floor,
 * initializes adapters or creates agents as needed, and starts a timed request on the first
 * eligible agent before returning. Results come back through onAgentLoaded or removeAgent, which
 * free the per-network slot and the timer, then either end the pass or resume the walk. When a
 * pass ends, runWaterfallStep lowers priority and restarts, or asks the controller to resolve a
 * winner once priority is zero.
 */
package com.velvovik.internal.mediation

import android.content.ActivityNotFoundException
import android.content.Context
import android.util.Log
import com.velvovik.internal.impl.BidTimeout
import com.velvovik.internal.services.Services
import com.velvovik.mediation.BaseAdInstance
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.mediation.MediationManager
import com.velvovik.mediation.NetworkAdapter
import com.velvovik.sdk.base.TaskExecutor
import utils.DisplayUtils
import ads.AdScope
import ads.AdSource
import errors.NotSupportedError

internal class MediationWaterfall(
    override val host: AdScope,
    private val units: Array<BaseAdInstance>,
    private var priority: Int,
    private val controller: MediationController
) : Runnable, MediationManager, BiddingHost, BidResultListener {

    override val waterfallName: String
        get() = controller.typeName + " Waterfall"

    /**
     * Maps a network id to the agent currently requesting from that network, so only one agent per
     * network loads at a time; entries are removed only when the stored agent is the same one
     * being reported.
     */
    private val agentsByNetwork = HashMap<String, BaseMediationAd>()
    /**
     * An index equal to units.size means no walk is in progress; restartWaterfall sets it to 0 to
     * begin a pass.
     */
    private var unitIndex = units.size
    /**
     * Tracks the single in-flight request started in run(); it is cancelled only when its own
     * target agent loads or is removed.
     */
    private val requestTimer = BidTimeout()

    /**
     * Raises the controller floor to the loaded agent's cpm before deciding whether the pass
     * continues.
     */
    override fun onAgentLoaded(agent: BaseMediationAd) {
        if (agentsByNetwork.isNotEmpty()) {
            val networkId = (agent.networkInfo as MediationUnitInfo).net
            if (agentsByNetwork[networkId] == agent) agentsByNetwork.remove(networkId)
        }

        if (requestTimer.isTargetOf(agent)) requestTimer.cancel()

        controller.applyFloor(agent.cpm)
        // A load during an active walk ends that walk early: the index is moved past the end, and
        // runWaterfallStep either restarts at a lower priority or resolves a winner; otherwise
        // only the loaded callback is scheduled.
        if (unitIndex < units.size) {
            unitIndex = units.size
            runWaterfallStep(controller)
        } else controller.scheduleLoadedCallback()
    }

    /**
     * Replaces units[index] with an agent built for host.adType (1, 2 or 4). On failure the
     * original unit stays and gets an error and status; status 1 is what run() checks before
     * calling this, so that unit is tried again on a later pass.
     */
    fun createAgent(
        index: Int,
        adapter: NetworkAdapter?
    ) {
        val unit = units[index]
        if (adapter == null) {
            Log.println(
                Log.WARN,
                "CAS.AI",
                "$waterfallName [${(unit.networkInfo as MediationUnitInfo).key}] Try create agent with lost adapter"
            )
            return
        }
        try {
            val mediationAgent: BaseMediationAd
            when (host.adType) {
                1 -> {
                    // A null placement throws here and lands in the Throwable branch, giving
                    // status 51.
                    mediationAgent = adapter.initBanner(unit.networkInfo, controller.placement!!)
                }
                2 -> {
                    mediationAgent = adapter.initInterstitial(unit.networkInfo)
                }
                4 -> {
                    mediationAgent = adapter.initRewarded(unit.networkInfo)
                }
                else -> throw NotSupportedError()
            }

            // The agent is bound to this manager and takes the unit's cpm and networkInfo before
            // it replaces the unit, so later steps read the agent from the array.
            mediationAgent.initManager(this, unit.cpm, unit.networkInfo)
            units[index] = mediationAgent
            if (Services.isDebugLog) Log.println(
                Log.VERBOSE,
                "CAS.AI",
                "$waterfallName [${(unit.networkInfo as MediationUnitInfo).key}] Agent created"
            )
        } catch (e: NotSupportedError) {
            if (Services.isDebugLog) Log.println(
                Log.DEBUG,
                "CAS.AI",
                "$waterfallName [${(unit.networkInfo as MediationUnitInfo).key}] Create for not supported format"
            )
            unit.error = "Format not supported"
            unit.statusCode = 51
        } catch (e: ActivityNotFoundException) {
            if (Services.isDebugLog) Log.println(
                Log.DEBUG,
                "CAS.AI",
                "$waterfallName [${(unit.networkInfo as MediationUnitInfo).key}] Init Agent delayed: $e"
            )
            unit.error = "Wait of Activity"
            unit.statusCode = 1
        } catch (t: Throwable) {
            unit.error = t.localizedMessage ?: ""
            Log.println(
                Log.WARN,
                "CAS.AI",
                "$waterfallName [${(unit.networkInfo as MediationUnitInfo).key}] Create failed: ${unit.error}"
            )
            unit.statusCode = 51
        }
        (unit.networkInfo as MediationUnitInfo).settingsJson = null
        // Reports whatever now sits at the index: the new agent on success, the original unit with
        // its error on failure.
        reportUnit(units[index])
    }

    fun runWaterfallStep(controller: MediationController) {
        // Marks the walk finished, so restartWaterfall always starts a fresh pass from index 0.
        unitIndex = units.size

        if (Services.isDebugLog && units.isNotEmpty()) {
            // One character per unit, showing its status code
            Log.println(
                Log.VERBOSE, "CAS.AI", "$waterfallName: " + String(
                CharArray(units.size) { index ->
                    when(units[index].statusCode) {
                        // For example, statuses [3, 0, 40] print as "+*T".
                        0 -> '*'
                        1, 51 -> '_'
                        2 -> '~'
                        3 -> '+'
                        30, 32, 33, 36, 52 -> '-'
                        40 -> 'T'
                        71, 72, 73 -> '>'
                        else -> '?'
                    }
                }
            ))
        }

        // Example: priority 2 gives a pass at 1, then a pass at 0, then resolveWinner. Each lower
        // pass admits more units, because run() skips units whose adType is below priority.
        if (priority > 0) {
            priority--
            if (units.firstOrNull { it is BaseMediationAd && it.isAdCached} != null)
                controller.scheduleLoadedCallback()

            restartWaterfall(controller)
        } else controller.resolveWinner()
    }

    fun restartWaterfall(controller: MediationController) {
        // If idle, a new pass starts at index 0; if a walk is still running, only the floor is
        // raised to the first usable cached agent's cpm. Either way, run() is queued.
        if (unitIndex >= units.size) {
            unitIndex = 0
            if (Services.isDebugLog)
                DisplayUtils.log(Log.VERBOSE, waterfallName, "Begin request with priority $priority")
        } else {
            findCachedAgent()?.run { controller.applyFloor(cpm) }
        }
        TaskExecutor.execute(this)
    }

    override fun reportUnit(unit: BaseAdInstance) = controller.checkUnitRef(unit)

    override val context: Context?
        get() = controller.contextHolder.ref?.get() as Context?

    fun findCachedAgent(): BaseMediationAd? {
        // Despite its name, this holds the current connectivity. Offline, only agents that may
        // show without a network are returned.
        val allowWithoutNetwork = Services.networkState.isConnected()
        var unit: BaseAdInstance?
        for (index in units.indices) {
            unit = units[index]
            if (unit is BaseMediationAd && unit.isAdCached) {
                // Returns the first match in array order.
                if (allowWithoutNetwork || unit.isShowWithoutNetwork) return unit
                if (Services.isDebugLog)
                    Log.println(
                        Log.DEBUG,
                        "CAS.AI",
                        "$waterfallName [${(unit.networkInfo as MediationUnitInfo).key}] Ready but show are not allowed without network connection"
                    )
            }
        }
        return null
    }

    override fun removeAgent(agent: BaseMediationAd) {
        if (agentsByNetwork.isNotEmpty()) {
            val networkId = (agent.networkInfo as MediationUnitInfo).net
            if (agentsByNetwork[networkId] == agent) agentsByNetwork.remove(networkId)
        }

        // Only the timed agent resumes the walk. unitIndex was not advanced when the request
        // started, so run() continues from that same unit.
        if (requestTimer.isTargetOf(agent)) {
            requestTimer.cancel()
            TaskExecutor.execute(this)
        }
    }

    override val adSize: AdSource?
        get() = controller.placement

    override fun onMediationInitialized(wrapper: NetworkAdapter) {
        // Callback from adapter.initialize(this) in run(); the walk resumes synchronously at the
        // unit that was waiting.
        run()
    }

    override fun run() {
        if (Services.isRequestPostponed(this)) {
            if (Services.isDebugLog)
                com.google.android.play.core.appupdate.b_2.U(Log.VERBOSE, waterfallName, ": Request was postponed")
            return
        }

        // Each iteration either returns to wait for a callback, breaks at the floor, or advances
        // unitIndex.
        while (unitIndex < units.size) {
            val item = units[unitIndex]
            if ((item.networkInfo as MediationUnitInfo).adType < priority) {
                unitIndex++
                continue
            }

            val requestFloor = controller.requestFloor
            // The first unit priced under the floor ends the whole walk; later units are not
            // tried.
            if (requestFloor > 0.0 && item.cpm < requestFloor) {
                if (Services.isDebugLog)
                    Log.println(
                        Log.DEBUG,
                        "CAS.AI",
                        "$waterfallName [${(item.networkInfo as MediationUnitInfo).key}] Skipped with floor $requestFloor"
                    )
                unitIndex = units.size
                break
            }

            val adapter = Services.adapters.getAdapter((item.networkInfo as MediationUnitInfo).net)
            // True when the unit had no error before this step; the controller is notified only
            // then, so a unit already carrying an error is not reported again.
            val tmpError = item.error.isEmpty()
            if (adapter != null) {
                if (!adapter.isInitialized) {
                    val adapterError = adapter.errorMessage
                    if (adapterError == null) {
                        item.error = "Initializing"
                        // Returns without advancing, waiting for onMediationInitialized.
                        adapter.initialize(this)
                        if (tmpError) controller.checkUnitRef(item)
                        return
                    }
                    // The adapter failed to initialize, so its message is copied onto the unit and
                    // the walk moves on.
                    item.error = adapterError
                    if (tmpError) controller.checkUnitRef(item)
                } else {
                    if (item.statusCode == 1)
                        createAgent(unitIndex, adapter)

                    val agent = units[unitIndex] as? BaseMediationAd
                    if (agent != null) {
                        val status = agent.statusCode
                        // Status 2 halts the walk at this unit without advancing.
                        if (status == 2)
                            return

                        if (agent.isRequestAllowed) {
                            try {
                                // An agent with a content listener is skipped rather than
                                // reloaded.
                                if (agent.contentListener != null) {
                                    agent.error = "Agent still visible"
                                } else {
                                    agent.loadListener = this
                                    if (agent.isAdCached) {
                                        agent.onRequestSuccess()
                                        return
                                    }
                                    val network = (agent.networkInfo as MediationUnitInfo).net
                                    val currentWork = agentsByNetwork[network]
                                    // Another agent from the same network holds the slot, so this
                                    // one is skipped.
                                    if (currentWork != null && currentWork != agent) {
                                        agent.error = "Another is already processed"
                                    } else {
                                        if (Services.isDebugLog)
                                            Log.println(
                                                Log.VERBOSE,
                                                "CAS.AI",
                                                "$waterfallName [${(agent.networkInfo as MediationUnitInfo).key}] Begin request"
                                            )
                                        // Claims the network slot and starts the timer; the walk
                                        // now waits for onAgentLoaded or removeAgent.
                                        agentsByNetwork.put(network, agent)
                                        requestTimer.start(agent)
                                        return
                                    }
                                }
                            } catch (e: ActivityNotFoundException) {
                                // Both failure kinds mark the request failed, with different
                                // arguments, and the walk advances to the next unit.
                                agent.onRequestFailed(
                                    "Required Activity context",
                                    0,
                                    5000
                                )
                            } catch (t: Throwable) {
                                agent.onRequestFailed(t.toString(), 0, 360000)
                            } finally {
                                // Runs on every exit from the try, including the returns after a
                                // cached success or a started request, so the controller always
                                // sees the agent's latest state.
                                controller.checkUnitRef(agent)
                            }
                        }
                    }
                }
            } else {
                item.error = "Adapter not found"
                item.statusCode = 52
                if (tmpError) controller.checkUnitRef(item)
            }
            unitIndex++
        }

        // Reached when the loop finishes or breaks at the floor; this ends the pass.
        runWaterfallStep(controller)
    }
}
