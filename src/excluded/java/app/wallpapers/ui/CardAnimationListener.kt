/*
 * One listener serves two unrelated animations, and the constructor picks the mode. Mode 0 holds a
 * card and a Lottie overlay, and it removes the overlay when the animation ends. Mode 1 holds two
 * swiperefreshlayout objects and updates them at start and on every repeat. Fields are stored as
 * Any and cast back per mode, so each mode only works with the pair its constructor stored.
 */
package app.wallpapers.ui

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView

class CardAnimationListener : Animator.AnimatorListener {
    private val mode: Int
    private val container: Any
    private val target: Any

    constructor(card: MaterialCardView, view: LottieAnimationView) {
        mode = 0
        container = card
        target = view
    }

    /**
     * progress goes into container and indicator into target, the reverse of the parameter order.
     */
    constructor(indicator: androidx.swiperefreshlayout.widget.d_2, progress: androidx.swiperefreshlayout.widget.c_2) {
        mode = 1
        container = progress
        target = indicator
    }

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> {}
            else -> {
                val indicator = target as androidx.swiperefreshlayout.widget.d_2
                indicator.g = 0.0f
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                val card = container as MaterialCardView
                val view = target as LottieAnimationView
                card.removeView(view)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (mode) {
            0 -> {}
            else -> {
                val indicator = target as androidx.swiperefreshlayout.widget.d_2
                val progress = container as androidx.swiperefreshlayout.widget.c_2
                indicator.a(1.0f, progress, true)
                progress.k = progress.e
                progress.l = progress.f
                progress.m = progress.g
                // This advances j cyclically: with j at 2 and three entries in i, the next index
                // is 0. i must not be empty, or the modulo throws.
                val nextIndex = (progress.j + 1) % progress.i.size
                progress.a(nextIndex)
                if (indicator.h) {
                    indicator.h = false
                    animation.cancel()
                    animation.setDuration(1332L)
                    animation.start()
                    if (progress.n) {
                        progress.n = false
                    }
                } else {
                    indicator.g += 1.0f
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
}
