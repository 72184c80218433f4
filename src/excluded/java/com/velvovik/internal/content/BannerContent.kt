/*
 * Links one banner agent to the BannerView that hosts it and drives that view's refresh loop. The
 * constructor registers this object as the agent's content and load listener and as its own show
 * listener, and it forwards clicks and shows to the container's adListener. A CallHandler
 * schedules run as a CancelableTask. Each tick that is not paused counts toward the container's
 * refreshInterval and calls loadNext once the interval is reached. cancel, hideAd and
 * detachContainer stop the loop, and detachContainer also hides and pauses the view and runs
 * impression completion on TaskExecutor.
 */
package com.velvovik.internal.content

import android.view.View
import com.velvovik.adapters.exchange.rendering.video.WeakRefHolder
import com.velvovik.internal.impl.BannerView
import com.velvovik.internal.impl.CallHandler
import com.velvovik.internal.mediation.BidResultListener
import com.velvovik.internal.mediation.MediationController
import com.velvovik.internal.services.Services
import com.velvovik.mediation.BaseBannerAd
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.sdk.base.CancelableTask
import com.velvovik.sdk.base.TaskExecutor
import ads.AdData
import ads.AdListener
import ads.AdScope
import java.util.concurrent.atomic.AtomicBoolean

internal class BannerContent(
    @JvmField val agent: BaseBannerAd,
    controller: MediationController
) : AdContentController(controller, null), AdListener, CancelableTask, BidResultListener {

    /**
     * A weak reference keeps this object from holding the view alive. It becomes null once the
     * view is detached or collected.
     */
    @JvmField
    val containerRef = WeakRefHolder<BannerView>(null)
    /**
     * True while the refresh loop runs. cancel and run use getAndSet so that only one caller acts
     * on the change from running to stopped.
     */
    @JvmField
    val refreshActive = AtomicBoolean(false)

    /**
     * The number of counted ticks since the last refresh or reset.
     */
    @Volatile
    @JvmField
    var refreshCount = 0

    @JvmField
    var refreshHandler: CallHandler? = null

    init {
        agent.contentListener = this
        agent.loadListener = this
        listener = this
    }

    override fun isActive(): Boolean {
        return refreshActive.get()
    }

    override fun cancel() {
        // Only the first cancel after activation logs and removes the pending callbacks; later
        // calls return at once.
        val wasActive = refreshActive.getAndSet(false)
        if (!wasActive) return
        agent.log("Refresh loop canceled", true)
        refreshHandler?.let {
            it.removeCallbacks(this)
            refreshHandler = null
        }
    }

    override fun onAdEnded(agent: BaseMediationAd) {
        if (this.agent != agent) return
        agent.log("The ad has ended, the next ad is loading")
        // The load listener is dropped before the container reloads, so this content stops
        // receiving load results.
        agent.loadListener = null
        containerRef.ref?.reloadAd(1001, true)
    }

    override fun onAdRefreshed(agent: BaseMediationAd) {
        if (this.agent != agent) return
        // A refreshable agent is only logged. Any other agent is attached to the container again,
        // and errors from that are caught and logged.
        if (agent.refreshable) {
            agent.log("The ad was refreshed outside of CAS control")
        } else {
            agent.log("The ad refresh interval has been reset", true)
            try {
                containerRef.ref?.attachAd(agent, controller)
            } catch (e: Throwable) {
                com.bumptech.glide.c_2.A0(e, "Banner refresh: ", e)
            }
        }
    }

    override fun onAdMessage(message: String) {
        // Nothing
    }

    override fun onAdEventReceived(ad: AdData) {
        // Nothing
    }

    override fun onAdClicked() {
        containerRef.ref?.adListener?.onAdClicked()
    }

    override fun onClosed() {
        // Nothing
    }

    override fun onComplete() {
        // Nothing
    }

    override fun onAdShown(ad: AdData) {
        containerRef.ref?.adListener?.onAdShown(ad)
    }

    override fun markCompleted() {
        try {
            agent.impressionComplete()
        } catch (e: Throwable) {
            agent.warning("Impression complete: $e")
        }
    }

    fun detachContainer(container: BannerView) {
        hideAd(container)
        containerRef.ref = null
        // Completion runs on TaskExecutor after the reference is cleared, so no callback reaches
        // the detached view.
        TaskExecutor.execute(this::markCompleted)
    }

    fun hideAd(container: BannerView) {
        cancel()
        val bannerView = agent.view
        if (bannerView != null && bannerView.visibility != View.GONE) {
            try {
                agent.log("Hidden ads", true)
                agent.pause()
            } catch (e: Throwable) {
                agent.warning("Exception on pause: $e")
            }
            bannerView.visibility = View.GONE
        }

        try {
            container.removeAllViewsInLayout()
        } catch (e: Throwable) {
            agent.warning("Remove all child: $e")
        }

        // After hiding, a new ad loads only for sizeId 2 banners that are refreshable and not
        // loaded, with a positive interval that refreshCount has reached. Example: interval 30
        // with refreshCount 30 calls loadNext. run skips sizeId 2, so those banners refresh here
        // instead.
        if (agent.sizeId != 2 || !agent.refreshable
            || container.inLoadedState || container.refreshInterval <= 0
            || container.refreshInterval > refreshCount) {
            return
        }

        if (Services.isDebugMode()) {
            com.google.android.play.core.appupdate.b_2.U(2, "BannerView" + container.size,
                ": Try load new ad on hidden")
        }
        container.loadNext()
    }

    override fun run() {
        // If the container was collected or detached, the loop stops, and only the caller that
        // clears the flag logs it.
        val container = containerRef.ref ?: run {
            if (refreshActive.getAndSet(false)) {
                agent.log("Ad banner container lost")
                com.google.android.play.core.appupdate.b_2.Y(agent)
            }
            return
        }
        if (Services.isAdsDisabled()) return
        val manager = container.manager
        // A disabled banner manager reloads the container with code 1002 and ends the loop.
        if (manager != null && !manager.isEnabled(AdScope.Banner)) {
            agent.log("Refresh ad job canceled: Banner manager is disabled")
            container.reloadAd(1002, true)
            refreshActive.set(false)
            return
        }

        // While refresh is paused the tick returns before counting, so paused time never moves
        // toward the interval.
        if (agent.refreshPaused.get()) {
            return
        }
        // Example with interval 3: ticks 1 and 2 return early. Tick 3 stops the loop, resets the
        // count to 0 and calls loadNext.
        refreshCount++

        if (agent.sizeId == 2 || !agent.refreshable
            || container.inLoadedState || container.refreshInterval <= 0
            || container.refreshInterval > refreshCount) {
            return
        }

        refreshActive.set(false)
        refreshCount = 0
        container.loadNext()
    }

    /**
     * The handler is kept so that cancel can remove this task's pending callbacks.
     */
    override fun attachHandler(handler: CallHandler) {
        refreshHandler = handler
    }
}
