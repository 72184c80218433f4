/*
 * Manages one banner ad view inside a ViewGroup. attachAd marks a load as pending and posts a task
 * that installs the view as currentAd. showCurrentAd then decides whether to attach it, and both
 * visibility callbacks run it again. Loads go through requestLoad, which the loaded flag guards,
 * and loadNext, which hands the work to ManagerActionTask. The loaded and loadPending flags,
 * together with currentAd, also decide whether setManager may replace the manager. onMeasure and
 * onLayout size and place only the first child.
 */
package com.velvovik.internal.impl

import o2.MediationManager as AdManager
import o2.AdScope
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.velvovik.internal.services.Services
import com.velvovik.sdk.base.TaskExecutor
import com.velvovik.internal.impl.AdsControllerImpl as LockState
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

/**
 * Container that holds at most one ad child. It keeps the current ad, the load state and the
 * refresh interval, and shows, pauses or reloads the ad as visibility, size and manager change.
 *
 * Copy of the first-commit file (kept whole under src/excluded/java/) with the roles the intro
 * banner reaches: set the manager, load, install the loaded ad view and show it, layout. Left out:
 * size presets from layout attributes, refresh loop, native ads and the ad-content wrapper, which
 * need the SDK's unwritten content and style classes; the current ad is the network's ad view.
 */
abstract class BaseBannerView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs, 0) {

    /**
     * When false, setManager and showCurrentAd never start a load on their own. Calling loadNext
     * directly still works.
     */
    @JvmField
    var autoloadEnabled: Boolean = true
    /**
     * Read only by onLayout, which splits it into a vertical part and a horizontal part.
     */
    @JvmField
    var gravity: Int = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

    /**
     * Assigning this field directly bypasses the checks in setManager.
     */
    @JvmField
    var manager: LockState? = null

    open fun getManager(): AdManager? {
        return manager
    }

    open fun setManager(value: AdManager?) {
        if (manager == value) return
        // The manager cannot change once an ad is loaded or a load is in flight. The request is
        // only logged and ignored, and the old manager stays.
        if (manager != null && (currentAd != null || loadPending.get())) {
            val error = Error("Changing the Mediation Manager after the ad has been loaded is not allowed")
            Log.e("CAS.AI", "BannerView: " + error.javaClass.name, error)
            return
        }
        // A manager that is not a LockState is stored as null.
        val newManager = value as? LockState
        manager = newManager
        // Only an idle view, with no ad and no pending load, starts a load on its own after the
        // manager changes.
        if (newManager != null && currentAd == null && !loadPending.get()
            && autoloadEnabled
        ) {
            if (Services.debug) {
                Log.println(Log.VERBOSE, "CAS.AI", "BannerView: Try load ad after Mediation manager changed")
            }
            requestLoad()
        }
    }

    open fun setAutoloadEnabled(value: Boolean) {
        autoloadEnabled = value
    }

    @JvmField
    var currentAd: View? = null
    @JvmField
    val loadPending = AtomicBoolean(false)

    /**
     * True while a load requested through `loadNext` is in flight. `requestLoad` uses it to avoid
     * starting a duplicate load.
     */
    @JvmField
    var loaded = false
    /**
     * Starts true, so an ad can be shown before the first window callback arrives.
     */
    @JvmField
    var windowVisible = true

    fun attachAd(adView: View) {
        // Set at once, before the posted task runs, so setManager refuses a change while the ad is
        // on its way.
        loadPending.set(true)
        // As BannerLoadTask: installs the new ad as `currentAd` on the main thread and shows it.
        TaskExecutor.run(Runnable {
            loadPending.set(false)
            currentAd = adView
            // Clearing loaded lets the next requestLoad start a new load.
            loaded = false
            showCurrentAd()
        })
    }

    fun loadNext() {
        // Without a usable manager nothing is loaded and `loaded` stays unchanged.
        val adManager = getManager() as? LockState ?: return
        // Set before the task is posted, so further requestLoad calls return early until attachAd
        // clears it.
        loaded = true
        if (Services.debug) {
            Log.println(Log.VERBOSE, "CAS.AI", "BannerView: Load next ad")
        }
        TaskExecutor.run(
            ManagerActionTask(
                adManager,
                11.toByte(),
                this,
                currentAd,
                0
            )
        )
    }

    fun requestLoad() {
        if (loaded) {
            if (Services.debug) {
                Log.println(Log.VERBOSE, "CAS.AI", "BannerView: Already loading")
            }
            return
        }
        loadNext()
    }

    fun showCurrentAd() {
        val ad = currentAd
        // The ad is paused while the window or the view is hidden. It resumes on the next
        // visibility callback.
        if (!(windowVisible && isShown)) {
            return
        }
        val activeManager = getManager()
        // If banners are disabled for this manager, nothing is attached. A load is still requested
        // when autoload is on.
        if (activeManager != null && !activeManager.isEnabled(AdScope.Banner)) {
            if (autoloadEnabled) {
                // This path calls loadNext directly, so it runs even while loaded is true.
                loadNext()
            }
            return
        }
        if (ad == null) {
            if (autoloadEnabled) {
                requestLoad()
            }
            return
        }
        // If the ad's view is already the child here, there is nothing to attach.
        if (ad.parent == this) return
        (ad.parent as? ViewGroup)?.removeView(ad)
        // The ad has just been taken from any previous parent, since addView throws for a view
        // that already has one. Clearing here leaves it as child 0, the only child onMeasure and
        // onLayout read.
        removeAllViews()
        // Made visible because onMeasure and onLayout skip a GONE child.
        ad.visibility = View.VISIBLE
        addView(ad)
    }

    /**
     * Lays out only the first child, which is the ad view, placed by `gravity` inside the padding.
     * Extra space is split evenly for centering and never goes negative.
     */
    final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val child = getChildAt(0)
        if (child == null || child.visibility == GONE) {
            return
        }

        val width = child.measuredWidth
        val height = child.measuredHeight
        val childLeft: Int
        val childTop: Int

        when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.CENTER_VERTICAL -> {
                // Example: with a height of 250, padding of 10 at top and bottom and a child 50
                // high, childTop = 10 + max(0, 250 - 20 - 50) / 2 = 100.
                childTop = paddingTop + (max(
                    0,
                    b - t - paddingTop - paddingBottom - height
                ) / 2)
            }
            Gravity.BOTTOM -> {
                childTop = b - t - paddingBottom - height
            }
            else -> { // Case Gravity.TOP
                childTop = paddingTop
            }
        }

        // HORIZONTAL_GRAVITY_MASK drops the relative bit, so START lands in the LEFT branch and
        // END in the RIGHT branch.
        childLeft =
            when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL -> {
                    // When the child is wider than the space inside the padding, max keeps the
                    // offset at paddingLeft instead of pushing the child further left.
                    paddingLeft + (
                            max(
                                0,
                                r - l - paddingLeft - paddingRight - width
                            ) / 2)
                }
                Gravity.RIGHT -> {
                    r - l - width
                }
                else -> { // Case Gravity.LEFT
                    paddingLeft
                }
            }
        child.layout(childLeft, childTop, childLeft + width, childTop + height)
    }

    /**
     * The measured size is the single child's size plus the padding, at least the suggested
     * minimum, resolved against the parent's constraints.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxWidth = 0
        var maxHeight = 0

        val child = getChildAt(0)
        if (child != null && child.visibility != View.GONE) {
            // measureChild subtracts this view's padding from the parent's specs before measuring
            // the child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            maxWidth = child.measuredWidth + paddingLeft + paddingRight
            maxHeight = child.measuredHeight + paddingTop + paddingBottom
        }

        // Example: a 320×50 child with 8 padding on every side gives 336×66. resolveSize then
        // takes the spec's size for EXACTLY, the smaller value for AT_MOST, and 336×66 unchanged
        // for UNSPECIFIED.
        maxWidth = max(maxWidth, suggestedMinimumWidth)
        maxHeight = max(maxHeight, suggestedMinimumHeight)
        setMeasuredDimension(
            View.resolveSize(maxWidth, widthMeasureSpec),
            View.resolveSize(maxHeight, heightMeasureSpec),
        )
    }

    final override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Runs when this view or any ancestor changes visibility, so the isShown check in
        // showCurrentAd sees the new state.
        showCurrentAd()
    }

    final override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Window visibility is tracked separately because `isShown` alone is checked together with
        // it before the ad is shown.
        windowVisible = visibility == View.VISIBLE
        // Runs after windowVisible is stored, so the check inside sees the new state. A window
        // that becomes visible again re-attaches the ad or loads one.
        showCurrentAd()
    }
}
