/*
 * Base class for a consent flow managed by Services.consentManager. Every entry point acts only
 * while this flow is the manager's currentFlow. Because the class is a Runnable, run can be posted
 * again: it calls startFlow until isConsentReady is set, then showForm. finishStep decides whether
 * to keep the flow alive, retry after a delay or finish through the manager, and
 * switchToSimpleGdpr swaps in a SimpleGdprFlow that carries over the same settings.
 */
package com.velvovik.internal.consent

import callbacks.ConsentCallback
import android.app.Activity
import android.util.Log
import com.velvovik.internal.content.FullscreenAdPresenter
import com.velvovik.internal.services.Services
import com.velvovik.sdk.base.TaskExecutor

internal abstract class ConsentFlow : Runnable {

    var isConsentReady: Boolean = false

    var forceTesting: Boolean = false
    var keepActivity: Boolean = true

    // Debug geography for UMP, 1 is EEA
    var step = 1

    /**
     * finishStep(11) uses up one retry per call, each retry being posted one second later.
     */
    var retryCount = 0

    var activity: Activity? = null
    var callback: ConsentCallback? = null

    abstract fun startFlow()

    abstract fun showForm()

    override fun run() {
        if (Services.consentManager.currentFlow == this) {
            if (isConsentReady) showForm()
            else startFlow()
        }
    }

    /**
     * The stored activity is tried before the tracker's current one. Every rejection finishes the
     * step with code 12, and an accepted activity is cached for later calls.
     */
    fun findActivity(): Activity? {
        var current = activity
        if (current == null) current = Services.activityTracker.currentActivity()
        if (current == null) {
            Log.println(Log.ERROR, "CAS.AI", "Consent Flow: Activity is null")
            finishStep(12)
            return null
        }
        if (current.window == null) {
            Log.println(Log.ERROR, "CAS.AI", "Consent Flow: Activity with null windows is passed in.")
            finishStep(12)
            return null
        }
        if (current.isDestroyed) {
            Log.println(Log.ERROR, "CAS.AI", "Consent Flow: Activity is destroyed")
            finishStep(12)
            return null
        }
        // Refuses to show consent while a fullscreen ad is presented or the Google Mobile Ads
        // AdActivity is on top.
        if (FullscreenAdPresenter.current != null
            || current.javaClass.name == "com.google.android.gms.ads.AdActivity"
        ) {
            Log.println(Log.WARN, "CAS.AI", "Consent Flow: Fullscreen Ad is visible")
            finishStep(12)
            return null
        }
        activity = current
        return current
    }

    /**
     * Code 12 with keepActivity set only drops the activity and leaves the flow current. Code 11
     * with retries left reposts run after 1000 ms. Any other outcome reports to the manager and
     * clears activity and callback. With retryCount 2, two code-11 calls repost and the third
     * finishes.
     */
    open fun finishStep(code: Int) {
        val manager = Services.consentManager
        if (manager.currentFlow == this) {
            when (code) {
                12 -> if (keepActivity) {
                    activity = null
                    return
                }

                11 -> {
                    val retries = retryCount
                    if (retries > 0) {
                        retryCount = retries - 1
                        TaskExecutor.main.postDelayed(1000, this)
                        return
                    }
                }
            }

            manager.onFlowFinished(code, callback)
            activity = null
            callback = null
        }
    }

    fun switchToSimpleGdpr() {
        val manager = Services.consentManager
        if (manager.currentFlow == this) {
            // A flow that is already simple GDPR finishes with code 10 instead of creating another
            // one.
            if (this is SimpleGdprFlow) {
                manager.onFlowFinished(10, callback)
            } else {
                manager.flowState = 1
                if (Services.isDebug) Log.println(
                    Log.DEBUG,
                    "CAS.AI",
                    "Consent Flow: Create Simple GDPR platform"
                )

                SimpleGdprFlow().also {
                    it.callback = callback
                    it.activity = activity
                    it.keepActivity = keepActivity
                    it.forceTesting = forceTesting
                    it.step = step
                    it.retryCount = retryCount
                    // The new flow is made current before run, since run acts only for the current
                    // flow.
                    manager.currentFlow = it
                    it.run()
                }
            }
        }
    }
}
