package com.velvovik.internal.mediation

import android.util.Log
import com.velvovik.internal.impl.AdsControllerImpl
import com.velvovik.internal.services.Services
import o2.AdScope
import org.json.JSONObject

/**
 * Copy of the first-commit file (kept whole under src/excluded/java/) with the roles the
 * interstitial job reaches: load, ready check, loaded dispatch, take the ad, recreate. Left out:
 * the bidding and waterfall units, which need the SDK's unwritten network adapters; with no units
 * (demo ad mode) the request goes to the manager's demo mediation.
 */
open class MediationController(
    val adType: AdScope,
    remoteData: JSONObject,
    floors: FloatArray,
    val placement: Any?
) {

    var manager: AdsControllerImpl? = null
    var state: Int = 0

    fun logTag(): String {
        return adType.name
    }

    open fun recreate(
        remoteData: JSONObject,
        floors: FloatArray
    ): MediationController {
        val next = MediationController(adType, remoteData, floors, placement)
        next.manager = manager
        // Manager must be set before load, which returns early without one. A request deferred
        // with state 4 is replayed on the new controller.
        if (state == 4) {
            next.load()
        }
        return next
    }

    fun isAdReady(manager: AdsControllerImpl): Boolean {
        return manager.mediateManager?.interstitial != null
    }

    open fun dispatchLoaded() {
        // Repeated load results are dispatched only once until the state changes.
        if (state == 1) return
        state = 1 // Loaded

        val type = adType
        if (type == AdScope.Banner) return
        val listeners = manager?.getListeners() ?: return
        // Notify every registered load callback
        for (node in listeners) {
            Log.d("CAS", type.name + " Ad loaded and ready to show")
        }
    }

    fun takeBestAd(): Any? {
        val demo = manager?.mediateManager ?: return null
        val ad = demo.interstitial
        demo.interstitial = null
        return ad
    }

    fun onLoadSuccess() {
        if (Services.debug) {
            Log.println(Log.DEBUG, "CAS.AI", logTag() + ": Ads status: Loaded")
        }
        dispatchLoaded()
    }

    // Load action
    open fun load() {
        val manager = manager ?: return
        if (!manager.initialized) {
            // Request is deferred until the manager is initialized
            state = 4
            return
        }
        if (!manager.isEnabled(adType)) {
            Log.println(Log.WARN, "CAS.AI", logTag() + ": Request was rejected due to a disabled manager")
            return
        }
        val context = Services.appHolder?.getContext() ?: return
        manager.mediateManager?.loadInterstitial(context) { onLoadSuccess() }
    }
}
