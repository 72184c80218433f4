/*
 * Builds and runs one ad request cycle for an ad type and optional placement, splitting the
 * configured networks between a bidding controller and a priority waterfall. The constructor pairs
 * network entries with floors and sorts them by floor, highest first. Networks that get a bid unit
 * are marked out of the waterfall, and the remaining entries become waterfall units. load starts
 * the bidding request and the waterfall together. handleResult waits until neither side is
 * pending, compares their best cached ads, sends win or loss notices, then reports success or
 * picks an error code and schedules a retry. state, requestTimer, retryCount and requestFloor are
 * shared across these calls, and a replaced controller is disposed, as recreate does.
 */
package com.velvovik.internal.mediation

import android.content.Context
import android.util.Log
import ads.AdScope
import ads.AdSource
import callbacks.AdLoadCallback
import com.velvovik.adapters.exchange.rendering.video.WeakReferenceHolder
import com.velvovik.internal.AdRequestData
import com.velvovik.internal.CryptoStateHolder
import com.velvovik.internal.bidding.BidNotifier
import com.velvovik.internal.bidding.BiddingController
import com.velvovik.internal.bidding.CrossMediationBidUnit
import com.velvovik.internal.bidding.CrossMediationUnit
import com.velvovik.internal.impl.AdsControllerImpl
import com.velvovik.internal.services.Services
import com.velvovik.mediation.BaseAdInstance
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.mediation.bidding.BidUnit
import com.velvovik.sdk.base.CancelableTask
import com.velvovik.sdk.base.TaskExecutor
import com.google.android.play.core.appupdate.b_2
import delays.DelayUtils
import listeners.ListenerNode
import logging.LogUtils
import settings.DebugSettings
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * floors is read by index alongside remoteData.networks, so floors[i] is the floor of networks[i];
 * a floor at or below -0.1 drops that network from both bidding and waterfall.
 */
open class MediationController(
    val adType: AdScope,
    remoteData: AdRequestData,
    floors: FloatArray,
    val placement: AdSource?
) : CryptoStateHolder {

    /**
     * Stays null until the owner sets it; load returns at once while it is null, and dispose
     * clears it so later results notify no listeners.
     */
    var manager: AdsControllerImpl? = null

    /**
     * Highest bid price seen in the current request; load and handleResult reset it to 0.0, and
     * only applyRequestFloor raises it.
     */
    var requestFloor = 0.0

    /**
     * Holds at most one pending delayed task: a delayed loaded dispatch (kind 0) or an automatic
     * request (kind 1); load, onLoadSuccess and dispose cancel it.
     */
    var requestTimer: CancelableTask? = null
    /**
     * Counts consecutive failed cycles and multiplies the retry delay in handleResult;
     * onLoadSuccess resets it to 0.
     */
    var retryCount = 0
    /**
     * Context for a new bidding request is taken from here first, falling back to
     * Services.contextProvider when the reference is empty or cleared.
     */
    val contextHolder = WeakReferenceHolder(null)
    val unitHolder = WeakReferenceHolder(null)
    /**
     * Values used here: 0 initial, 1 loaded, 2 error, 4 load deferred until the manager is
     * initialized, and 3 set at construction when loading mode is 5, which blocks failure dispatch
     * and readiness in that mode.
     */
    var state: Int

    val biddingManager: BiddingController
    val waterfallManager: Waterfall

    init {
        // Used only as the prefix of constructor log lines, with the placement appended when one
        // is given.
        val tag = if (placement == null) adType.name else adType.name + placement
        state = if (DebugSettings.instance.getLoadingMode() != 5) 0 else 3
        val globalFall = ArrayList<Pair<NetworkInfo2, Float>>()
        // globalFall is filled only when bidding is enabled; otherwise both the bidding and
        // waterfall lists end up empty.
        if (remoteData.biddingEnabled) {
            var i = 0
            for (floor in floors) {
                val networks = remoteData.networks
                // Floors past the end of networks are ignored, and networks with no matching floor
                // never enter; a floor of 0.0 is kept while -1.0 is dropped.
                if (i < networks.size && floor > -0.1f) {
                    globalFall.add(Pair(networks[i], floor))
                }
                i++
            }
        }
        if (globalFall.size > 1) {
            // Sorts by floor descending, e.g. floors 0.5, 2.0, 1.0 become 2.0, 1.0, 0.5; the
            // waterfall units keep this order.
            globalFall.sortWith { first, second -> second.second.compareTo(first.second) }
        }

        val bidUnits = ArrayList<BidUnit>()
        val format = adType.getFormatFlag()
        // Sets bit 8 on the format flag, e.g. format 1 gives 9; it is only used for the second bid
        // unit created when format is 1.
        val extraFormat = format or 8
        // A list iterator is used so iterator.set can rewrite the current entry in place while
        // looping.
        val iterator = globalFall.listIterator()
        while (iterator.hasNext()) {
            val info = iterator.next().first
            val network = info.network
            val adapter = Services.adapters.findAdapter(network)
            // Skipped entries keep their floor; the waterfall loop still considers them unless the
            // adapter is missing or its state is 52.
            if (adapter == null || adapter.state == 52 || adapter.supportBidding() == 0) {
                continue
            }
            try {
                val crossMediation = info.getSettings().optString("mediation")
                var unit: BidUnit? = null
                // A non-empty "mediation" setting other than "cas" (compared in lower case)
                // selects cross mediation for this entry.
                if (crossMediation.length > 0) {
                    val mediation = crossMediation.lowercase(Locale.ROOT)
                    if (mediation != "cas") {
                        val crossUnit = CrossMediationBidUnit(format, info, mediation)
                        val targetNetwork = crossUnit.targetNetwork
                        // A cross unit is used only when its target network differs from the
                        // entry's own; otherwise unit stays null and normal bidding setup follows.
                        if (targetNetwork != network) {
                            unit = crossUnit
                            // Migration and connection each have their own try block, so a failure
                            // in one still lets the other run and the cross unit be registered.
                            try {
                                val mediationName = crossUnit.getMediationName().uppercase(Locale.ROOT)
                                adapter.log("Migrate to '$mediationName' mediation")
                                adapter.migrateToMediation(targetNetwork, format, info)
                            } catch (e: Throwable) {
                                adapter.warning("Migrate to mediation: $e")
                            }
                            try {
                                Services.adapters.findAdapter(targetNetwork)?.connectToOwnMediation(crossUnit)
                            } catch (e: Throwable) {
                                adapter.warning("Connect to mediation: $e")
                            }
                        }
                    }
                }
                if (unit == null) {
                    Services.adapters.prepareNetwork(info)
                    unit = adapter.initBidding(format, info, placement)
                    // For format 1 a second unit is built with extraFormat and no placement; it
                    // replaces a null primary unit, or is added alongside a non-null one.
                    if (format == 1) {
                        val extraUnit = adapter.initBidding(extraFormat, info, null)
                        if (unit == null) {
                            unit = extraUnit
                        } else if (extraUnit != null) {
                            bidUnits.add(extraUnit)
                        }
                    }
                }
                // Any unit, cross or normal, causes the entry's floor to be set to -1, which the
                // waterfall loop treats as excluded.
                if (unit != null) {
                    bidUnits.add(unit)
                    // Network is served by bidding, exclude it from the waterfall
                    iterator.set(Pair(info, -1.0f))
                }
            } catch (e: Throwable) {
                // A failure stops this entry's setup only; since its floor was not rewritten, it
                // can still become a waterfall unit.
                Log.println(6, "CAS.AI", tag + " [" + network + "] " + e.toString())
            }
        }

        val waterfallUnits = ArrayList<BaseAdInstance>()
        var hasTarget = false
        var maxPriority = 0
        loop@ for (entry in globalFall) {
            // Negative floors mark entries already taken by bidding.
            if (entry.second < 0.0f) {
                continue
            }
            val info = entry.first
            val adapter = Services.adapters.findAdapter(info.network)
            if (adapter == null || adapter.state == 52) {
                continue
            }
            val network = info.network
            // When the adapter forbids mixing, an entry is dropped if any bid unit has the same
            // network, such as a second entry for a network already bidding through another entry.
            if (!adapter.isWaterfallAllowedWithBidding()) {
                for (unit in bidUnits) {
                    if (unit.network == network) {
                        continue@loop
                    }
                }
            }
            // maxPriority ends as the highest priority among accepted waterfall entries.
            if (info.priority > maxPriority) {
                maxPriority = info.priority
            }
            if (!hasTarget && network == "PSVTarget") {
                hasTarget = true
            }
            waterfallUnits.add(WaterfallUnit(info, entry.second.toDouble()))
        }
        // An endless unit with floor 0.0 is appended last only when a PSVTarget entry was accepted
        // and endlessMode is non-zero.
        if (hasTarget && remoteData.endlessMode != 0) {
            waterfallUnits.add(WaterfallUnit(NetworkInfo2("PSVTarget", "Endless", 12), 0.0))
        }
        // Rewarded ads, and waterfalls with fewer than 6 units (counting the endless one), hand
        // the Waterfall a maxPriority of 0.
        if (adType == AdScope.Rewarded || waterfallUnits.size < 6) {
            maxPriority = 0
        }
        // Cross mediation units are left out of BiddingController; they only served to take their
        // entries out of the waterfall and to connect the target adapter.
        val biddingUnits = bidUnits.filter { it !is CrossMediationBidUnit }
        val biddingArray = biddingUnits.toTypedArray()
        biddingManager = BiddingController(adType, biddingArray, this)
        waterfallManager = Waterfall(adType, waterfallUnits.toTypedArray(), maxPriority, this)
        // Back links are set after both controllers exist, since each controller is built from the
        // unit arrays first.
        for (unit in biddingArray) {
            unit.manager = biddingManager
        }
        for (unit in waterfallManager.units) {
            unit.manager = waterfallManager
        }
        // Logged only in debug mode, and only when at least one network was set up.
        if ((biddingUnits.isNotEmpty() || waterfallUnits.isNotEmpty()) && Services.debug) {
            LogUtils.log(
                3, tag,
                "Init Bidding[" + biddingUnits.size + "] and Waterfall[" + waterfallUnits.size + "] networks"
            )
        }
    }

    override fun logTag(): String {
        return adType.name
    }

    /**
     * Builds a replacement from new config and carries the manager over. The replacement loads at
     * once if this controller had a deferred load (state 4) or loading mode is not 5. This
     * controller is disposed, so callers must switch to the returned one.
     */
    open fun recreate(
        remoteData: AdRequestData,
        floors: FloatArray
    ): MediationController {
        val next = MediationController(adType, remoteData, floors, placement)
        next.manager = manager
        if (state == 4 || DebugSettings.instance.getLoadingMode() != 5) {
            next.load()
        }
        this.dispose()
        return next
    }

    /**
     * Only ever raises the floor: from 0.0 a bid of 1.2 sets 1.2, and a later 0.8 is ignored.
     */
    fun applyRequestFloor(bidPrice: Double) {
        if (requestFloor < bidPrice) {
            requestFloor = bidPrice
            if (Services.debug) {
                LogUtils.log(3, logTag(), "Apply request floor " + Services.formatForPrice.format(bidPrice))
            }
        }
    }

    /**
     * State 3 silences failures entirely. The status is logged before the duplicate check, so a
     * repeated failure is logged but not dispatched again. Banners are marked failed but no
     * listeners are walked.
     */
    open fun onLoadFailed(code: Int) {
        if (state == 3) return
        if (Services.debug) {
            LogUtils.log(3, logTag(), "Ads status: " + b_2.S(code))
        }
        if (state == 2) return
        state = 2 // Error

        val type = adType
        if (type == AdScope.Banner) return
        val status = b_2.S(code)
        // With no manager, state is already set to 2 but nothing is notified.
        val listeners = manager?.listeners ?: return
        // Notify every registered load callback
        var node = listeners.head as ListenerNode?
        while (node != null) {
            // The next link is read before handling the node, so the walk continues whatever
            // happens to the current one.
            val next = node.next as ListenerNode?
            try {
                // Each node value is cast to AdLoadCallback; a value of another type throws, the
                // catch logs it, and the walk goes on.
                node.value as AdLoadCallback
                Log.d("CAS", type.name + " Ad received error: " + status)
            } catch (e: Throwable) {
                Log.e("CAS", "From event", e)
            }
            node = next
        }
    }

    /**
     * Logs the unit failure with the adapter's network name; a failure from the "LastPage" network
     * also clears the manager's lastPageAd, so isAdReady stops counting it.
     */
    fun onUnitFailed(inst: BaseAdInstance, error: Throwable) {
        val adapterLabel = (inst.networkInfo as NetworkInfo2).network
        Log.e(
            "CAS.AI",
            b_2_message(adapterLabel, error),
            error
        )

        if (adapterLabel == "LastPage") {
            this.manager?.apply {
                lastPageAd = null
            }
        } else if (error.message == null) {
            error.toString()
        }
    }

    private fun b_2_message(adapterLabel: String, error: Throwable): String =
        logTag() + " The Ad from " + adapterLabel + " was failed with: " + error.javaClass.name

    // Checks whether any ad is ready to present
    fun isAdReady(manager: AdsControllerImpl): Boolean {
        // In state 3 with loading mode 5, nothing is reported ready.
        if (state == 3 && DebugSettings.instance.getLoadingMode() == 5) {
            return false
        }

        // Ready when a last page ad is held or either controller reports a ready ad.
        return manager.lastPageAd != null
                || waterfallManager.findReadyAd() != null
                || biddingManager.findReadyAd() != null
    }

    /**
     * Replaces any pending timer; the task (kind 1) holds only a weak reference, so a pending
     * request does not keep this controller alive.
     */
    fun scheduleAutoRequest(delay: Int) {
        if (Services.debug) {
            LogUtils.log(3, logTag(), "Wait of automatic request after $delay ms")
        }
        requestTimer?.cancel()
        requestTimer = TaskExecutor.schedule(delay, DelayedTask(1, WeakReference(this)))
    }

    fun onUnitLoaded(unit: BaseAdInstance) {
        if (unitHolder.reference?.get() != null) {
            throw ClassCastException()
        }
    }

    /**
     * Returns false, letting the request go on, when current is below min. Otherwise it defers:
     * with current 70000 and min 60000, a request is scheduled in 10000 ms; in loading mode 5 it
     * logs 0 minutes (integer division) and fails with 2001 instead.
     */
    fun postponeRequest(current: Int, min: Int): Boolean {
        if (current < min) {
            return false
        }
        if (DebugSettings.instance.getLoadingMode() != 5) {
            scheduleAutoRequest(current - min)
        } else {
            if (Services.debug) {
                LogUtils.log(3, logTag(), "Request will be available in ${(current - min) / 60000} minutes")
            }
            onLoadFailed(2001)
        }
        return true
    }

    /**
     * Guarded by state 1 so repeated successes notify once; state is set before the banner check,
     * so banners are marked loaded too.
     */
    open fun dispatchLoaded() {
        if (state == 1) return
        state = 1 // Loaded

        val type = adType
        if (type == AdScope.Banner) return
        val listeners = manager?.listeners ?: return
        // Notify every registered load callback
        var node = listeners.head as ListenerNode?
        while (node != null) {
            val next = node.next as ListenerNode?
            try {
                // Same cast-and-log walk as onLoadFailed, with a loaded message.
                node.value as AdLoadCallback
                Log.d("CAS", type.name + " Ad loaded and ready to show")
            } catch (e: Throwable) {
                Log.e("CAS", "From event", e)
            }
            node = next
        }
    }

    // Cancels pending work and releases bidding and waterfall units
    fun dispose() {
        // Cancelling first keeps a delayed load or dispatch from running on a disposed controller.
        requestTimer?.cancel()
        requestTimer = null

        manager = null
        val bidding = biddingManager
        bidding.timeout.cancel()
        val request = bidding.request
        if (request != null) {
            // Clearing the callback target detaches any in-flight bidding request from the bidding
            // controller.
            request.callback.target = null
            bidding.request = null
        }
        for (unit in bidding.units) {
            unit.disposeAd()
        }
        val waterfall = waterfallManager
        waterfall.timeout.cancel()
        val units = waterfall.units
        for (unit in units) {
            if (unit is BaseMediationAd) {
                unit.manager = null
                b_2.Y(unit)
            }
        }
        // Setting currentIndex to the unit count makes the waterfall look finished to
        // handleResult.
        waterfall.currentIndex = units.size
    }

    // Return ready ad with maximum value
    // Return null if no ad is ready
    fun takeBestAd(): BaseMediationAd? {
        // Bidding wins only with a strictly higher cpm, so ties go to the waterfall: waterfall 1.0
        // and bidding 1.0 return the waterfall ad.
        val waterfall = waterfallManager
        val wWinner = waterfall.findReadyAd()
        val bidding = biddingManager
        val bWinner = bidding.findReadyAd()
        if (bWinner != null && (wWinner == null || wWinner.cpm < bWinner.cpm)) {
            if (Services.debug) {
                Log.println(
                    2, "CAS.AI",
                    bidding.logTag() + " [" + (bWinner.networkInfo as NetworkInfo2).getDisplayName() + "] Prepare to present"
                )
            }
            // The owning unit is found by comparing loadedAd with the winner; clearing it and
            // calling onAdDetached stops the same ad being offered again.
            var owner: BidUnit? = null
            for (unit in bidding.units) {
                if (unit.loadedAd == bWinner) {
                    owner = unit
                    break
                }
            }
            if (owner != null) {
                owner.loadedAd = null
                owner.onAdDetached()
            }
            return bWinner
        }
        if (wWinner != null) {
            if (Services.debug) {
                Log.println(
                    2, "CAS.AI",
                    waterfall.logTag() + " [" + (wWinner.networkInfo as NetworkInfo2).getDisplayName() + "] Prepare to present"
                )
            }
            // For banners the winning waterfall slot is reset and reloaded at once; other ad types
            // leave the slot unchanged. A winner not found in units only logs a warning.
            if (waterfall.adType == AdScope.Banner) {
                val units = waterfall.units
                val index = units.indexOf(wWinner)
                if (index < 0) {
                    Log.println(
                        5, "CAS.AI",
                        waterfall.logTag() + " [" + (wWinner.networkInfo as NetworkInfo2).getDisplayName() +
                                "] Try Free detached agent from waterfall"
                    )
                } else {
                    waterfall.resetUnit(
                        index,
                        Services.adapters.findAdapter((wWinner.networkInfo as NetworkInfo2).network)
                    )
                    waterfall.loadUnit(units[index])
                }
            }
            return wWinner
        }
        return null
    }

    /**
     * Resets the retry count and cancels the pending timer before anything else, so success also
     * stops pending retries.
     */
    fun onLoadSuccess() {
        retryCount = 0
        requestTimer?.cancel()
        requestTimer = null

        if (state == 3 && DebugSettings.instance.getLoadingMode() == 5) {
            return
        }

        if (Services.debug) {
            b_2.U(3, logTag(), ": Ads status: Loaded")
        }

        // Banners and interstitials can delay the loaded callback; other types dispatch at once.
        val delay = when (adType) {
            AdScope.Banner -> Services.defaultRequestDelay()
            AdScope.Interstitial -> DelayUtils.interstitialRequestDelay()
            else -> 0
        }
        // A delay of 50 ms dispatches now; 3000 ms schedules a kind 0 task holding a weak
        // reference.
        if (delay < 100) {
            dispatchLoaded()
            return
        }
        if (Services.debug) {
            LogUtils.log(3, logTag(), "Wait of loaded callback after $delay ms")
        }
        requestTimer = TaskExecutor.schedule(delay, DelayedTask(0, WeakReference(this)))
    }

    // Load action
    open fun load() {
        requestTimer?.cancel()
        requestTimer = null

        // Without a manager the request is dropped without changing state.
        val manager = manager ?: return
        if (!manager.isInitialized) {
            // Request is deferred until the manager is initialized
            state = 4
            return
        }
        if (!manager.isEnabled(adType)) {
            b_2.U(5, logTag(), ": Request was rejected due to a disabled manager")
            // A disabled manager turns the request into a failure with code 1002.
            onLoadFailed(1002)
            return
        }

        // Banners are postponed when the default delay is at least 60000 ms, interstitials when
        // theirs is at least 180000 ms.
        if (adType == AdScope.Banner && postponeRequest(Services.defaultRequestDelay(), 60000)) {
            return
        }
        if (adType == AdScope.Interstitial) {
            if (postponeRequest(DelayUtils.interstitialRequestDelay(), 180000)) {
                return
            }
        }

        // Each load starts from a zero floor; bids found below may raise it.
        requestFloor = 0.0
        val biddingAd = this.biddingManager
        // A new bidding request starts only when none is pending and the timeout is inactive;
        // otherwise the pending one is reused and the floor is raised to the best cached bid.
        if (biddingAd.request == null && !biddingAd.timeout.isActive()) {
            // With no bid units, only the waterfall is started.
            if (biddingAd.units.isEmpty()) {
                if (Services.debug) {
                    b_2.U(2, biddingAd.logTag(), ": Skip empty request")
                }
                waterfallManager.startRequest(this)
                return
            }
            if (Services.debug) {
                b_2.U(2, biddingAd.logTag(), ": Begin request")
            }
            biddingAd.request = CrossMediationUnit(
                biddingAd,
                (contextHolder.reference?.get() as Context?) ?: Services.contextProvider.getContext()
            )
        } else {
            var winner: BidUnit? = null
            for (item in biddingAd.units) {
                // Ties pick the later unit: two cached units at 1.5 leave the second as winner.
                if (item.isAdCached()
                    && (winner == null || !(winner.cpm > item.cpm))
                ) {
                    winner = item
                }
            }
            if (winner != null) {
                applyRequestFloor(winner.cpm)
            }
        }

        // The bidding request runs on TaskExecutor while the waterfall starts in parallel.
        biddingAd.request?.let { TaskExecutor.execute(it) }
        waterfallManager.startRequest(this)
    }

    /**
     * Automatic loads are skipped entirely in loading mode 5.
     */
    open fun autoLoad() {
        if (DebugSettings.instance.getLoadingMode() != 5) {
            load()
        }
    }

    /**
     * Returns early while bidding is pending or the waterfall has units left, so the decision runs
     * once both sides are done.
     */
    fun handleResult() {
        val biddingAd = this.biddingManager
        if (biddingAd.request != null || biddingAd.timeout.isActive()) {
            if (Services.debug) {
                b_2.U(3, logTag(), ": Wait of Bidding response")
            }
            return
        }
        val waterfall = this.waterfallManager
        val waterfallUnits = waterfall.units
        if (waterfall.currentIndex < waterfallUnits.size) {
            if (Services.debug) {
                b_2.U(3, logTag(), ": Wait of Waterfall response")
            }
            return
        }
        requestFloor = 0.0
        val bidUnits = biddingAd.units

        // Find Bidding winner
        var bidAgent: BidUnit? = null
        // Picks the highest cached bid, ties going to the later unit.
        for (item in bidUnits) {
            if (item.isAdCached()
                && (bidAgent == null || !(bidAgent.cpm > item.cpm))
            ) {
                bidAgent = item
            }
        }
        // Find Waterfall winner
        var wfAgent: BaseMediationAd? = null
        // The first cached unit in floor order wins the waterfall, which need not be the highest
        // cpm.
        for (item in waterfallUnits) {
            if (item is BaseMediationAd && item.isAdCached()) {
                wfAgent = item
                break
            }
        }

        // Try present ready agent
        if (bidAgent != null && (wfAgent == null || wfAgent.cpm < bidAgent.cpm)) {
            if (wfAgent != null && Services.debug) {
                Log.println(
                    3, "CAS.AI",
                    waterfall.logTag() + " [" + (wfAgent.networkInfo as NetworkInfo2).getDisplayName() + "] " +
                            "Loss with " + Services.formatForPrice.format(wfAgent.cpm)
                )
            }
            val bidPrice = bidAgent.cpm
            if (Services.debug) {
                Log.println(
                    3, "CAS.AI",
                    biddingAd.logTag() + " [" + (bidAgent.networkInfo as NetworkInfo2).getDisplayName() + "] " +
                            "Won with " + Services.formatForPrice.format(bidPrice)
                )
            }
            // A unit that already has an expiration task was notified in an earlier cycle, so it
            // is applied without a new notice.
            if (bidAgent.expirationTask != null) {
                biddingAd.applyWinner(bidAgent)
            } else {
                // The won bid expires after 1800000 ms, tracked by a kind 2 task holding the unit
                // weakly.
                bidAgent.expiresAt = System.currentTimeMillis() + 1800000
                bidAgent.expirationTask = TaskExecutor.schedule(
                    1800000, DelayedTask(2, WeakReference(bidAgent))
                )
                // Cross exchange second price logic
                // Clearing price is the highest other price below our ad
                // If nothing is found, a price lower than ours is used
                var secondNetwork: String
                var secondPrice: Double
                // With a waterfall ad, the start price sits 10% of the way up: waterfall 1.0, bid
                // 2.0 gives 1.1.
                if (wfAgent != null) {
                    secondNetwork = wfAgent.network
                    val waterfallPrice = wfAgent.cpm
                    secondPrice = waterfallPrice + (bidPrice - waterfallPrice) * 0.1
                } else {
                    secondNetwork = ""
                    secondPrice = 0.0
                }
                // Any other bid strictly between the current second price and the winner replaces
                // it: a bid of 1.5 raises 1.1 to 1.5.
                for (agent in bidUnits) {
                    if (agent != bidAgent && secondPrice < agent.cpm && agent.cpm < bidPrice) {
                        secondPrice = agent.cpm
                        secondNetwork = agent.network
                    }
                }
                // When nothing is found, e.g. a lone bid of 2.0, the clearing price becomes 80%,
                // 1.6.
                if (secondPrice < 0.0001) secondPrice = bidPrice * 0.8
                if (Services.debug) {
                    Log.println(
                        2, "CAS.AI",
                        biddingAd.logTag() + " [" + (bidAgent.networkInfo as NetworkInfo2).getDisplayName() + "] " +
                                "Send Win notice, clearing price: " + Services.formatForPrice.format(secondPrice)
                    )
                }
                // Code 0 marks the win notice sent to the winner only.
                BidNotifier(
                    biddingAd, bidAgent,
                    0, secondPrice, secondNetwork
                ).sendTo(bidAgent)
            }
            return
        }

        if (wfAgent != null) {
            if (bidAgent != null && Services.debug) {
                Log.println(
                    3, "CAS.AI",
                    biddingAd.logTag() + " [" + (bidAgent.networkInfo as NetworkInfo2).getDisplayName() + "] " +
                            "Loss with " + Services.formatForPrice.format(bidAgent.cpm)
                )
            }

            // Every bid unit gets code 103 with the waterfall's price and network.
            BidNotifier(
                biddingAd, null, 103,
                wfAgent.cpm, wfAgent.network
            ).sendToAll(bidUnits)
            if (Services.debug) {
                Log.println(
                    3, "CAS.AI",
                    waterfall.logTag() + " [" + (wfAgent.networkInfo as NetworkInfo2).getDisplayName() + "] " +
                            "Won with " + Services.formatForPrice.format(wfAgent.cpm)
                )
            }
            waterfall.controller.onLoadSuccess()
            return
        }

        // Find most relevant error code and dispatch event to manager
        var errorCode = 30
        // Starts at 30 and takes the highest status strictly between 30 and 40 from any unit:
        // statuses 31, 35 and 42 give 35.
        for (agent in waterfallUnits) {
            if (errorCode < agent.statusCode && agent.statusCode < 40) errorCode =
                agent.statusCode
        }
        for (agent in bidUnits) {
            if (errorCode < agent.statusCode && agent.statusCode < 40) errorCode =
                agent.statusCode
        }
        val loadErrorCode = b_2.Z(errorCode)

        manager?.let { manager ->
            if (manager.lastPageAd != null) {
                // A held last page ad is reported as success, but retryCount is saved and restored
                // around onLoadSuccess so the backoff keeps growing.
                val retries = retryCount
                onLoadSuccess()
                retryCount = retries
            } else if (state == 0) {
                // Failure is dispatched only from state 0, so a loaded or failed controller is not
                // reported again.
                onLoadFailed(loadErrorCode)
            }
            val tools = DebugSettings.instance
            // Retries happen only outside loading mode 5 and when at least one unit exists.
            if (tools.getLoadingMode() != 5 && (waterfallUnits.isNotEmpty() || bidUnits.isNotEmpty())) {
                // Wraps back to 0 after 200, so the next retry uses a multiplier of 1.
                if (retryCount > 200) {
                    retryCount = 0
                }
                // The base delay is divided by 5 before multiplying: a base of 10000 gives 6000 ms
                // on the third retry.
                retryCount++
                scheduleAutoRequest(
                    b_2.P(tools)
                            / 5 * retryCount
                )
            }
        }
    }
}
