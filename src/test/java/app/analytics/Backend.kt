/*
 * Starts WallpaperBackend on port 443 lazily, so start runs it at most once for this object. Tests
 * block in await until a condition holds, with the main looper idled between checks.
 */
package app.analytics

import android.os.Looper
import backend.WallpaperBackend
import java.net.BindException
import org.robolectric.Shadows.shadowOf

/** Starts the backend stand-in once on this machine's port 443, and waits for answers. */
object Backend {
    private val started by lazy {
        try {
            WallpaperBackend.start(443)
        } catch (e: BindException) {
            // already serving: started by an earlier sandbox of this run
        }
    }

    fun start() {
        started
    }

    /** Idles the main looper, where the networking library answers, until [done] holds. */
    fun await(done: () -> Boolean) {
        start()
        // await checks, sleeps 10 ms and idles the looper, so it polls about a thousand times
        // before the check fails.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no answer within 10 s" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
