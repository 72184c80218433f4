package com.velvovik.internal.content

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.PlaceholderAd
import com.velvovik.internal.mediation.MediationController
import com.velvovik.internal.services.Services
import o2.c_2 as AdSettings
import o2.e_2

/**
 * Copy of the first-commit file (kept whole under src/excluded/java/) with the roles the
 * interstitial job reaches: show the ready ad of the controller, report shown, closed and failed
 * to the show callback, then load the next ad. Left out: the integration report, session tracking
 * and analytics, which need the SDK's unwritten network list and services.
 */
class FullscreenAdPresenter(
    val controller: MediationController,
    val adSettings: AdSettings?
) : FullScreenContentCallback(), e_2 {

    var shownAt = 0L
    var requestId = 0
    var agent: PlaceholderAd? = null

    override fun getNetwork(): String = "Demo"

    override fun onAdShowedFullScreenContent() {
        adSettings?.e(this)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        if (this != current) return
        reset()
        failShow(adError.code, adError.message)
        controller.state = 0
        controller.load()
    }

    override fun onAdDismissedFullScreenContent() {
        // A close from a presenter that is no longer current is dropped, so a stale callback can't
        // reset state or fire listener events twice.
        if (this != current) return
        reset()
        // Interstitials always report completion on close
        adSettings?.onComplete()
        adSettings?.onClosed()
        controller.state = 0
        controller.load()
    }

    /**
     * Code 0 is not printed to the debug log, but listeners still get event 3 for it.
     */
    fun failShow(code: Int, message: String?) {
        val errorMessage = message ?: "Error $code"
        if (code != 0 && Services.debugMode) {
            Log.println(Log.DEBUG, "CAS.AI", controller.logTag() + ": Show Failed: $errorMessage")
        }
        adSettings?.d(errorMessage)
    }

    fun show(activity: Activity?) {
        controller.manager ?: return
        if (activity == null) {
            Log.println(Log.ERROR, "CAS.AI", controller.logTag() + ": Activity to present ads are lost")
            failShow(0, "NoContext")
            return
        }
        shownAt = System.currentTimeMillis()
        val showAgent = controller.takeBestAd() as PlaceholderAd?
        if (showAgent != null) {
            present(showAgent, activity)
            return
        }
        failShow(1001, "Ad are not ready")
        controller.load()
    }

    fun present(agent: PlaceholderAd, activity: Activity) {
        // This becomes current before the agent is shown, so callbacks that arrive during show
        // pass the current check.
        current = this
        this.agent = agent
        agent.setFullScreenContentCallback(this)
        agent.show(activity)
    }

    fun reset() {
        current = null
        agent = null
    }

    companion object {
        var current: FullscreenAdPresenter? = null
    }
}
