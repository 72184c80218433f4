/*
 * Walks the app's launch chain the way Android would and records it. For each of two runs it takes
 * the launcher intent from the package manager and builds the named activity, never showing one
 * that finishes during create. It lets the looper and network settle for three seconds, saves a
 * picture of each shown screen, and follows the first intent that activity started. The same
 * application and preferences serve both runs, so what the first run stores decides the later
 * run's route. The chain stops at an activity that starts nothing or at an intent without a
 * component.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import app.analytics.Backend
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start: runs the app under Robolectric as Android would — the application, then the launcher
 * activity with its intent, then each activity it starts — twice: a first run, and a later one.
 * Prints the activities in order and writes a picture of each screen to target/screens/.
 * Run by `bash build.sh start`, not by the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    /**
     * The directory is created when the test class is constructed; the screens.dir system property
     * overrides the default.
     */
    private val screens = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }

    @Test
    fun start() {
        Backend.await { true } // starts the backend stand-in
        for (run in listOf("first run", "later run")) {
            val context = RuntimeEnvironment.getApplication()
            // Null only if the package has no launcher activity, in which case the loop body never
            // runs.
            var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val order = mutableListOf<String>()
            while (intent != null) {
                if (intent.component == null) { // a system screen, such as the permission request
                    order += "(system: ${intent.action})"
                    break
                }
                // asSubclass throws ClassCastException if the named class is not an Activity.
                val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                // An activity that finishes in onCreate (the splash) is never shown, as on Android.
                val controller = Robolectric.buildActivity(type, intent).create()
                // A finishing activity is destroyed right after create; any other runs through
                // start, postCreate, resume and visible.
                val activity = if (controller.get().isFinishing) controller.destroy().get()
                    else controller.start().postCreate(null).resume().visible().get()
                order += type.simpleName
                settle()
                // For example, the second activity of the first run is saved as first-run-2-
                // followed by its simple name; finishing activities get no picture.
                if (!activity.isFinishing) picture(activity, "${run.replace(' ', '-')}-${order.size}-${type.simpleName}")
                // Only the earliest intent an activity started is followed, because
                // nextStartedActivity takes just that one off the queue.
                intent = shadowOf(activity).nextStartedActivity
            }
            println("$run: ${order.joinToString(" -> ")}")
        }
    }

    /** Lets the main looper and the network answers run for a while, as the screen settles. */
    private fun settle() {
        // This uses wall-clock time, not looper time, because network answers arrive on real
        // threads and need real seconds.
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // With 50 ms sleeps, the looper is drained about 60 times in 3000 ms.
            Thread.sleep(50)
        }
    }

    private fun picture(activity: Activity, name: String) {
        val root: View = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // The NATIVE graphics mode on the class is what makes drawing into this bitmap produce
        // real pixels.
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(screens, "$name.png")
        // PNG is lossless, so the quality value of 100 has no effect; use closes the stream even
        // if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screen: $file")
    }
}
