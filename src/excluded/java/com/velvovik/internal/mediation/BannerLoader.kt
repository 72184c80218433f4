/*
 * Loads banner ads for a queue of waiting banner views and hands each loaded ad to one of them.
 * Views enter through enqueueContainer, which checks size and manager, then calls performRequest.
 * performRequest drops cleared or foreign views and asks the parent controller for an ad only
 * while a view is waiting. onAdLoaded takes the newest valid view and attaches the best polled ad
 * or a LastPageAd fallback. onAdError tells waiting views of the failure and keeps only autoload
 * views. cloneWithQueue moves the queue into a new controller before releasing this one.
 */
package com.velvovik.internal.mediation

import ads.AdError
import ads.AdSize
import ads.AdType
import com.cleversolutions.ads.android.CASBannerView
import com.velvovik.internal.AdRequestData
import com.velvovik.internal.content.BannerContent
import com.velvovik.internal.impl.BannerLoadTask
import com.velvovik.internal.impl.BaseBannerView
import com.velvovik.internal.lastpagead.LastPageAd
import com.velvovik.internal.services.Services
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.sdk.base.TaskExecutor
import com.google.android.play.core.appupdate.b_2
import networks.NetworkInfos
import utils.DisplayUtils
import java.lang.ref.WeakReference

internal class BannerLoader(
    adType: AdType?,
    data: AdRequestData,
    floors: FloatArray,
    size: AdSize?
) : MediationController(adType, data, floors, size) {

    /**
     * Weak references let queued views be garbage collected; cleared entries are pruned on the
     * next pass. The list is used as a stack, served from its end.
     */
    val loadQueue = ArrayList<WeakReference<BaseBannerView>>()

    override val typeName: String
        get() = "Banner" + adSize

    /**
     * The next controller inherits every live waiting view, and this controller is released.
     */
    override fun createNext(data: AdRequestData, floors: FloatArray): MediationController {
        return cloneWithQueue(data, floors)
    }

    override fun onAdError(error: Int) {
        super.onAdError(error)
        val adError = AdError(error)
        // Stable in-place filter: kept references slide down to writeIndex, then the tail is cut.
        // For example, with [dead, B, C] where both are kept, B moves to 0, C to 1, and index 2 is
        // removed.
        var writeIndex = 0
        for (readIndex in 0 until loadQueue.size) {
            val reference = loadQueue[readIndex]
            val view = reference.get()
            if (view != null && view.manager == manager && view.size == adSize) {
                view.isLoading = false
                if (view.content == null) {
                    // Only views with no content get the failure posted; a view already showing an
                    // ad keeps it.
                    TaskExecutor.post(0, BannerLoadTask(view, null, adError, false, null, 13))
                }
                // Only views with autoload stay queued for the next attempt
                if ((view as CASBannerView).isAutoloadEnabled) {
                    if (writeIndex != readIndex) {
                        loadQueue[writeIndex] = reference
                    }
                    writeIndex++
                }
            }
        }
        if (writeIndex < loadQueue.size) {
            // Removing from the end keeps each removeAt from shifting the remaining elements.
            for (removeIndex in loadQueue.lastIndex downTo writeIndex) {
                loadQueue.removeAt(removeIndex)
            }
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        var container: BaseBannerView?
        do {
            if (loadQueue.isEmpty()) {
                if (Services.debugEnabled) {
                    b_2.U(3, typeName, ": Ad Loaded but the Ad Container is not found")
                }
                return
            }
            // The most recently enqueued view is served first; a cleared reference gives null, so
            // the loop tries the next one.
            container = loadQueue.removeAt(loadQueue.lastIndex).get()
            if (container != null && (container.size != adSize || container.manager != manager)) {
                DisplayUtils.log(
                    5,
                    typeName,
                    "Invalid view removed from queue with size ${container.size} and manager ${container.manager?.managerId}"
                )
                container = null
            }
        } while (container == null)

        // With no polled ad, a LastPageAd is built, which needs both the manager's banner settings
        // and a context.
        var ad: BaseMediationAd? = pollBestAd()
        if (ad == null) {
            val agent = manager?.bannerSettings
            if (agent == null) {
                b_2.U(5, typeName, ": Ad Loaded but the agent not found")
                enqueueContainer(container, null)
                return
            }

            // If neither the view nor the stored reference gives a context, the method returns
            // without putting the popped view back in the queue.
            val nonNullContext = container.context ?: ContextHolder.contextReference?.get() ?: return
            ad = LastPageAd(nonNullContext, agent, waterfallManager, NetworkInfos.lastPageAdInfo())
        }
        try {
            container.attachAd(ad, this)
        } catch (e: Throwable) {
            // A failed attach puts the view back in the queue, and enqueueContainer may then start
            // a new request.
            onAdFailed(ad, e)
            enqueueContainer(container, null)
            return
        }

        // Other views are still waiting, so the state is reset unless it is 4, and another ad is
        // requested.
        if (loadQueue.isNotEmpty()) {
            if (state != 4) {
                state = 0
            }
            performRequest()
        }
    }

    /**
     * Prunes cleared views and views of another manager, so the parent request runs only when a
     * view can still receive the ad.
     */
    public override fun performRequest() {
        var writeIndex = 0
        for (readIndex in 0 until loadQueue.size) {
            val reference = loadQueue[readIndex]
            val view = reference.get()
            if (view != null && view.manager == manager) {
                if (writeIndex != readIndex) {
                    loadQueue[writeIndex] = reference
                }
                writeIndex++
            }
        }
        if (writeIndex < loadQueue.size) {
            for (removeIndex in loadQueue.lastIndex downTo writeIndex) {
                loadQueue.removeAt(removeIndex)
            }
        }
        if (loadQueue.isNotEmpty()) {
            super.performRequest()
        }
    }

    override fun autoRequest() {
        performRequest()
    }

    /**
     * Any earlier entry for this container is removed first, so it is queued at most once. A
     * container rejected by the size or manager check below is therefore left out of the queue.
     */
    fun enqueueContainer(container: BaseBannerView, content: BannerContent?) {
        var writeIndex = 0
        for (readIndex in 0 until loadQueue.size) {
            val reference = loadQueue[readIndex]
            val view = reference.get()
            if (view != null && view.manager == manager && view != container) {
                if (writeIndex != readIndex) {
                    loadQueue[writeIndex] = reference
                }
                writeIndex++
            }
        }
        if (writeIndex < loadQueue.size) {
            for (removeIndex in loadQueue.lastIndex downTo writeIndex) {
                loadQueue.removeAt(removeIndex)
            }
        }

        if (container.size != adSize) {
            b_2.U(5, typeName, ": Try load not match ad size")
            return
        }
        val currentManager = manager
        if (currentManager != null && container.manager == currentManager) {
            // Content already held by the caller is destroyed before the view waits for a new ad.
            content?.destroy()
            loadQueue.add(WeakReference(container))
            // With banners disabled for the manager, the view gets a failure at once but stays
            // queued.
            if (!currentManager.isEnabled(AdType.Banner)) {
                val adError = AdError(1002)
                container.isLoading = false
                if (container.content == null) {
                    TaskExecutor.post(0, BannerLoadTask(container, null, adError, false, null, 13))
                }
                return
            }

            container.context?.let {
                // This context is kept for onAdLoaded, which uses it when a queued view has none.
                ContextHolder.contextReference = WeakReference(it)
            }

            if (state != 4) {
                state = 0
            }
            performRequest()
            return
        }
        b_2.U(5, typeName, ": Try load not match mediation manager")
    }

    /**
     * The manager is copied before the views are moved, so the clone's manager check accepts them.
     * Popping from the end while the clone appends reverses the queue order. Each enqueue also
     * triggers a request on the clone.
     */
    fun cloneWithQueue(data: AdRequestData, floors: FloatArray): BannerLoader {
        val clone = BannerLoader(adType, data, floors, adSize)
        clone.manager = manager
        while (true) {
            val reference = loadQueue.removeLastOrNull() ?: break
            val container = reference.get()
            if (container != null) {
                clone.enqueueContainer(container, null)
            }
        }
        release()
        return clone
    }
}
