/*
 * Lets a task be scheduled on a CallHandler while holding its target only weakly, in one of two
 * modes set by the constructor. Mode 0 wraps a plain Runnable for CallHandler.schedule. Mode 1
 * fires onRequestTimeout on a BaseAdInstance after start. If the target is collected, isActive
 * turns false and run does nothing, and run clears its references so CallHandler does not schedule
 * it again.
 */
package com.velvovik.internal.impl

import com.velvovik.adapters.exchange.rendering.video.WeakHolder
import com.velvovik.mediation.BaseAdInstance
import com.velvovik.sdk.base.CancelableTask
import com.velvovik.sdk.base.TaskExecutor
import com.google.android.play.core.appupdate.b_2
import config.DebugSettings
import org.json.JSONException
import java.lang.ref.WeakReference

open class BidTimeout : CancelableTask {

    val mode: Int

    private var handler: CallHandler? = null
    var target: Any? = null

    // Delayed plain runnable posted to a handler
    constructor(work: Runnable, handler: CallHandler) {
        mode = 0
        this.handler = handler
        target = WeakHolder(WeakReference(work))
    }

    // Source request timeout
    constructor() {
        mode = 1
    }

    /**
     * Cancels any earlier timeout before holding the new unit; the delay is posted only if target
     * is still set after beginRequest.
     */
    @Throws(JSONException::class)
    open fun start(unit: BaseAdInstance) {
        cancel()
        target = WeakReference(unit)
        unit.beginRequest()
        if (target != null) {
            TaskExecutor.runDelayed(b_2.P(DebugSettings.settings) / 5, this)
        }
    }

    /**
     * True when no unit is held, when it was collected, or when it is this same unit.
     */
    open fun isTargetOf(unit: BaseAdInstance): Boolean {
        return ((target as WeakReference<*>?)?.get() as BaseAdInstance?).let {
            it == null || it == unit
        }
    }

    /**
     * Mode 0 removes the wrapped runnable from the handler; mode 1 drops the unit and removes
     * itself.
     */
    final override fun cancel() {
        when (mode) {
            0 -> {
                (target as WeakHolder).apply {
                    ref?.get()?.let { handler?.removeCallbacks(it as Runnable); ref = null }
                }
                handler = null
            }
            else -> {
                target = null
                handler?.removeCallbacks(this)
                handler = null
            }
        }
    }

    final override fun setHandler(handler: CallHandler) {
        when (mode) {
            0 -> this.handler = handler
            else -> this.handler = handler
        }
    }

    final override fun isActive(): Boolean {
        return when (mode) {
            0 -> (target as WeakHolder).run { ref?.get() != null && handler != null }
            else -> (target as WeakReference<*>?)?.get() != null
        }
    }

    /**
     * References are cleared after one run, so isActive then returns false.
     */
    final override fun run() {
        when (mode) {
            0 -> {
                val p = target as WeakHolder
                (p.ref?.get() as? Runnable)?.run()
                p.ref = null
                handler = null
            }
            else -> {
                handler = null
                (target as WeakReference<*>?)?.get().let { unit ->
                    (unit as BaseAdInstance?)?.onRequestTimeout()
                }
                target = null
            }
        }
    }
}
