/*
 * Base for banner ads built on the mediation ad base. It maps the chosen size to a numeric id and
 * turns that size into view layout parameters. It counts the ad as cached only when a view exists.
 * The size comes from the bidding host in initManager, after the base setup has run. requestAd
 * reports a load at once, so real loading is left to subclasses that override it. Show and
 * lifecycle hooks are empty for subclasses, and on destroy a target view's parent detaches the
 * banner view.
 */
package com.velvovik.mediation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ads.AdSource
import com.velvovik.internal.mediation.BiddingHost
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseBannerAd(
    placementId: String
) : BaseMediationAd(placementId) {

    /**
     * Written by setRefreshTimerPause; being atomic, a write from one thread is seen by reads on
     * others.
     */
    internal var refreshPaused = AtomicBoolean(false)

    var sizeId = -1

    var size: AdSource = AdSource.BANNER
        set(value) {
            field = value
            // A size whose standard size is BANNER gives 0, LEADERBOARD 1, MREC 2, and anything
            // else -1; createLayoutParams maps these ids back.
            sizeId = when (value.toStandardSize()) {
                AdSource.BANNER -> 0
                AdSource.LEADERBOARD -> 1
                AdSource.MREC -> 2
                else -> -1
            }
        }

    var refreshable: Boolean
        get() = true
        set(value) {}

    abstract val view: View?

    init {
        isShowWithoutNetwork = true
    }

    open fun create() {
    }

    final override fun initManager(
        manager: BiddingHost,
        dynamicCPM: Double,
        netInfo: AdapterInfo
    ) {
        super.initManager(manager, dynamicCPM, netInfo)
        // A null size from the host keeps the current size, which is BANNER by default.
        val size = manager.getBannerSize()
        if (size != null) {
            this.size = size
        }
    }

    override fun requestAd() {
        onAdLoaded()
    }

    open fun resume() {
    }

    open fun pause() {
    }

    fun setRefreshTimerPause(status: Boolean) {
        refreshPaused.set(status)
    }

    fun showFailed(error: String) {
        onAdFailedToLoad(error, 0)
    }

    fun createLayoutParams(): ViewGroup.LayoutParams {
        val context = context
        val size = when (sizeId) {
            0 -> AdSource.BANNER
            2 -> AdSource.MREC
            1 -> AdSource.LEADERBOARD
            else -> size
        }
        return ViewGroup.LayoutParams(size.widthPixels(context), size.heightPixels(context))
    }

    fun createWrapContentParams(): ViewGroup.LayoutParams {
        return createLayoutParams()
    }

    fun createAdaptiveLayout(): ViewGroup.LayoutParams {
        val context = context
        val width = size.widthPixels(context)
        // Adaptive height is limited to 250 dp
        val height = if (size.height > 250) {
            // Example: at density 2.0, 250 * 2.0 + 0.5 = 500.5, truncated to 500 px; the added 0.5
            // rounds to the nearest pixel.
            val metrics = context.resources.displayMetrics
            (250 * metrics.density + 0.5f).toInt()
        } else size.heightPixels(context)

        return ViewGroup.LayoutParams(width, height)
    }

    override fun isAdCached(): Boolean {
        // A loaded status is not enough: with no view yet, onRequestSuccess treats the load as
        // failed.
        return super.isAdCached() && view != null
    }

    open fun impressionComplete() {
    }

    override fun showAd(activity: Activity) {
    }

    override fun onAdShown() {
    }

    override fun onAdClosed() {
    }

    override fun onDestroyMainThread(target: Any) {
        if (target is View) {
            (target.parent as? ViewGroup)?.also { parent ->
                parent.removeView(view)
                log("View removed from parent on Destroy")
            }
        }
    }
}
