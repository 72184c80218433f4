package com.velvovik.internal.impl

import android.app.Activity
import android.util.Log
import com.velvovik.internal.content.FullscreenAdPresenter as FullScreenContentWrapper
import com.velvovik.internal.services.Services
import com.velvovik.internal.impl.AdsControllerImpl as ManagerImpl
import com.velvovik.internal.impl.g_2 as ManagerBuilderImpl
import demo.DemoMediation
import events.InitListener
import java.util.concurrent.Callable

private const val TAG = "CAS.AI"

/**
 * Copy of the first-commit file (kept whole under src/excluded/java/) with the manager actions the
 * ad jobs reach: 1 init (consent option, demo configuration), 2 interstitial load, 4 show, 11
 * banner (from the demo mediation), 15 init listeners. Left out: the mediation-ad kind (1), the
 * banner controllers, the rewarded, return-to-app and test-suite actions, which need the SDK's
 * unwritten content, banner and network classes.
 */
internal class ManagerActionTask : Runnable, Callable<Any> {

    private val action: Byte
    private val target: Any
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

    constructor(manager: ManagerImpl, action: Byte, payload: ManagerBuilderImpl? = null) :
        this(manager, action, payload, null, 0)

    override fun call(): Any {
        when (kind) {
            0 -> {
                if (action.toInt() == 15) {
                    val manager = target as ManagerImpl
                    val event = manager.getStatusCheck()
                    val listeners = manager.initListener
                    // The list is copied before the callbacks run, so a listener that unlinks
                    // itself does not cut the walk short.
                    for (node in ArrayList(listeners)) {
                        try {
                            (node as InitListener).onInitialized(event)
                        } catch (e: Throwable) {
                            Log.e("CAS", "From event", e)
                        }
                    }
                    // Listeners stay registered when the connection failed
                    if (event.c != "Connection failed") {
                        listeners.clear()
                    }
                }
                return Unit
            }
            else -> return false
        }
    }

    override fun run() {
        val manager = target as ManagerImpl
        when (action.toInt()) {
            1 -> {
                preparePublicSettings(manager, payload as ManagerBuilderImpl)
            }
            2 -> {
                val interstitial = manager.interstitialUnit
                // State 4 is kept as it is; any other state is reset to 0 before loading again.
                if (interstitial.state != 4) interstitial.state = 0
                interstitial.load()
            }
            4 -> {
                (payload as FullScreenContentWrapper).show(extra as Activity?)
            }
            11 -> {
                createBanner(manager, payload as BaseBannerView)
            }
        }
    }

    private fun createBanner(manager: ManagerImpl, banner: BaseBannerView) {
        // Without the demo mediation (before init) the banner is told it is not loading, so a
        // later visibility change asks again.
        val demo = manager.mediateManager
        if (demo == null) {
            banner.loaded = false
            return
        }
        demo.loadBanner(banner.context) { banner.attachAd(it) }
    }

    private fun preparePublicSettings(target: ManagerImpl, request: ManagerBuilderImpl) {
        // Apply Consent Flow Options
        val flowOption = request.f
        if (flowOption != null && !flowOption.isEnabled) {
            if (Services.debugMode) Log.d(TAG, "Consent Flow: Auto present disabled")
            // Turning the flow off removes the consent flow for the whole process, not
            // just this manager.
            Services.consentFlowEnabled = false
        }

        callRemoteTask(target)
    }

    private fun callRemoteTask(target: ManagerImpl) {
        if (Services.isDemoAdMode()) {
            // Demo mode is for testing only
            if (Services.debugMode) Log.d(TAG, "Initialization [DEMO] Ad configuration applied for Test only")
            val managerIDs = target.getUnitId()
            if (target.mediateManager == null) {
                target.mediateManager = DemoMediation()
            }
            // Without a '.' in the IDs the demo config is used straight away and no remote request
            // is sent.
            if (!managerIDs.contains('.')) {
                target.applyRemoteSettings(null, null)
                return
            }
        }
        // The remote configuration request (https://config.example/Scr/cas.php?platform=0&bundle=
        // <id>&hash=...) needs the SDK's unwritten ConfigRequest; init goes on without it.
        target.applyRemoteSettings(null, "Verification failed")
    }
}
