/*
 * Runs one action, picked by a byte code, for either a manager or a mediation ad, as a Runnable or
 * as a Callable. The kind field picks how the target is cast: 0 means ManagerImpl and any other
 * value means BaseMediationAd. The two short constructors set kind to 0 and 1. call handles the
 * notification of init listeners (15) and the destroy with a token (22). run handles loads, shows,
 * banner creation, enabling ad types, return-to-app and init. For init, action 1 applies the
 * builder settings and the once-per-session debug properties, then callRemoteTask chooses between
 * a demo, cached or remote configuration.
 */
package com.velvovik.internal.impl

import ads.AdCallback
import ads.AdType
import android.app.Activity
import android.util.Log
import com.velvovik.internal.ConfigRequest
import com.velvovik.internal.InitConfig
import com.velvovik.internal.content.BaseContentWrapper
import com.velvovik.internal.content.ContentWrapper
import com.velvovik.internal.content.FullScreenContentWrapper
import com.velvovik.internal.mediation.BannerController
import com.velvovik.internal.services.NetworkStateManager
import com.velvovik.internal.services.ReturnToAppAd
import com.velvovik.internal.services.Services
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.sdk.base.TaskExecutor
import demo.DemoMediation
import events.InitListener
import java.util.concurrent.Callable
import networks.AdNetworks
import org.json.JSONObject
import settings.AdsGlobal
import testsuite.TestSuiteLauncher
import util.LinkedNode

/**
 * Most logs use this tag, but the listener and the init logs use "CAS".
 */
private const val TAG = "CAS.AI"

internal class ManagerActionTask : Runnable, Callable<Any> {

    /**
     * The same code means different things for each kind: 4 validates content for an ad but shows
     * a fullscreen ad for a manager.
     */
    private val action: Byte
    /**
     * The value is cast without a check, so a target that does not match kind throws
     * ClassCastException at the cast.
     */
    private val target: Any
    /**
     * How payload and extra are read and cast depends on the action; most branches cast them with
     * no null check.
     */
    private val payload: Any?
    private val extra: Any?
    private val kind: Int

    constructor(target: Any, action: Byte, payload: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.action = action
        this.target = target
        this.payload = payload
        this.extra = extra
    }

    /**
     * Manager actions have kind 0 and no extra.
     */
    constructor(manager: ManagerImpl, action: Byte, payload: ManagerBuilderImpl? = null) :
        this(manager, action, payload, null, 0)

    /**
     * Ad actions have kind 1, and data goes into payload.
     */
    constructor(ad: BaseMediationAd, action: Byte, data: Any? = null) :
        this(ad, action, data, null, 1)

    /**
     * For kind 0 the result is Unit whatever the action. For any other kind it is true only when
     * action 22 had a token to destroy.
     */
    override fun call(): Any {
        when (kind) {
            0 -> {
                if (action.toInt() == 15) {
                    val manager = target as ManagerImpl
                    val event = manager.buildInitEvent()
                    val listeners = manager.initListeners
                    // The walk follows the raw linked nodes from head. Next is read before each
                    // callback, so the walk goes on to the next node as it was before that
                    // listener ran.
                    var node = listeners.head as LinkedNode?
                    while (node != null) {
                        val next = node.next as LinkedNode?
                        try {
                            (node.value as InitListener).onInitialized(event)
                        } catch (e: Throwable) {
                            // A throwing listener is logged and skipped, so the listeners after it
                            // are still notified.
                            Log.e("CAS", "From event", e)
                        }
                        node = next
                    }
                    // Listeners stay registered when the connection failed
                    if (event.error != "Connection failed") {
                        // Dropping head unregisters every listener, so a later action 15 notifies
                        // none of them.
                        listeners.head = null
                    }
                }
                return Unit
            }
            else -> {
                val token = payload
                // A null payload gives false even for action 22, and nothing is destroyed.
                return if (action.toInt() == 22 && token != null) {
                    (target as BaseMediationAd).onDestroyMainThread(token)
                    true
                } else false
            }
        }
    }

    override fun run() {
        // Ad actions: every throwable is caught and sent to the ad's warning, so the executor
        // never sees it.
        if (kind != 0) {
            val mediationAd = target as BaseMediationAd
            try {
                when (action.toInt()) {
                    0 -> mediationAd.onRequestSuccess()
                    4 -> (payload as BaseContentWrapper).validate(mediationAd)
                    11 -> try {
                        mediationAd.onRequestMainThread()
                    } catch (e: Throwable) {
                        // A failure inside the request becomes a load failure here, instead of
                        // reaching the generic warning below.
                        mediationAd.onAdFailedToLoad(e.toString(), 0, 360000)
                    }
                    12 -> (payload as BaseContentWrapper).invalidate(
                        mediationAd,
                        extra as Throwable
                    )
                }
            } catch (e: Throwable) {
                // Codes not listed above do nothing, and no warning is logged.
                mediationAd.warning("Action $action exception: $e")
            }
            return
        }

        val manager = target as ManagerImpl
        // Manager actions have no catch, so an exception in these branches reaches the caller.
        // Unknown codes are ignored.
        when (action.toInt()) {
            1 -> {
                preparePublicSettings(manager, payload as ManagerBuilderImpl)
            }
            2 -> {
                val interstitial = manager.interstitial
                // Every state except 4 is reset to 0 before the load starts.
                if (interstitial.state != 4) interstitial.state = 0
                interstitial.loadAd()
            }
            3 -> {
                val rewarded = manager.rewarded
                if (rewarded.state != 4) rewarded.state = 0
                rewarded.loadAd()
            }
            4 -> {
                (payload as FullScreenContentWrapper).show(extra as Activity)
            }
            7 -> {
                val scope = payload as AdType
                val enable = extra as Boolean
                // The bit selects the reaction below: 1 reloads every banner controller, 2 the
                // interstitial and 4 the rewarded.
                val typeBit = scope.toFlag()
                if (enable) {
                    manager.enabledAdTypes = manager.enabledAdTypes or typeBit
                    androidx.appcompat.app.a_2.G0(
                        androidx.appcompat.app.a_2.H0(Services.contextService.getApplication()),
                        manager.enabledAdTypes
                    )
                    // Only enabling starts loads. Disabling clears the bit and cancels nothing
                    // here.
                    if (typeBit == 1) {
                        for (entry in manager.bannersMap) {
                            entry.value.loadAd()
                        }
                    } else if (typeBit == 2) {
                        manager.interstitial.loadAdIfNeeded()
                    } else if (typeBit == 4) {
                        manager.rewarded.loadAdIfNeeded()
                    }
                } else {
                    // Example: with a mask of 7 (0b111), disabling the interstitial bit 2 gives 7
                    // and ~2, which is 5.
                    manager.enabledAdTypes = manager.enabledAdTypes and typeBit.inv()
                }
            }
            11 -> {
                // The extra is read with a safe cast, so anything that is not a ContentWrapper is
                // passed as null.
                createBanner(manager, payload as CASBannerInternal, extra as? ContentWrapper)
            }
            16 -> {
                // Setting this replaces any return-to-app ad already held, whichever manager
                // created it.
                Services.returnToAppAd = ReturnToAppAd(manager, payload as AdCallback)
            }
            17 -> {
                if (Services.returnToAppAd != null) {
                    val returnToApp = Services.returnToAppAd
                    val owner = if (returnToApp != null) {
                        returnToApp.managerRef.reference?.get() as ManagerImpl?
                    } else null
                    // The ad is cleared only when its owner is gone or is this manager, so one
                    // manager cannot remove another manager's ad.
                    if (owner == null || owner == manager) {
                        if (Services.debugMode) Log.d(TAG, "Destroy Return to App Ad")
                        Services.returnToAppAd = null
                    }
                }
            }
            18 -> {
                val returnToApp = Services.returnToAppAd
                // When no return-to-app ad is registered, nothing is marked.
                if (returnToApp != null) {
                    returnToApp.skipNext = true
                    if (Services.debugMode) Log.d(TAG, "The next 'Return to App' ad will be skip")
                }
            }
            19 -> manager.launchTestSuit()
        }
    }

    private fun createBanner(manager: ManagerImpl, banner: CASBannerInternal, content: ContentWrapper?) {
        // There is one controller per banner size, and each banner of that size is attached to it.
        val controller = manager.bannersMap[banner.size]
        if (controller != null) {
            controller.attachBanner(banner, content)
        } else {
            // Before init the new controller gets an empty floor array, but it still uses the
            // current initConfig.
            val floors = if (manager.isInitialized) manager.initConfig.bannerFloors else FloatArray(0)
            val newController = BannerController(AdType.Banner, manager.initConfig, floors, banner.size)
            newController.manager = manager
            if (manager.isInitialized) {
                androidx.appcompat.app.a_2.J0(
                    androidx.appcompat.app.a_2.H0(Services.contextService.getApplication()),
                    com.google.android.play.core.appupdate.b_2.Q(banner.size)
                )
            }
            // Once registered, the next banner of this size reuses the controller instead of
            // creating one.
            manager.bannersMap[banner.size] = newController
            newController.attachBanner(banner, content)
        }
    }

    /**
     * The steps run in this order: mediation extras, consent, init options, network state, session
     * settings, then the configuration request.
     */
    private fun preparePublicSettings(target: ManagerImpl, request: ManagerBuilderImpl) {
        // Apply Mediation Extras Options
        val publicExtras = request.mediationExtras
        val privateExtras = Services.metadata
        if (publicExtras.isNotEmpty()) {
            for ((key, value) in publicExtras) {
                // A public extra overwrites any metadata entry with the same key.
                privateExtras[key] = value
            }
        }

        // Apply Consent Flow Options
        val consentManager = Services.consent
        // Consent options are applied only when a flow exists and the builder gave an option. A
        // disabled option removes the flow.
        consentManager.flow?.let {
            val flowOption = request.consentFlow
            if (flowOption != null) {
                if (flowOption.isEnabled) {
                    val listener = flowOption.listener
                    // A null listener keeps the listener already set on the flow.
                    if (listener != null) {
                        it.listener = listener
                    }
                    it.tagForUnderAgeOfConsent = flowOption.tagForUnderAgeOfConsent
                    it.debugGeography = flowOption.debugGeography
                } else {
                    if (Services.debugMode) Log.d(TAG, "Consent Flow: Auto present disabled")
                    consentManager.flow = null
                }
            }
        }

        val options = request.initOptions
        if (options != null) {
            Services.applyInitOptions(options)
        }

        val application = Services.contextService.getApplication()
        // The network state manager is created only when there is no state yet. If creation fails,
        // the error is logged and init goes on.
        if (Services.networkState.getState() == null) {
            try {
                Services.networkState = NetworkStateManager(application, TaskExecutor.mainThread)
            } catch (e: Throwable) {
                com.bumptech.glide.c_2.A0(e, "NetworkStateManager: ", e)
            }
        }

        // Session settings are applied only once
        val flags = Services.sessionFlags
        // Bit 2 records that session settings were applied. Flags of 0 become 2, and each later
        // action 1 skips this block.
        if ((flags and 2) != 2) {
            Services.sessionFlags = flags or 2
            val device = Services.device
            val testDeviceId = device.testDeviceId
            if (testDeviceId != null) {
                if (AdsGlobal.settings.testDeviceIds.contains(testDeviceId)) {
                    Log.w(TAG, "Test ads mode is activated because your device is listed for testing")
                    // This ORs in 0xC, so flags of 2 become 14.
                    Services.sessionFlags = Services.sessionFlags or 0xC
                } else {
                    Log.i(
                        TAG,
                        "To get test ads on this device, set \nCAS.settings.testDeviceIDs = setOf(\"" + device.testDeviceId + "\")"
                    )
                }
            }
            if (Services.isDemoAdMode()) {
                Log.i(TAG, "Test ads mode is applied to the session")
            }
            // The property must equal "1" exactly to force debug mode.
            if (android.support.v4.media.session.b_2.o0("debug.clever.ads.solutions.enabled") == "1") {
                Log.w(TAG, "Force debug mode by System property")
                Services.sessionFlags = Services.sessionFlags or 0x10
                Services.debugMode = true

                val whitelist = android.support.v4.media.session.b_2.o0("debug.clever.ads.solutions.whitelist")
                    ?.takeUnless { it.isEmpty() || it == "." }
                // A whitelist wins over the filter: every known adapter not named in it is
                // disabled. Example: names A, B, C with whitelist "A,C" disables B. The filter
                // names the adapters to disable directly.
                val disabledAdapters: List<String>? = if (whitelist != null) {
                    val allNames = AdNetworks.allNames().toMutableList()
                    allNames.removeAll(whitelist.split(','))
                    allNames
                } else {
                    android.support.v4.media.session.b_2.o0("debug.clever.ads.solutions.filter")
                        ?.takeUnless { it.isEmpty() || it == "." }
                        ?.split(',')
                }
                if (disabledAdapters != null) {
                    val registry = Services.adapterRegistry
                    for (name in disabledAdapters) {
                        Log.println(Log.WARN, TAG, "Adapter [$name] disabled by System property")
                        // Each disabled name is stored with a null entry in the adapter registry.
                        registry.adapters.put(name, null)
                    }
                }

                val testSuit = android.support.v4.media.session.b_2.o0("debug.clever.ads.solutions.testsuit")
                    ?.takeUnless { it.isEmpty() || it == "." }
                if (testSuit != null) {
                    // "cas" schedules the launcher after 2000 ms, but only when it found an
                    // activity class. Any other value is stored in metadata under OpenTestSuit.
                    if (testSuit == "cas") {
                        val launcher = TestSuiteLauncher(target)
                        if (launcher.activityClass != null) {
                            TaskExecutor.timer.schedule(2000, launcher)
                        }
                    } else {
                        Services.metadata["OpenTestSuit"] = testSuit
                    }
                }
            }
        }

        // This runs on every action 1, even when the session block above was skipped.
        callRemoteTask(target)
    }

    private fun callRemoteTask(target: ManagerImpl) {
        val context = Services.contextService.getApplication().applicationContext
        val cacheKey = com.google.android.play.core.appupdate.b_2.T(target)
        // The cached config comes from the first lookup, or from the second when the first returns
        // null.
        val cache = com.bumptech.glide.d_2.H(context, cacheKey)
            ?: com.bumptech.glide.d_2.J(context, cacheKey)
        // Demo mode builds its config from the testMediationData metadata, or from an empty JSON
        // object. Its version defaults to "0", and any cache is merged in.
        if (Services.isDemoAdMode()) {
            // Demo mode is for testing only
            if (Services.debugMode) Log.d(TAG, "Initialization [DEMO] Ad configuration applied for Test only")
            val testData = try {
                Services.metadata["testMediationData"] as String?
            } catch (e: Throwable) {
                com.bumptech.glide.c_2.A0(e, "Get CAS Metadata: ", e)
                null
            }
            val demoConfig = if (!testData.isNullOrEmpty()) {
                InitConfig(JSONObject(testData))
            } else {
                InitConfig(JSONObject())
            }
            if (demoConfig.version == null) {
                demoConfig.version = "0"
            }
            target.initConfig = demoConfig
            if (cache != null) {
                demoConfig.merge(cache)
            }
            val managerIDs = target.mediationIDs
            if (target.mediateManager == null) {
                target.mediateManager = DemoMediation()
            }
            // IDs that contain '.' do not return here, so they go on to the remote request even in
            // demo mode.
            if (!managerIDs.contains('.')) {
                target.initAdAgentsAndStartMain(null, null)
                return
            }
        } else if (cache != null) {
            target.initConfig = cache

            // An invalid cache is still kept as initConfig, but the remote request is made anyway.
            if (cache.isValid) {
                if (Services.debugMode) Log.d(TAG, "Initialization: remote configuration applied from cache")

                target.initAdAgentsAndStartMain(cache, null)
                return
            }
        } else {
            // Without a cache, an empty config stays in place until the request completes.
            target.initConfig = InitConfig(JSONObject())
        }
        try {
            val remoteTask = ConfigRequest(context, target)
            try {
                val managerId = target.mediationIDs
                remoteTask.build(context, target.enabledAdTypes, managerId)
            } catch (invalidRequest: Throwable) {
                Log.e(
                    TAG,
                    "Initialization. Invalid request body, try create GET request: " + invalidRequest.javaClass.name,
                    invalidRequest
                )
                val managerId = target.mediationIDs
                val requestBuilder = remoteTask.http.builder
                if (requestBuilder != null) {
                    requestBuilder.g(
                        "https://config.example/Scr/cas.php?platform=0&bundle=$managerId&hash=" +
                            ConfigRequest.hash(managerId)
                    )
                    requestBuilder.e("GET", null)
                }
            }
            remoteTask.run()
        } catch (configError: Throwable) {
            com.bumptech.glide.c_2.A0(configError, "Initialization. Invalid request body: ", configError)
            target.initAdAgentsAndStartMain(cache, "Verification failed")
        }
    }
}
