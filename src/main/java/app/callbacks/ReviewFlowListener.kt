/*
 * Implements the androidx insets listener and splash keep-on-screen condition, plus the Tasks
 * completion and failure listeners. Padding and the splash decision both come from the fixed tag.
 */
package app.callbacks

import android.util.Log
import android.view.View

import androidx.core.splashscreen.SplashScreen
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

/**
 * tag picks the branch that each interface method runs, so one class serves many unrelated
 * callbacks. Methods without a tag switch ignore it.
 *
 * The app's roles of the merged first-commit class (src/excluded/java/app/callbacks/
 * ReviewFlowListener.kt): the screens' insets padding, the review-flow logs and the splash
 * keep-on-screen condition.
 */
class ReviewFlowListener(@JvmField val tag: Int): OnApplyWindowInsetsListener, OnCompleteListener<Any?>,
    OnFailureListener, SplashScreen.KeepOnScreenCondition {

    /**
     * Returns false only for tag 0.
     */
    fun isEnabled(): Boolean {
        return when (tag) {
            0 -> {
                return false
            }

            else -> {
                return true
            }
        }
    }

    /**
     * SplashScreen keeps the splash visible while this returns true. Because tag never changes,
     * tag 0 releases the splash at once and any other tag holds it as long as this condition stays
     * installed.
     */
    override fun shouldKeepOnScreen(): Boolean = isEnabled()

    override fun onComplete(task: Task<Any?>) {
        Log.i("OPS", "Comp")
    }

    /**
     * A null localized message is logged as Fail null.
     */
    override fun onFailure(e: Exception) {
        Log.i("OPS", "Fail " + e.localizedMessage)
    }

    /**
     * Tag 15 pads the left, right and bottom but keeps the top at 0. For example, insets (0, 63,
     * 0, 126) give padding (0, 0, 0, 126), against (0, 63, 0, 126) for every other tag. setPadding
     * replaces any padding from the layout.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (tag) {
            9 -> {
                val insetBounds = insets.getInsets(7)
                view.setPadding(insetBounds.left, insetBounds.top, insetBounds.right, insetBounds.bottom)
            }
            13 -> {
                val insetBounds = insets.getInsets(7)
                view.setPadding(insetBounds.left, insetBounds.top, insetBounds.right, insetBounds.bottom)
            }
            14 -> {
                val insetBounds = insets.getInsets(7)
                view.setPadding(insetBounds.left, insetBounds.top, insetBounds.right, insetBounds.bottom)
            }
            15 -> {
                val systemInsets = insets.getInsets(7)
                view.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)
            }
            16 -> {
                val insetBounds = insets.getInsets(7)
                view.setPadding(insetBounds.left, insetBounds.top, insetBounds.right, insetBounds.bottom)
            }
            17 -> {
                val insetBounds = insets.getInsets(7)
                view.setPadding(insetBounds.left, insetBounds.top, insetBounds.right, insetBounds.bottom)
            }
            18 -> {
                val insetBounds = insets.getInsets(7)
                view.setPadding(insetBounds.left, insetBounds.top, insetBounds.right, insetBounds.bottom)
            }

            else -> {
                val insetBounds = insets.getInsets(7)
                view.setPadding(insetBounds.left, insetBounds.top, insetBounds.right, insetBounds.bottom)
            }
        }
        // Returns the insets unmodified, so they are not consumed here.
        return insets
    }
}
