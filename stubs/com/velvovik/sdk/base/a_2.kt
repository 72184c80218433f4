// Stands in for the CAS.AI SDK's task executor (minified com.velvovik.sdk.base.a_2; the recovered
// core calls it TaskExecutor): tasks run on the main looper.
package com.velvovik.sdk.base

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable

typealias TaskExecutor = a_2

object a_2 {
    private val handler get() = Handler(Looper.getMainLooper())

    fun c(task: Runnable) = run(task)

    fun run(task: Runnable) {
        handler.post(task)
    }

    fun postDelayed(delay: Long, task: Callable<*>) {
        handler.postDelayed({ task.call() }, delay)
    }
}
