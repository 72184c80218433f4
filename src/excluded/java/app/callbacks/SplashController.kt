/*
 * Drives the platform splash screen for SplashAPIActivity. setupWindow resolves the theme and puts
 * a hierarchy listener on the decor view. attach stores the callback and hooks a pre-draw listener
 * onto the content view. The hierarchy listener is created once along with the controller and
 * reused.
 */
package app.callbacks

import splashscreen.ThemeAwareController

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import com.renritec.wallpapers.main.SplashAPIActivity

class SplashController(activity: SplashAPIActivity) :
    ThemeAwareController(activity) {

    @JvmField
    val hierarchyListener: SplashHierarchyListener =
        SplashHierarchyListener(this, activity)

    /**
     * A ViewGroup holds only one hierarchy listener, so this replaces whatever listener the decor
     * view had.
     */
    override fun setupWindow() {
        val host = activity as SplashAPIActivity
        resolveTheme(host.theme, TypedValue())
        val contentView = host.window.decorView as ViewGroup
        contentView.setOnHierarchyChangeListener(hierarchyListener)
    }

    /**
     * Holds the listener most recently added by attach; it is null until the first call, and the
     * next call uses it to remove the old one.
     */
    @JvmField
    var preDrawListener: PreDrawListener? = null

    /**
     * Casting activity throws ClassCastException for any other activity type. The callback is
     * stored before the new listener is added, so it is already in place when that listener can
     * fire.
     */
    override fun attach(callback: ReviewFlowListener) {
        this.callback = callback
        val host = activity as SplashAPIActivity
        val rootView = host.findViewById<View>(android.R.id.content)
        // ViewTreeObserver methods throw IllegalStateException once the observer is no longer
        // alive, which is why removal is skipped on a dead observer and the old reference is
        // simply replaced.
        val observer = rootView.viewTreeObserver

        // Ensure a single PreDrawListener is active
        preDrawListener?.let { oldListener ->
            observer.takeIf { it.isAlive }?.removeOnPreDrawListener(oldListener)
        }

        // Add new listener
        preDrawListener = PreDrawListener(rootView, 1, this)
        observer.addOnPreDrawListener(preDrawListener!!)
    }

}
