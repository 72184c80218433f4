package com.velvovik.internal.impl

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Creates threads through the default factory and names them with a shared counter, so the threads
 * are numbered from 1.
 */
class CasThreadFactory : ThreadFactory {

    val defaultFactory: ThreadFactory = Executors.defaultThreadFactory()
    val threadCount = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread {
        val thread = defaultFactory.newThread(r)
        // The atomic counter gives each thread a unique number even when threads are created
        // concurrently.
        thread.name = "CASHandler-" + threadCount.incrementAndGet()
        return thread
    }
}
