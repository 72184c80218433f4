/*
 * Hosts one banner ad inside a ViewGroup. The size comes from a layout attribute or setSize, and
 * the manager from setManager or a debug default. Loads go through loadNext, which queues a
 * manager task, and delivered content arrives through attachAd as a posted BannerLoadTask.
 * showCurrentAd, driven by visibility callbacks, attaches the ad view, records its first show and
 * starts the refresh loop. The loaded flag and the atomic loadPending flag keep loads from
 * starting twice, while a size or manager change drops the ad or is refused; layout and measure
 * handle only the first child.
 */
package com.velvovik.internal.impl

import ads.AdListener
import ads.AdManager
import ads.AdScope
import ads.AdSource
import ads.CASError
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvovik.adapters.exchange.rendering.views.webview.mraid.CallbackRunnable
import com.velvovik.internal.content.AdContent
import com.velvovik.internal.lastpagead.LastPageAdAgent
import com.velvovik.internal.mediation.MediationController
import com.velvovik.internal.services.Services
import com.velvovik.mediation.BaseBannerAd
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.sdk.android.StyleAttrs
import com.velvovik.sdk.base.TaskExecutor
import com.velvovik.sdk.nativead.NativeAd
import com.velvovik.sdk.nativead.NativeAdView2
import config.DebugSettings
import utils.AdUtils
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Container that holds at most one ad child. It keeps the current ad, the load state and the
 * refresh interval, and shows, pauses or reloads the ad as visibility, size and manager change.
 */
abstract class BaseBannerView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs, 0) {

    /**
     * Volatile so a write is seen by other threads. -1 means unset, and getRefreshInterval then
     * falls back.
     */
    @Volatile
    @JvmField
    var refreshInterval = -1
    /**
     * Autoload is on unless the shared settings report loading mode 5.
     */
    @JvmField
    var autoloadEnabled: Boolean = DebugSettings.settings.loadingMode() != 5
    /**
     * Stays null until a layout attribute or setSize assigns it; getSize then returns BANNER.
     */
    @JvmField
    var size: AdSource? = null
    @JvmField
    var gravity: Int = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

    /**
     * Typed as LockState although the accessors take AdManager; setManager keeps only a value that
     * is a LockState.
     */
    @JvmField
    var manager: LockState? = null

    /**
     * Falls back to the debug default manager and stores it, so a later setManager sees a non-null
     * manager.
     */
    open fun getManager(): AdManager? {
        if (manager == null) {
            manager = DebugSettings.defaultManager
        }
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
        // A manager that is not a LockState is stored as null, which leaves the view with no
        // manager.
        val newManager = value as? LockState
        manager = newManager
        // Loads at once only when nothing is shown or pending and autoload is on.
        if (newManager != null && currentAd == null && !loadPending.get()
            && autoloadEnabled
        ) {
            if (Services.debug) {
                com.google.android.play.core.appupdate.b_2.U(
                    2, "BannerView" + getSize(),
                    ": Try load ad after Mediation manager changed"
                )
            }
            requestLoad()
        }
    }

    open fun getAdListener(): AdListener? {
        return null
    }

    open fun setAdListener(listener: AdListener?) {}

    fun getGravity(): Int {
        return gravity
    }

    /**
     * The layout pass reapplies the new gravity to the child.
     */
    fun setGravity(value: Int) {
        gravity = value
        requestLayout()
    }

    internal val inLoadedState: Boolean
        get() = loaded

    /**
     * A negative value means unset, which falls back to the shared settings and then to 30
     * seconds.
     */
    open fun getRefreshInterval(): Int {
        var interval = refreshInterval
        if (interval < 0) {
            interval = DebugSettings.settings.refreshInterval
            if (interval < 0) return 30
        }
        return interval
    }

    /**
     * Example: 3 becomes 0, and 10 stays 10. A stored 0 is not negative, so getRefreshInterval
     * returns it as is instead of falling back.
     */
    open fun setRefreshInterval(value: Int) {
        // Values below 5, including negatives, become 0.
        refreshInterval = if (value < 5) 0 else value
    }

    open fun setAutoloadEnabled(value: Boolean) {
        autoloadEnabled = value
    }

    /**
     * The alpha is not applied; the call only logs a warning.
     */
    override fun setAlpha(alpha: Float) {
        Log.w("CAS.AI", "The Banner Ad View does not support changing alpha")
    }

    /**
     * Reads the size preset from the first styled attribute. With no attrs or a preset of 0, size
     * stays null.
     */
    init {
        var presetSize: AdSource? = AdSource.BANNER
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs, StyleAttrs.bannerView, 0, 0
            )
            // The TypedArray is recycled right after this single read.
            val sizePreset = ta.getInt(0, 0)
            ta.recycle()
            if (sizePreset != 0) {
                presetSize = when (sizePreset) {
                    1 -> {
                        var isLarge = false
                        val metrics = context.resources.displayMetrics
                        // The leaderboard is chosen only when the screen is taller than 720dp and
                        // at least 728dp wide. Otherwise the size stays BANNER.
                        if ((metrics.heightPixels / metrics.density).roundToInt() > 720) {
                            val deviceWidth = (metrics.widthPixels / metrics.density).roundToInt()
                            isLarge = deviceWidth >= 728
                        }
                        // Example: an 800x1280dp screen is taller than 720dp and at least 728dp
                        // wide, so it gets LEADERBOARD; a 411x891dp screen stays BANNER.
                        if (isLarge) AdSource.LEADERBOARD else presetSize
                    }
                    2 -> presetSize
                    // Adaptive case: the banner takes the full screen width in dp and a computed
                    // height. In the layout editor it keeps BANNER.
                    3 -> {
                        if (!isInEditMode) {
                            val applicationContext = context.applicationContext ?: context

                            // For an Activity the metrics come from its window's display;
                            // otherwise the resources' metrics are used.
                            val metrics = if (applicationContext is Activity) {
                                DisplayMetrics().apply {
                                    applicationContext.windowManager.defaultDisplay.getMetrics(this)
                                }
                            } else {
                                applicationContext.resources.displayMetrics
                            }

                            val widthDp = (metrics.widthPixels / metrics.density).roundToInt()
                            val height = try {
                                AdUtils.anchoredBannerHeight(widthDp, applicationContext)
                            } catch (t: Throwable) {
                                // Estimate the anchored adaptive banner height from the screen size
                                val rm = applicationContext.resources.displayMetrics
                                // Turns widthDp back into pixels so it can be compared with the
                                // screen edges.
                                val dpWidth = widthDp.toFloat() * rm.density

                                // A width narrower than the screen uses the screen height as is.
                                // Otherwise the long or short edge is chosen by how far the width
                                // exceeds the short edge.
                                val displayHeight = if (dpWidth < rm.widthPixels) {
                                    rm.heightPixels
                                } else {
                                    val shortEdge = min(rm.widthPixels, rm.heightPixels)
                                    val longEdge = max(rm.widthPixels, rm.heightPixels)
                                    val widthDifference = dpWidth - shortEdge
                                    val microThreshold = (longEdge - shortEdge) / 2
                                    if (widthDifference < microThreshold) longEdge else shortEdge
                                }
                                // The estimate is 15% of the display height, capped at 90dp.
                                val adaptiveHeight = min(90, (0.15f * (displayHeight / rm.density)).roundToInt())
                                // Width caps: a 360dp width gives 360/320*50, about 56. With an
                                // 800dp display height the adaptive value is 90, so the result is
                                // min(56, 90) = 56, and never less than 50.
                                val maxHeight = when {
                                    widthDp > 655 -> (widthDp / 728f * 90f).roundToInt()
                                    widthDp > 632 -> 81
                                    widthDp > 526 -> (widthDp / 468f * 60f).roundToInt()
                                    widthDp > 432 -> 68
                                    else -> (widthDp / 320f * 50f).roundToInt()
                                }
                                min(maxHeight, adaptiveHeight).coerceAtLeast(50)
                            }

                            AdSource(widthDp, height, 2)
                        } else presetSize
                    }
                    4 -> AdSource.LEADERBOARD
                    5 -> AdSource.MEDIUM_RECTANGLE
                    else -> null
                }
                // A preset outside 1 to 5 sets size to null, so getSize returns BANNER.
                size = presetSize
            }
        }
        // In the layout editor, a labelled placeholder of the preset size stands in for a real ad.
        if (isInEditMode) {
            val textView = TextView(context)
            textView.setBackgroundColor(Color.rgb(0, 196, 147))
            textView.setTextColor(Color.BLACK)
            textView.text = "CAS Banner View"
            textView.gravity = Gravity.CENTER
            // Full-width sizes span the display width in pixels; other sizes use their own pixel
            // width.
            val adSize = presetSize ?: AdSource.BANNER
            val width = if (adSize.isFullWidth()) context.resources.displayMetrics.widthPixels
            else adSize.widthPixels(context)
            addView(textView, width, adSize.heightPixels(context))
        }
    }

    /**
     * The ad held for display; reloadAd clears it before the ad's BannerLoadTask runs.
     */
    @JvmField
    var currentAd: AdContent? = null
    /**
     * Set by attachAd while delivered content waits to be shown. It also blocks setManager and
     * automatic loads after a size change.
     */
    @JvmField
    val loadPending = AtomicBoolean(false)

    /**
     * True while a load requested through `loadNext` is in flight. `requestLoad` uses it to avoid
     * starting a duplicate load.
     */
    @JvmField
    var loaded = false
    /**
     * Starts true, so a view that never gets a window-visibility callback can still show its ad.
     */
    @JvmField
    var windowVisible = true

    /**
     * Drops the current ad through a posted `BannerLoadTask` that carries the error. If there is
     * no ad and `retry` is set, a fresh load starts directly.
     */
    fun reloadAd(error: Int, retry: Boolean) {
        // currentAd is cleared before the task is posted, so a showCurrentAd in between sees no ad
        // instead of the one being dropped.
        val ad = currentAd
        if (ad != null) {
            currentAd = null
            val task = BannerLoadTask(this, ad, CASError(error), retry)
            // Posted through the main executor with a delay of 0 instead of being run inline.
            TaskExecutor.main.postDelayed(0, task)
        } else if (retry) {
            if (Services.debug) {
                com.google.android.play.core.appupdate.b_2.U(
                    2, "BannerView" + getSize(),
                    ": Try load ad after current ad destroyed"
                )
            }
            requestLoad()
        }
    }

    /**
     * Checks that agent is a banner with a non-null view, throwing Exception otherwise, then posts
     * a BannerLoadTask that carries new AdContent.
     */
    @Throws(Exception::class)
    fun attachAd(agent: BaseMediationAd, controller: MediationController) {
        val bannerAgent = agent as? BaseBannerAd
            ?: throw Exception("Loaded Agent is not Banner")

        bannerAgent.getView()
            ?: throw Exception("Ad View is Null")

        // Marks a load as pending. If one was already pending, a last-page ad is dropped, but any
        // other agent still replaces the pending content.
        if (loadPending.getAndSet(true)) {
            if (agent is LastPageAdAgent) {
                return
            }
        }
        val fallback = AdContent(
            bannerAgent, controller
        )
        // The content keeps only a weak link back to the view, so a retained ad does not keep the
        // view alive.
        fallback.holder.view = WeakReference(this)
        val task = BannerLoadTask(this, fallbackAd = fallback)
        TaskExecutor.main.postDelayed(0, task)
    }

    /**
     * Sets loaded before queuing, so a repeated requestLoad is skipped. The task gets the manager,
     * code 11, this view and the current ad, which may be null.
     */
    fun loadNext() {
        // Without a usable manager nothing is loaded and `loaded` stays unchanged.
        val adManager = getManager() as? LockState ?: return
        loaded = true
        if (Services.debug) {
            com.google.android.play.core.appupdate.b_2.U(2, "BannerView" + getSize(), ": Load next ad")
        }
        TaskExecutor.execute(
            ManagerActionTask(
                adManager,
                11.toByte(),
                this,
                currentAd,
                0
            )
        )
    }

    /**
     * Used by all automatic loads; it does nothing once loadNext has set loaded.
     */
    fun requestLoad() {
        if (loaded) {
            if (Services.debug) {
                com.google.android.play.core.appupdate.b_2.U(2, "BannerView" + getSize(), ": Already loading")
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
            ad?.pause(this)
            return
        }
        // The manager is looked up only while the view is visible, so getManager's default may be
        // resolved here for the first time.
        val activeManager = getManager()
        // If banners are disabled for this manager, nothing is attached. A load is still requested
        // when autoload is on.
        if (activeManager != null && !activeManager.isEnabled(AdScope.Banner)) {
            if (autoloadEnabled) {
                loadNext()
            }
            return
        }
        if (ad == null) {
            if (autoloadEnabled) {
                if (Services.debug) {
                    com.google.android.play.core.appupdate.b_2.U(
                        2, "BannerView" + getSize(),
                        ": Try load ad after container view presented but Ad not ready"
                    )
                }
                requestLoad()
            }
            return
        }

        val agent = ad.agent
        val adView: View
        val alreadyAttached: Boolean
        try {
            adView = agent.getView() ?: throw NullPointerException("Ad View is Null")
            // If the ad's view is already the child here, only the refresh loop needs restarting.
            alreadyAttached = adView.parent == this
        } catch (e: IllegalStateException) {
            // An IllegalStateException is reported as a load failure of the agent. Other
            // throwables are passed to a posted callback instead.
            agent.onAdFailedToLoad(e.message, 1001, 1000)
            return
        } catch (e: Throwable) {
            TaskExecutor.execute(CallbackRunnable(8, ad, e))
            return
        }
        // refreshRunning serves as the refresh-loop flag; the getAndSet calls below start the loop
        // only once per ad.
        val paused = ad.refreshRunning

        try {
            if (alreadyAttached) {
                // `refreshRunning` is set atomically, so only one refresh loop is scheduled for
                // each ad, and it starts after 1000 ms.
                if (!paused.getAndSet(true)) {
                    agent.log("Refresh loop resumed", true)
                    TaskExecutor.schedule(1000, ad)
                }
                return
            }
            // The ad view is detached from any previous parent before it is added here.
            com.google.android.play.core.appupdate.b_2.X(adView)

            try {
                removeAllViews()
            } catch (e: Throwable) {
                agent.warning("Remove all child: $e")
            }
            // A native view with a pending ad binds it now and clears the pending reference, so
            // the ad is bound only once.
            if (adView is NativeAdView2) {
                adView.pendingAd?.get()?.let {
                    adView.setNativeAd(it as NativeAd)
                    adView.pendingAd = null
                }
            }
            // Forces the view visible before it is added, whatever visibility it had before.
            adView.visibility = View.VISIBLE
            addView(adView)
            // Bit 1 marks an ad that was already shown, which only resumes. A first show creates
            // and resumes the agent and records the impression.
            if ((ad.flags and 1) == 1) {
                agent.resume()
                agent.log("Shown ads")
            } else {
                agent.create()
                agent.resume()
                ad.onShown(agent)
                ad.logEvent("TryShow", agent)
            }
            if (!paused.getAndSet(true)) {
                agent.log("Refresh loop resumed", true)
                TaskExecutor.schedule(1000, ad)
            }
        } catch (e: IllegalStateException) {
            // Failures while attaching are reported the same way as failures in the view lookup
            // above.
            agent.onAdFailedToLoad(e.message, 1001, 1000)
        } catch (e: Throwable) {
            TaskExecutor.execute(CallbackRunnable(8, ad, e))
        }
    }

    open fun getSize(): AdSource {
        return size ?: AdSource.BANNER
    }

    open fun setSize(value: AdSource) {
        // A different size discards the current ad, because it was loaded for the old size. The
        // same size only starts a load if nothing is loaded or pending.
        val sameSize = getSize() == value
        size = value
        if (!sameSize)
            // Example: changing from BANNER to LEADERBOARD drops the ad with error 1001, and a new
            // load starts only if autoload is on.
            reloadAd(1001, autoloadEnabled)
        else if (currentAd == null && !loadPending.get() && autoloadEnabled) {
            if (Services.debug) {
                com.google.android.play.core.appupdate.b_2.U(
                    2, "BannerView" + getSize(),
                    ": Try load ad after Size changed"
                )
            }
            requestLoad()
        }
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
                // Example: with b - t = 100, no padding and a 50px child, the top is 25; with a
                // 120px child the extra space is clamped to 0 and the top is 0.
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

        childLeft =
            when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL -> {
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
            // measureChild passes the parent's specs, minus this view's padding, to the child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            maxWidth = child.measuredWidth + paddingLeft + paddingRight
            maxHeight = child.measuredHeight + paddingTop + paddingBottom
        }

        maxWidth = max(maxWidth, suggestedMinimumWidth)
        maxHeight = max(maxHeight, suggestedMinimumHeight)
        // resolveSize caps the wanted size at an AT_MOST limit and uses an EXACTLY size as given.
        setMeasuredDimension(
            View.resolveSize(maxWidth, widthMeasureSpec),
            View.resolveSize(maxHeight, heightMeasureSpec),
        )
    }

    /**
     * Any visibility change of this view or an ancestor runs showCurrentAd again, which pauses or
     * shows the ad as needed.
     */
    final override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        showCurrentAd()
    }

    final override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Window visibility is tracked separately because `isShown` alone is checked together with
        // it before the ad is shown.
        windowVisible = visibility == View.VISIBLE
        showCurrentAd()
    }
}
