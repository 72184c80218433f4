/*
 * Coordinates one interstitial and one rewarded MediationController and a map of BannerLoader per
 * AdSource for one unit id, and gates each public call on bits of flags. Construction builds both
 * units against an empty AdRequestData, registers the controller in DebugSettings and weakly in
 * Services.instances, then queues an init task. Remote configuration arrives through
 * applyRemoteSettings, which writes into shared Services state (user info, analytics, consent) and
 * the settings object, then calls completeInit. completeInit marks the controller initialized and
 * replaces the units and banner loaders with copies built from the new remoteSettings. Show
 * requests never run inline: each wraps a FullscreenAdPresenter in a ManagerActionTask passed to
 * TaskExecutor.
 */
package com.velvovik.internal.impl

import agents.Agent
import android.app.Activity
import android.content.Context
import android.util.Log
import ads.AdManager
import ads.AdScope
import ads.AdSource
import ads.ShowCallback
import callbacks.RewardAdCallback
import com.applovin.impl.sdk.v_2
import com.velvovik.adapters.exchange.rendering.views.webview.mraid.TaskRunnable
import com.velvovik.internal.AdRequestData
import com.velvovik.internal.content.FullscreenAdPresenter
import com.velvovik.internal.mediation.BannerLoader
import com.velvovik.internal.mediation.MediationController
import com.velvovik.internal.services.Services
import com.velvovik.sdk.base.TaskExecutor
import com.google.android.play.core.appupdate.b_2
import config.DebugSettings
import app.handlers.DelegatingHandler
import org.json.JSONObject
import app.mediation.AdapterRegistry
import status.StatusCheck
import timing.DelayUtils
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale

class AdsControllerImpl(params: InitParams) : AdManager {

    /**
     * Bitmask of enabled placements: bit 2 gates the interstitial show paths, and bit 4 gates
     * showRewarded and isAdReady.
     */
    var flags = params.flags
    /**
     * completeInit replaces this map with a new one rather than changing it in place.
     */
    var managers = HashMap<AdSource, BannerLoader>()
    private val unitId: String = params.unitId
    /**
     * Both units are first built against this empty object; applyRemoteSettings later either
     * merges into it or swaps the reference.
     */
    var remoteSettings = AdRequestData(JSONObject())
    var interstitialUnit: MediationController
    var rewardedUnit: MediationController

    /**
     * Last applied hash; a repeated non-null hash makes applyRemoteSettings return early.
     */
    var configHash: String? = null
    var bannerSettings: Agent? = null

    /**
     * Holds the initializer from params; a non-null payload makes completeInit, or a failed
     * connection, post a ManagerActionTask with code 15.
     */
    val initListener = DelegatingHandler(22, false)
    private val listeners = DelegatingHandler(22, false)

    @Volatile
    var initialized = false

    /**
     * The init task is queued last, after both units point back to this controller and the
     * registrations are done.
     */
    init {
        val noFloors = FloatArray(0)
        interstitialUnit = MediationController(AdScope.Interstitial, remoteSettings, noFloors, null)
        rewardedUnit = MediationController(AdScope.Rewarded, remoteSettings, noFloors, null)
        params.initializer?.let { initListener.moveToFront(it) }
        interstitialUnit.manager = this
        rewardedUnit.manager = this

        DebugSettings.controller = this
        // A weak reference, so the registry alone does not keep the controller alive.
        Services.instances[unitId] = WeakReference(this)
        TaskExecutor.run(ManagerActionTask(this, 1, params, 4))
    }

    /**
     * Every bit of scope.flag must be set: with flags 6 (110), a flag of 2 gives 6 and 2 = 2, so
     * true; a flag of 1 gives 0, so false.
     */
    override fun isEnabled(scope: AdScope): Boolean {
        return (flags and scope.flag) == scope.flag
    }

    // region: Show Interstitial/Rewarded
    override val isShowing: Boolean
        get() = FullscreenAdPresenter.current != null

    /**
     * Needs bit 2, no remaining delay (below 1) and an interstitial the unit can show.
     */
    override fun canShowWithoutDelay(): Boolean {
        return (flags and 2) == 2
                && DelayUtils.getRemainingDelay() < 1
                && interstitialUnit.canShow(this)
    }

    /**
     * Rewarded readiness also counts a ready interstitial, but only when bit 4 is set.
     */
    override fun isAdReady(): Boolean {
        return (flags and 4) == 4 && (rewardedUnit.canShow(this)
                || interstitialUnit.canShow(this))
    }

    /**
     * Fails through the callback, which may be null, when bit 2 is off or a delay remains;
     * otherwise it queues a presenter tagged with requestId.
     */
    fun showAd(requestId: Int, activity: Activity?, callback: ShowCallback?) {
        if ((flags and 2) != 2) {
            callback?.onShowFailed(b_2.S(1002))
            return
        }
        // The let block returns true only when a delay remains, which makes the outer if return;
        // the log shows the delay divided by 1000 as seconds.
        if (DelayUtils.getRemainingDelay().let { delay ->
                if (delay > 0) {
                    if (Services.isDebug) Log.d("CAS.AI", "Interstitial ad will be available " +
                            "in ${delay / 1000} seconds")
                    callback?.onShowFailed(b_2.S(2001))
                    return@let true
                } else false
            }) return

        val presenter = FullscreenAdPresenter(interstitialUnit, callback)
        presenter.requestId = requestId
        TaskExecutor.run(ManagerActionTask(this, 4, presenter, activity, 0))
    }

    override fun showInterstitial(activity: Activity?, callback: ShowCallback?) {
        showAd(0, activity, callback)
    }

    /**
     * Unlike showAd there is no delay check and requestId is left at the presenter's default.
     */
    override fun showRewarded(activity: Activity?, callback: RewardAdCallback?) {
        if ((flags and 4) != 4) {
            callback?.onShowFailed(b_2.S(1002))
            return
        }

        val presenter = FullscreenAdPresenter(rewardedUnit, callback)
        TaskExecutor.run(ManagerActionTask(this, 4, presenter, activity, 0))
    }

    override fun getListeners(): DelegatingHandler {
        return listeners
    }
    // endregion

    override fun reloadAds() {
        // Queued on the main executor with zero delay instead of running in the caller's frame, as
        // destroy below is.
        TaskExecutor.main.schedule(0, ManagerActionTask(this, 3, null, 6))
    }

    override fun destroy() {
        TaskExecutor.main.schedule(0, ManagerActionTask(this, 2, null, 6))
    }

    override fun getUnitId(): String {
        return unitId
    }

    /**
     * Applies a server configuration, or handles its absence, then finishes initialization through
     * completeInit.
     */
    fun applyRemoteSettings(data: AdRequestData?, hash: String?) {
        // A null hash never matches here, so a config without a hash is always applied.
        if (hash != null && hash == configHash) return
        configHash = hash

        if (data != null) {
            if (Services.isDebug) {
                Log.println(Log.DEBUG, "CAS.AI", "Initialization: apply new remote configuration")
            }
            // In test mode the existing object is updated in place, so the units built on it keep
            // the same reference; otherwise the field is replaced.
            if (Services.isTestMode()) {
                remoteSettings.update(data)
            } else {
                remoteSettings = data
            }
        } else if (hash == "Connection failed") {
            if (initListener.payload != null) {
                TaskExecutor.postDelayed(0L, ManagerActionTask(this, 15, null, 6))
            }
            return
        }

        // Only a positive timeout overrides the shared one.
        if (remoteSettings.timeout > 0) Services.timeout = remoteSettings.timeout
        Services.userInfo.apply {
            remoteSettings.ip?.let {
                // An address that contains ':' is stored as IPv6.
                if (it.contains(':')) ip6 = it else ip = it
            }
            // The three-letter code wins; otherwise the two-letter code is converted, e.g. "US" to
            // "USA", and if the conversion throws, country becomes null and the error is logged.
            remoteSettings.countryCode3?.let { country = it }
                ?: remoteSettings.countryCode2?.let {
                    if (it.isNotEmpty()) {
                        country = try {
                            Locale("en", it).isO3Country
                        } catch (e: Throwable) {
                            com.bumptech.glide.c_2.A0(e, "Convert Country ISO code 2 to 3: ", e)
                            null
                        }
                    }
                }
            remoteSettings.deviceId?.let {
                deviceId = it
            }
            remoteSettings.advertisingId?.let { advertisingId = it }
            // Keywords and both blocked sets are merged into the existing sets, so entries from
            // earlier configs stay.
            remoteSettings.keywords?.let { keys ->
                if (keywords == null) keywords = HashSet()
                keywords?.addAll(keys)
            }
            remoteSettings.blockedAdvertisers?.let { keys ->
                if (blockedAdvertisers == null) blockedAdvertisers = HashSet()
                blockedAdvertisers?.addAll(keys)
            }
            remoteSettings.blockedCategories?.let { keys ->
                if (blockedCategories == null) blockedCategories = HashSet()
                blockedCategories?.addAll(keys)
            }

            // Runs only when no address of either kind is known; a throw while submitting the task
            // is logged and does not stop the rest.
            if (ip == null && ip6 == null) {
                try {
                    TaskExecutor.executor.execute(v_2(this, 22))
                } catch (e: Throwable) {
                    com.bumptech.glide.c_2.A0(e, "Call public API to find global IP: ", e)
                }
            }
        }

        val settings = DebugSettings.settings as AdsSettingsImpl

        // Skipped when there is no context; any error while editing prefs is logged.
        Services.appHolder.context?.let { context ->
            try {
                val prefs = context.getSharedPreferences(
                    "com.cleversolutions.ads.file", Context.MODE_PRIVATE
                )
                val edit = prefs.edit()
                remoteSettings.let {
                    // -1 means "not sent", so any value from 0 up overrides the local setting; the
                    // same holds for the next two intervals.
                    if (it.bannerRefreshInterval > -1) {
                        settings.bannerRefreshInterval = it.bannerRefreshInterval
                        if (Services.isDebug) {
                            Log.println(Log.DEBUG, "CAS.AI", "AdsSettings [Remote Settings] " +
                                    "Banner Ads refresh interval changed to " +
                                    "${remoteSettings.bannerRefreshInterval} sec")
                        }
                    }
                    if (it.interstitialInterval > -1) {
                        settings.interstitialInterval = it.interstitialInterval
                        if (Services.isDebug) {
                            Log.println(Log.DEBUG, "CAS.AI", "AdsSettings [Remote Settings] " +
                                    "Interstitial Ads interval changed to " +
                                    "${remoteSettings.interstitialInterval} sec")
                        }
                    }
                    if (it.trialAdFreeInterval > -1) {
                        settings.trialAdFreeInterval = it.trialAdFreeInterval
                        if (Services.isDebug) {
                            Log.println(Log.DEBUG, "CAS.AI", "AdsSettings [Remote Settings] " +
                                    "Trial Ad Free interval changed to " +
                                    "${remoteSettings.trialAdFreeInterval} sec")
                        }
                    }
                    // A local load mode of 0 or more is saved; otherwise the saved one is
                    // restored, with -1 when nothing was ever saved.
                    val mode = settings.adLoadMode
                    if (mode > -1) {
                        edit.putInt("pref_load_mode", mode)
                    } else {
                        settings.adLoadMode = prefs.getInt("pref_load_mode", -1)
                    }
                }
                edit.apply()
            } catch (e: Throwable) {
                com.bumptech.glide.c_2.A0(e, "Edit CAS Prefs failed: ", e)
            }
        }

        Services.analytics.apply {
            // The remote analytics mode is taken only while the current mode is 4, and test mode
            // then adds bit 8.
            if (mode == 4) {
                mode = remoteSettings.analyticsMode
                if (Services.isTestMode()) mode = mode or 8
            }
            val dropPercent = remoteSettings.analyticsDropPercent
            // A drop percent from 0 to 100 becomes the kept fraction: 25 gives 0.75 and 100 gives
            // 0.0; other values leave sampleRate unchanged.
            if (dropPercent >= 0 && dropPercent < 101) {
                sampleRate = 1.0f - dropPercent / 100.0f
            }
            remoteSettings.analyticsEndpoint?.let { reporter?.endpoint = it }
            update()
        }

        Services.consentSettings.apply {
            remoteSettings.privacyPolicy?.let {
                if (Services.isDebug) Log.d("CAS.AI", "Server apply privacy policy: $it")
                policyName = it
            }
            // Server flags: bit 1 sets CCPA status (bit 2 chooses the value), bit 4 sets consent (bit 8 chooses the value)
            val serverFlags = remoteSettings.consentFlags
            // Only values still unset (0) are filled. Example: serverFlags 5 (0101) sets
            // ccpaStatus to 2 and userConsent to 2, because bits 2 and 8 are clear.
            if (ccpaStatus == 0 && (serverFlags and 1) == 1) {
                ccpaStatus = if ((serverFlags and 2) == 2) 1 else 2
            }
            if (userConsent == 0 && (serverFlags and 4) == 4) {
                userConsent = if ((serverFlags and 8) == 8) 1 else 2
            }
        }

        Services.consentManager.apply {
            if (remoteSettings.consentMode > -1) consentMode = remoteSettings.consentMode
            // The pending result is cleared before it is handled, so it is handled at most once.
            pendingResult?.let {
                pendingResult = null
                if (it.required) {
                    // Mode 0 resolves at once with 5 when GDPR applies and 4 otherwise; any other
                    // mode marks the flow presented and schedules it on the background executor.
                    if (consentMode == 0) {
                        val result = if (Services.consentSettings.isGdprApplicable()) 5 else 4
                        status = result
                        applyConsent(result, it.callback)
                    } else {
                        if (Services.isTestMode()) it.shownAutomatically = true
                        if (Services.isDebug)
                            Log.println(Log.DEBUG, "CAS.AI", "Consent Flow: Presented automatically")
                        presented = true
                        TaskExecutor.background.schedule(0, TaskRunnable(6, this, it))
                    }
                }
            }
        }

        completeInit()
    }

    fun getStatusCheck(): StatusCheck {
        val hash = configHash
        val privacy = Services.consentSettings
        if (privacy.ccpaStatus != 1 && Services.consentManager.status == 3
            && privacy.policyName != "ccpa") {
            privacy.isGdprApplicable()
        }
        return StatusCheck(4, hash, this)
    }

    /**
     * Finishes initialization: applies network floors and settings, starts early adapters, then
     * rebuilds the banner loaders and both units from remoteSettings.
     */
    fun completeInit() {
        // When Services.dispatch takes the task, none of the steps below run in this call.
        if (Services.dispatch(ManagerActionTask(this, 19, null, 6))) return

        // In test mode the completion message is logged at error level.
        if (Services.isTestMode()) {
            Log.println(
                    Log.ERROR,
                    "CAS.AI",
                    "Initialization [3.9.9] " +
                            "complete in TEST AD MODE for enabled placements: " +
                            flags.toString(2) +
                            "\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\nMake sure you replace these test ad mode to FALSE before publishing your app.\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
        } else {
            Log.println(
                    Log.DEBUG,
                    "CAS.AI",
                    "Initialization [3.9.9] " +
                            "complete with id: $unitId for enabled placements: " +
                            flags.toString(2) + " in " + remoteSettings.countryCode2)
        }
        remoteSettings.completed = true

        Services.adapterRegistry.run {
            // Floor arrays are indexed by network position i; j 0, 1 and 2 read banner,
            // interstitial and rewarded floors. A null array is skipped, and so is an index past
            // its end. Example: floors [1.5, 0.8] at i = 1 with an existing 1.0 keeps 1.0.
            remoteSettings.networks.forEachIndexed { i, network ->
                getAdapter(network.net)?.let { adapter ->
                    for (j in 0 until 3) {
                        val floors = when(j) {
                            0 -> remoteSettings.bannerFloors
                            1 -> remoteSettings.interstitialFloors
                            2 -> remoteSettings.rewardedFloors
                            else -> null
                        } ?: continue
                        // Keep the highest floor for each ad type
                        if (i < floors.size) {
                            adapter.adTypeECPM[j] = maxOf(floors[i], adapter.adTypeECPM[j])
                        }
                    }
                    AdapterRegistry.applySettings(network, remoteSettings, adapter)
                }
            }

            // Pending adapters that report early init start now; null entries are skipped.
            for ((_, adapter) in pending) {
                if (adapter != null && adapter.isEarlyInit()) {
                    adapter.initialize()
                }
            }
        }
        initialized = true

        // ORs a flag for each banner source and clones each loader with the new settings and
        // banner floors.
        var typeFlags = 0
        val next = HashMap<AdSource, BannerLoader>(managers.size)
        managers.entries.forEach {
            typeFlags = typeFlags or b_2.Q(it.key)
            next[it.key] = it.value.cloneWithQueue(remoteSettings, remoteSettings.bannerFloors)
        }
        managers = next

        // Runs only when at least one banner loader added a flag.
        if (typeFlags != 0) {
            androidx.appcompat.app.a_2.J0(
                androidx.appcompat.app.a_2.H0(Services.appHolder.requireContext()),
                typeFlags
            )
        }

        // Recreate the units with the new settings
        interstitialUnit = interstitialUnit.recreate(remoteSettings, remoteSettings.interstitialFloors)
        rewardedUnit = rewardedUnit.recreate(remoteSettings, remoteSettings.rewardedFloors)

        // Clear networks placement data
        remoteSettings.networks.forEach {
            // Cleared only after applySettings above has read each network's settings.
            it.settingsJson = null
        }

        if (initListener.payload != null) {
            TaskExecutor.postDelayed(0L, ManagerActionTask(this, 15, null, 6))
        }
    }
}
