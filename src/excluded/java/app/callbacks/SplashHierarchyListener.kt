/*
 * Watches the decor view for the platform SplashScreenView to be added, computes system window
 * insets on it, then detaches itself so that later child additions are not examined.
 */
package app.callbacks

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView

import com.renritec.wallpapers.main.SplashAPIActivity

class SplashHierarchyListener(
    @JvmField val owner: SplashController,
    @JvmField val activity: SplashAPIActivity
) : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View, child: View) {
        // Children of any other type are ignored and leave the listener installed.
        if (child is SplashScreenView) {
            val hostView = child
            val probeInsets = WindowInsets.Builder().build()
            val bounds = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
            // Passes an empty probe and a bounds rect spanning the full int range; the returned
            // insets are then compared with the probe by identity.
            val consumedInsets = hostView.rootView.computeSystemWindowInsets(probeInsets, bounds)
            val isConsumed = probeInsets === consumedInsets
            if (isConsumed) {
                bounds.isEmpty()
            }
            val contentRoot = activity.window.decorView as ViewGroup
            // Clearing the decor view's listener means this body runs only for the first
            // SplashScreenView added.
            contentRoot.setOnHierarchyChangeListener(null)
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {

    }
}
