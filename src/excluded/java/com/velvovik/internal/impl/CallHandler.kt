/*
 * Runs scheduled Runnables on one Looper, catching and logging anything they throw. schedule
 * handles delays under 50 ms without a task handle: it runs at once on the same looper with no
 * delay, and otherwise posts. Longer delays go out as a timed message that records the delay in
 * arg1 and return a CancelableTask. runAction reads that delay back and schedules the task again
 * while it stays active, which makes it repeat.
 */
package com.velvovik.internal.impl

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.Log
import com.velvovik.internal.services.Services
import com.velvovik.sdk.base.CancelableTask

class CallHandler(looper: Looper) : Handler(looper) {

    /**
     * Messages without a callback are ignored.
     */
    override fun dispatchMessage(msg: Message) {
        msg.callback?.let {
            runAction(msg.arg1, it)
        }
    }

    fun schedule(delay: Int, action: Runnable): CancelableTask? {
        if (delay < 50) {
            if (delay < 1 && looper == Looper.myLooper()) {
                runAction(0, action)
            } else {
                post(action)
            }
            return null
        }

        val msg = Message.obtain(this, action)
        val job = if (action is CancelableTask) {
            action.apply {
                setHandler(this@CallHandler)
            }
        } else BidTimeout(action, this)

        // The delay is stored so dispatchMessage can reschedule: schedule(1000, task) runs the
        // task every 1000 ms while isActive is true.
        msg.arg1 = delay
        var success: Boolean
        try {
            success = sendMessageAtTime(msg, SystemClock.uptimeMillis() + delay)
            if (!success) {
                Log.e("CAS.AI", "CallHandler send job failed. See warnings for information")
                return null
            }
        } catch (e: IllegalStateException) {
            Log.e("CAS.AI", "CallHandler send job failed: ${e.javaClass.name}", e)
            return null
        }
        return job
    }

    fun runAction(delay: Int, action: Runnable) {
        try {
            action.run()
            // Periodic tasks are rescheduled while they stay active
            if (delay > 40 && action is CancelableTask && action.isActive()) {
                schedule(delay, action)
            }
        } catch (ex: Throwable) {
            // Test mode rethrows so failures surface; otherwise the error is only logged.
            if (Services.isTestMode()) throw ex
            try {
                Log.e("CAS.AI", "CallHandler: ${ex.javaClass.name}", ex)
            } catch (ignored: Throwable) {
            }
        }
    }
}
