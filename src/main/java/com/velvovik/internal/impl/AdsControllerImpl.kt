package com.velvovik.internal.impl

import android.app.Activity
import android.util.Log
import o2.MediationManager as AdManager
import o2.AdScope
import o2.c_2 as ShowCallback
import com.velvovik.internal.content.FullscreenAdPresenter
import com.velvovik.internal.mediation.MediationController
import com.velvovik.internal.services.Services
import com.velvovik.sdk.base.TaskExecutor
import demo.DemoMediation
import g5.InitError as StatusCheck
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Holds one interstitial and one rewarded MediationController plus banner loaders keyed by
 * AdSource, and registers itself weakly in Services.instances under its unit id.
 *
 * Copy of the first-commit file (kept whole under src/excluded/java/) with the roles the ad jobs
 * reach: init, interstitial load and show, rewarded show, listeners. Left out: the rewarded load
 * and ready checks, banner loaders and the remote settings (user info, analytics, consent, adapter floors), which need the SDK's unwritten
 * subsystems and apply nothing in demo ad mode.
 */
class AdsControllerImpl(params: g_2) : AdManager {

    var flags = params.d
    private val unitId: String = params.c
    var remoteSettings = JSONObject()
    var interstitialUnit: MediationController
    var rewardedUnit: MediationController

    var configHash: String? = null
    var mediateManager: DemoMediation? = null

    val initListener = ArrayList<Any>()
    private val listeners = ArrayList<Any>()

    @Volatile
    var initialized = false

    /**
     * The units are built and given this manager before the init task is queued, so that task
     * never sees an unwired unit.
     */
    init {
        val noFloors = FloatArray(0)
        interstitialUnit = MediationController(AdScope.Interstitial, remoteSettings, noFloors, null)
        rewardedUnit = MediationController(AdScope.Rewarded, remoteSettings, noFloors, null)
        params.b?.let { initListener.add(it) }
        interstitialUnit.manager = this
        rewardedUnit.manager = this

        Services.instances[unitId] = WeakReference(this)
        TaskExecutor.run(ManagerActionTask(this, 1, params))
    }

    /**
     * True only when every bit of scope.flag is set in flags; a scope whose flag is 0 always
     * counts as enabled.
     */
    override fun isEnabled(scope: AdScope): Boolean {
        return (flags and scope.flag) == scope.flag
    }

    override fun loadInterstitial() {
        TaskExecutor.run(ManagerActionTask(this, 2))
    }

    override fun isInterstitialReady(): Boolean {
        return (flags and 2) == 2 && interstitialUnit.isAdReady(this)
    }

    /**
     * Disabled placement and pending delay are reported synchronously through callback; only the
     * show itself is handed to TaskExecutor.
     */
    fun showAd(requestId: Int, activity: Activity?, callback: ShowCallback?) {
        if ((flags and 2) != 2) {
            callback?.d("Manager is disabled")
            return
        }

        val presenter = FullscreenAdPresenter(interstitialUnit, callback)
        presenter.requestId = requestId
        TaskExecutor.run(ManagerActionTask(this, 4, presenter, activity, 0))
    }

    override fun showInterstitial(activity: Activity?, callback: ShowCallback?) {
        showAd(0, activity, callback)
    }

    /**
     * Unlike showAd, no interstitial delay check applies here and requestId keeps its default.
     */
    override fun showRewarded(activity: Activity?, callback: ShowCallback?) {
        if ((flags and 4) != 4) {
            callback?.d("Manager is disabled")
            return
        }

        val presenter = FullscreenAdPresenter(rewardedUnit, callback)
        TaskExecutor.run(ManagerActionTask(this, 4, presenter, activity, 0))
    }

    override fun getListeners(): MutableList<Any> {
        return listeners
    }

    override fun getUnitId(): String {
        return unitId
    }

    /**
     * A repeated non-null hash is ignored; a null hash never short-circuits. configHash is stored
     * before data is checked, so a failed load also records its hash.
     */
    fun applyRemoteSettings(data: JSONObject?, hash: String?) {
        if (hash != null && hash == configHash) return
        configHash = hash

        if (data != null) {
            if (Services.isDebug) {
                Log.println(Log.DEBUG, "CAS.AI", "Initialization: apply new remote configuration")
            }
            remoteSettings = data
        } else if (hash == "Connection failed") {
            if (initListener.isNotEmpty()) {
                TaskExecutor.postDelayed(0L, ManagerActionTask(this, 15, null))
            }
            return
        }

        // Reached for any new hash, including one with null data, except "Connection failed".
        completeInit()
    }

    fun getStatusCheck(): StatusCheck {
        val hash = configHash
        return StatusCheck(4, hash, this)
    }

    fun completeInit() {
        Log.println(
                Log.DEBUG,
                "CAS.AI",
                "Initialization [3.9.9] " +
                        "complete with id: $unitId for enabled placements: " +
                        flags.toString(2))
        initialized = true

        // Recreate the units with the new settings
        interstitialUnit = interstitialUnit.recreate(remoteSettings, FloatArray(0))
        rewardedUnit = rewardedUnit.recreate(remoteSettings, FloatArray(0))

        if (initListener.isNotEmpty()) {
            TaskExecutor.postDelayed(0L, ManagerActionTask(this, 15, null))
        }
    }
}
