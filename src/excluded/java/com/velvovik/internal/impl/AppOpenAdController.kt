/*
 * Manages one app-open ad for a manager id. onMediationInitialized resolves an ad unit id, asks
 * the network wrapper for an adapter, stores it in adapter and posts a load task. showAd later
 * takes the adapter's appOpenAd, attaches callbacks and shows it. Setup failures go to any waiting
 * pendingShow request through dispatchPendingError. Show-time failures are logged and sent to
 * listener through dispatchError. adapter is the shared state between the two paths: showAd
 * reports not ready until onMediationInitialized has set it and its appOpenAd is non-null.
 */
package com.velvovik.internal.impl

import ads.AdController
import ads.AdInfo
import ads.AdManager
import ads.AdResultListener
import ads.CASError
import android.app.Activity
import android.content.Context
import android.util.Log
import com.velvovik.adapters.admob.AppOpenAdapter
import com.velvovik.adapters.exchange.rendering.views.webview.mraid.CallbackRunnable
import com.velvovik.internal.AdHandler
import com.velvovik.internal.content.ShownAdInfo
import com.velvovik.internal.services.Services
import com.velvovik.mediation.MediationCallback
import com.velvovik.mediation.MediationListener
import com.velvovik.mediation.NetworkAdapter
import com.velvovik.sdk.base.TaskExecutor
import events.PaidEventListener
import keys.ManagerKey
import listeners.FullScreenCallback
import listeners.ResultListener
import requests.AdRequest
import tasks.AdLoadTask
import utils.AdUtils

internal class AppOpenAdController(@JvmField val managerId: String) : AdController(),
    MediationListener, AdResultListener, AdHandler {

    @JvmField
    var manager: AdManager? = null
    @JvmField
    var listener: ResultListener? = null

    @JvmField
    var adapter: MediationCallback? = null
    @JvmField
    var pendingShow: AdRequest? = null
    @JvmField
    var context: Context? = null

    override fun getIdentifier(): String {
        throw NullPointerException()
    }

    fun showAd(activity: Activity) {
        val adapter = adapter
        val errorNotReadyToShow = com.google.android.play.core.appupdate.b_2.S(1001)
        if (adapter != null) {
            val appOpenAdapter = adapter as AppOpenAdapter
            if (appOpenAdapter.appOpenAd != null) {
                val adManager = manager
                // A blocked show returns its own error before the ad is touched, so the loaded ad
                // stays stored and a later call can still show it.
                if (adManager != null && adManager.isShowBlocked()) {
                    dispatchError(com.google.android.play.core.appupdate.b_2.S(2002))
                    return
                }
                if (Services.debug) {
                    com.google.android.play.core.appupdate.b_2.U(3, "AppOpenAd", ": Begin show adapter ad")
                }
                val ad = appOpenAdapter.appOpenAd
                // appOpenAd is cleared before show, so each loaded ad is shown at most once. Later
                // calls report not ready until something sets appOpenAd again.
                ad?.run {
                    appOpenAdapter.appOpenAd = null
                    setFullScreenContentCallback(FullScreenCallback(2, this@AppOpenAdController, appOpenAdapter))
                    setOnPaidEventListener(PaidEventListener(22, appOpenAdapter, this@AppOpenAdController))
                    setImmersiveMode(false)
                    show(activity)
                } ?: dispatchError(errorNotReadyToShow)
                return
            }
        }
        dispatchError(errorNotReadyToShow)
    }

    override fun dispatchError(errorMessage: String) {
        AdUtils.log(6, "AppOpenAd", errorMessage)
        // The listener always gets the same fixed code; errorMessage itself only goes to the log.
        listener?.onAdFailedToShow(com.google.android.play.core.appupdate.b_2.S(0))
    }

    override fun onComplete() {

    }

    override fun onAdLoadedEvent(ad: AdInfo) {
        listener?.onAdLoaded(ad)
    }

    override fun onAdShown(ad: AdInfo) {
        val info = ShownAdInfo(
            ad.adType, ad.network, ad.identifier,
            ad.creativeIdentifier, ad.priceAccuracy, ad.cpm / 1000.0
        )
        // The impression is recorded first. The listener is told only when it also implements
        // AdResultListener; any other listener gets nothing.
        Services.onAdImpression(info, "AppOpen")
        (listener as? AdResultListener)?.onAdShown(info)
    }

    override fun onClosed() {

    }

    override fun onAdHidden() {

    }

    override fun onMediationInitialized(wrapper: NetworkAdapter) {
        // The stored context is used once and then cleared. When none was stored, the current
        // context from Services is used.
        val context = context ?: Services.contextProvider.currentContext()
        this.context = null
        val manager = manager as? LockState ?: Services.managers[managerId]?.get()
        // A configured manager's own settings supply the unit id. Without a manager, the id is
        // read by manager key from the first lookup, and the second lookup is tried when the first
        // gives null.
        val adUnitId: String? = if (managerId == "demo" || manager != null && Services.isTestAdMode())
            "0"
        else if (manager != null) manager.managerSettings.appOpenUnitId
        else run {
            val key = com.google.android.play.core.appupdate.b_2.T(ManagerKey(managerId))
            (com.bumptech.glide.d_2.H(context, key)
                ?: com.bumptech.glide.d_2.J(context, key))?.appOpenUnitId
        }
        // The id must be non-empty and contain '/', so an id such as "abc" is rejected with
        // CASError(6).
        if (adUnitId.isNullOrEmpty() || !adUnitId.contains('/')) {
            Log.w("CAS.AI", "AppOpenAd: Invalid AdUnit ID $adUnitId")
            dispatchPendingError(CASError(6))
            return
        }

        // Each failed check only notifies the pending show request and returns, leaving adapter as
        // it was.
        if (!wrapper.isInitialized()) {
            Log.w("CAS.AI", "AppOpenAd: Adapter initialization failed")
            dispatchPendingError(CASError(0))
            return
        }

        val adapter = wrapper.initAppOpenAd(adUnitId, this)
        if (adapter == null) {
            Log.w("CAS.AI", "AppOpenAd: Adapter not supported required format")
            dispatchPendingError(CASError(0))
            return
        }
        if (Services.debug) Log.d("CAS.AI", "AppOpenAd: Adapter initialized")

        this.adapter = adapter

        // Posting with zero delay runs the load on the main executor after this callback returns.
        TaskExecutor.main.postDelayed(0, AdLoadTask(10, this, adapter, context))
    }

    /**
     * pendingShow is cleared before the post, so a waiting request fails at most once. With no
     * request waiting, the error is dropped.
     */
    fun dispatchPendingError(error: CASError) {
        val pendingShow = pendingShow
        if (pendingShow != null) {
            this.pendingShow = null
            TaskExecutor.main.postDelayed(0, CallbackRunnable(11, pendingShow, error))
        }
    }
}
