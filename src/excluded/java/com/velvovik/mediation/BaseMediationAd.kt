/*
 * Common base for one mediated ad from a network. It keeps weak links to a content listener and a
 * load listener, a price, and the routing of load, show, click, reward and revenue events to them.
 * initManager must run first: it sets the manager, network info and price, and logging stays
 * silent until a manager is set. A load starts in beginRequest, which calls the subclass's
 * requestAd. The network answers through onAdLoaded or onAdFailedToLoad, which queue tasks, and
 * the request ends in onRequestSuccess or onRequestFailed, which notify the manager and the load
 * listener. The many overloads taking network SDK types just forward to the generic event methods.
 */
package com.velvovik.mediation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.util.Log
import ads.AdPaidCallback
import callbacks.CallbackDispatcher
import com.applovin.sdk.AppLovinAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.velvovik.adapters.exchange.rendering.video.WeakReferenceHolder
import com.velvovik.internal.content.AdContentController
import com.velvovik.internal.content.ShownAdInfo
import com.velvovik.internal.impl.InvalidAdapter
import com.velvovik.internal.impl.ManagerActionTask
import com.velvovik.internal.mediation.BidResultListener
import com.velvovik.internal.mediation.BiddingHost
import com.velvovik.internal.mediation.NetworkInfo2
import com.velvovik.internal.services.Services
import com.velvovik.sdk.base.TaskExecutor
import com.velvovik.sdk.nativead.NativeAd2
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.google.android.play.core.appupdate.b_2
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.unity3d.services.banners.BannerView
import settings.DebugSettings
import java.lang.ref.WeakReference

abstract class BaseMediationAd(
    placementId: String
) : BaseAdInstance(placementId, NetworkInfo2()), LockState {

    /**
     * Listeners are held through WeakReference, so this ad does not keep them alive, and the
     * getters return null once a listener is collected or cleared.
     */
    private val contentListenerRef = WeakReferenceHolder(null)
    private val loadListenerRef = WeakReferenceHolder(null)

    internal var contentListener: AdContentController?
        get() = contentListenerRef.reference?.get() as AdContentController?
        set(value) {
            contentListenerRef.reference = value?.let { WeakReference(it) }
        }

    internal var loadListener: BidResultListener?
        get() = loadListenerRef.reference?.get() as BidResultListener?
        set(value) {
            loadListenerRef.reference = value?.let { WeakReference(it) }
        }

    /**
     * Stays -1.0 until initManager receives a price above -0.1; setFooterECPM sets it to -0.1.
     */
    final override var cpm: Double = -1.0

    /**
     * Set by onAdShownNotPaid when a show is reported before its payment.
     */
    var isWaitForPayments = false

    var isShowWithoutNetwork: Boolean = true

    abstract fun requestAd()

    abstract fun showAd(activity: Activity)

    // Ads that call initNetwork must override this callback.
    override fun onMediationInitialized(wrapper: NetworkAdapter) {
        TODO()
    }

    final override fun beginRequest() {
        super.beginRequest()
        // A missing load listener only logs a warning; the request still goes ahead.
        loadListener.let {
            if (it == null) {
                warning("Request listener not set")
            }
        }
        requestAd()
    }

    override fun disposeAd() {
        super.disposeAd()
        contentListener = null
        loadListener = null
        log("Disposed", true)
    }

    final override fun onRequestTimeout() {
        // A timeout tells the manager the request is done and the load listener that it failed;
        // the content listener is not told here.
        super.onRequestTimeout()
        log("Load timeout", true)
        manager?.onRequestCompleted(this)
        loadListener?.onLoadFailed(this)
    }

    final override fun onRequestFailed(message: String, code: Int, reason: Int) {
        log("Failed to load: $message [${lastResponseTime} ms]", true)
        super.onRequestFailed(message, code, reason)
        manager?.onRequestCompleted(this)
        val contentDelegate = contentListener
        val requestListener = loadListener

        // A non-banner ad with a content listener reports onAdFailed to it and returns without
        // telling the load listener. With no content listener, b_2.Y runs first and then the load
        // listener is told. A banner with a content listener goes straight to the load listener.
        if (this !is BaseBannerAd || contentDelegate == null) {
            if (contentDelegate != null) {
                // Code 2 is wrapped as Error, and any other code as IllegalStateException.
                contentDelegate.onAdFailed(this, if (code == 2) Error(message) else IllegalStateException(message))
                return
            }
            b_2.Y(this)
        }
        requestListener?.onLoadFailed(this)
    }

    fun onRequestSuccess() {
        log("Loaded [${lastResponseTime} ms]")
        // Status 71 is kept as it is; otherwise the error is cleared and the status is set to 3,
        // the value the base isAdCached checks.
        if (statusCode != 71) {
            error = ""
            statusCode = 3
        }
        retryDelay = b_2.P(DebugSettings)
        nextRequestTime = 0
        // A subclass's isAdCached can still refuse, as a banner with no view does, so the load is
        // turned into a failure instead of a success.
        if (!isAdCached()) {
            onRequestFailed("Loaded but not cached", 0, -1)
            return
        }
        manager?.onRequestCompleted(this)
        loadListener?.onLoadSuccess(this)
    }

    open fun isAdCached(): Boolean {
        return statusCode == 3
    }

    internal open fun initManager(
        manager: BiddingHost,
        dynamicCPM: Double,
        netInfo: AdapterInfo
    ) {
        error = ""
        this.manager = manager
        this.networkInfo = netInfo
        // Only a price above -0.1 replaces cpm: 0.0 is taken, while -0.1 or -1.0 keeps the current
        // value.
        if (dynamicCPM > -0.1) {
            cpm = dynamicCPM
        }
    }

    /**
     * Every path reaches onMediationInitialized or starts the adapter. A missing adapter passes an
     * InvalidAdapter, and an initialized one passes itself. Otherwise the adapter is initialized
     * with this ad passed in, and any callback is left to it.
     */
    fun initNetwork(net: String) {
        val adapter = Services.adapters.findAdapter(net)
        if (adapter == null) {
            onMediationInitialized(InvalidAdapter(net, "Not found"))
        } else if (adapter.isInitialized()) {
            onMediationInitialized(adapter)
        } else {
            log("Wait end of initialization $net")
            adapter.initialize(this)
        }
    }

    fun setFooterECPM() {
        cpm = -0.1
        priceAccuracy = 2
    }

    fun onAdFailedToLoad(code: Int) {
        onAdFailedToLoad(null, code, -1)
    }

    open fun onAdFailedToLoad(error: String?, code: Int, delay: Int = -1) {
        val task = RequestFailedTask(this, error, code, delay)
        // A delay of 0 posts the task to the background executor with no wait; any other value, -1
        // by default, hands it to TaskExecutor.execute.
        if (delay == 0) TaskExecutor.background.post(0, task) else TaskExecutor.execute(task)
    }

    fun logAnalytics(eventName: String, content: Bundle) {
        val logEvents = Services.analytics
        // Flag 8 turns analytics events off
        if (logEvents.flags and 8 != 8) {
            logEvents.logEvent(content, eventName)
        }
    }

    fun destroyMainThread(target: Any?) {
        if (target != null) {
            try {
                // The destroy task is posted to the main thread after 15 ms; an error while
                // posting is logged as a warning, not thrown.
                TaskExecutor.postMain(15L, ManagerActionTask(this, 22, target, 4))
            } catch (e: Throwable) {
                warning(e.toString())
            }
        }
    }

    open fun onDestroyMainThread(target: Any) {
    }

    fun findActivity(): Activity {
        // An Activity from the manager wins, then the stored activity reference; if both are
        // missing, ActivityNotFoundException is thrown.
        val enabledActivity = manager?.context
        if (enabledActivity is Activity) return enabledActivity
        return Services.contextService.activityRef.get()
            ?: throw ActivityNotFoundException()
    }

    val context: Context
        get() = manager?.context ?: Services.contextService.getContext()

    open fun onRequestMainThread() {
    }

    fun requestMainThread() {
        TaskExecutor.main.post(0, ManagerActionTask(this, 11, null, 6))
    }

    open fun onAdShownNotPaid() {
        isWaitForPayments = true
        // Like onAdShown, but it first marks the ad as waiting for payment.
        contentListener?.onAdShown(this)
    }

    open fun onAdOpened() {
        onAdShown()
    }

    open fun onAdShown() {
        contentListener?.onAdShown(this)
    }

    open fun onAdShowed() {
        onAdShown()
    }

    open fun onAdRewarded() {
        onAdCompleted()
    }

    fun onAdCompleted() {
        contentListener?.onAdCompleted()
    }

    open fun onAdDismissed() {
        onAdClosed()
    }

    open fun onAdClosed() {
        contentListener?.also {
            // The close is passed on after a 200 ms delay, and only while a content listener is
            // set.
            TaskExecutor.postDelayed(200, ManagerActionTask(this, 4, it, 4))
        }
    }

    fun onAdFailedToShow(error: Throwable) {
        contentListener?.also {
            // A show failure is handed to a task with the listener and the error; with no listener
            // it is only logged.
            TaskExecutor.execute(ManagerActionTask(this, 12, it, error, 1))
        } ?: warning("Show failed skipped because Content Listener is Null")
    }

    fun onAdClicked() {
        contentListener?.let {
            log("Click")
            CallbackDispatcher(it.callback).dispatch(0, Unit)
            // The click event is sent only once per impression
            val flags = it.flags
            if (flags and 8 != 8) {
                it.flags = flags or 8
                it.sendEvent("Click", this)
            }
        }
    }

    open fun onAdImpression() {
        onAdRevenuePaid()
    }

    open fun onAdLoaded() {
        TaskExecutor.execute(ManagerActionTask(this, 0, null, 6))
    }

    fun onAdNotReadyToShow() {
        onAdFailedToShow(Error("Ad not ready"))
    }

    fun warning(message: String) {
        val currentManager = manager
        // Like log, warnings are dropped while no manager is set, but unlike log they do not need
        // debug mode.
        if (currentManager != null) Log.println(
            Log.WARN,
            "CAS.AI",
            "${currentManager.getLogTag()} [${(networkInfo as NetworkInfo2).getDisplayName()}] $message"
        )
    }

    fun log(message: String) {
        log(message, false)
    }

    fun log(message: String, verbose: Boolean) {
        val currentManager = manager
        if (currentManager != null && Services.debugMode) {
            val priority = if (verbose) Log.VERBOSE else Log.DEBUG
            Log.println(
                priority,
                "CAS.AI",
                "${currentManager.getLogTag()} [${(networkInfo as NetworkInfo2).getDisplayName()}] $message"
            )
        }
    }

    fun onAdRevenuePaid(value: Double, precision: Int) {
        val listener = contentListener ?: return
        // No revenue is reported while the listener has flag 2 set.
        if (listener.flags and 2 == 2) return
        val info = if (value > 0) {
            // cpm is per thousand impressions, so cpm 2.0 gives 0.002 each. A value of 0.0015
            // falls short by 0.0005, which is more than a fifth (0.0004), so it is logged.
            val totalCPM = cpm / 1000
            if (totalCPM - value > totalCPM / 5) {
                log("Revenue fell more than 10%")
            }
            ShownAdInfo(
                adType,
                network,
                identifier,
                creativeIdentifier,
                precision,
                value
            )
        } else {
            // A value of zero or less falls back to a ShownAdInfo built from this ad with 0.0 and
            // 2.
            ShownAdInfo(this, 0.0, 2)
        }

        listener.onAdRevenuePaid(this, info)

        val source = listener.callback
        if (source is AdPaidCallback) {
            // The paid event also reaches the app's callback when that callback implements
            // AdPaidCallback.
            CallbackDispatcher(source).dispatch(6, info)
        }
    }

    fun onAdRevenuePaid() {
        val listener = contentListener ?: return
        if (listener.flags and 2 == 2) return

        // Without a reported value, the info is built from this ad alone.
        val info = ShownAdInfo(this)
        listener.onAdRevenuePaid(this, info)

        val source = listener.callback
        if (source is AdPaidCallback) {
            CallbackDispatcher(source).dispatch(6, info)
        }
    }

    /**
     * The network SDK callbacks from here down map straight onto the generic load, show, click,
     * close, reward and revenue methods. Some show-style ones, such as onBannerShown, report
     * revenue instead of a show.
     */
    open fun adClicked(ad: AppLovinAd?) {
        onAdClicked()
    }

    open fun adDisplayed(ad: AppLovinAd?) {
        onAdShown()
    }

    open fun adHidden(ad: AppLovinAd?) {
        onAdClosed()
    }

    open fun adReceived(ad: AppLovinAd?) {
        onAdLoaded()
    }

    open fun onAdClick(campaign: Campaign?) {
        onAdClicked()
    }

    open fun onBannerShown(view: BannerView?) {
        onAdRevenuePaid()
    }

    open fun onBannerLoaded(view: BannerView?) {
        onAdLoaded()
    }

    open fun onBannerClick(view: BannerView?) {
        onAdClicked()
    }

    open fun onAdClicked(spot: InneractiveAdSpot?) {
        onAdClicked()
    }

    open fun onUnityAdsAdLoaded(placementId: String?) {
        onAdLoaded()
    }

    open fun onUnityAdsShowStart(placementId: String?) {
        onAdShown()
    }

    open fun onUnityAdsShowClick(placementId: String?) {
        onAdClicked()
    }

    open fun onInneractiveSuccessfulAdRequest(spot: InneractiveAdSpot?) {
        onAdLoaded()
    }

    open fun onLoggingImpression(adFormat: Int) {
        onAdRevenuePaid()
    }

    open fun onUserEarnedReward(item: PAGRewardItem?) {
        onAdCompleted()
    }

    open fun onAdDismissed(spot: InneractiveAdSpot?) {
        onAdClosed()
    }

    open fun onAdClicked(ids: MBridgeIds?) {
        onAdClicked()
    }

    open fun userRewardVerified(ad: AppLovinAd?, response: Map<*, *>?) {
        onAdCompleted()
    }

    open fun onAdRewarded(spot: InneractiveAdSpot?) {
        onAdCompleted()
    }

    open fun onAdClicked(info: AdInfo?) {
        onAdClicked()
    }

    open fun onAdRewarded(ad: Placement?, rewardData: AdInfo?) {
        onAdCompleted()
    }

    open fun onAdClicked(ad: Placement?, info: AdInfo?) {
        onAdClicked()
    }

    open fun onLogImpression(ad: MBridgeIds?) {
        onAdRevenuePaid()
    }

    open fun onNativeAdLoaded(ad: NativeAd2) {
        onAdLoaded()
    }

    open fun onVideoAdClicked(ids: MBridgeIds?) {
        onAdClicked()
    }

    open fun onClick(ids: MBridgeIds?) {
        onAdClicked()
    }

    open fun onAdShow(ids: MBridgeIds?) {
        onAdShown()
    }

    open fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
        onAdClosed()
    }
}
