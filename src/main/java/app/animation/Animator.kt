/*
 * Builds and runs grouped property animations on one view. Callers add property name and target
 * value pairs, set timing and listeners on the Runner, then start. Each start builds a fresh
 * AnimatorSet in which all properties play together from their current values, so properties and
 * timing must be set before start.
 */
package app.animation

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View

/** Heard when an [Animator] chain starts. */
fun interface AnimationStartListener {
    fun onStart()
}

/** Heard when an [Animator] chain ends. */
fun interface AnimationStopListener {
    fun onStop()
}

/**
 * A chain of property animations on one view: `Animator.of(view).property("alpha", 1f)`, then the
 * timing on [animator] and `animator.start()`.
 */
class Animator private constructor(val view: View) {

    /**
     * Kept after a start, so a second start replays every property added so far.
     */
    private val properties = ArrayList<Pair<String, Float>>()

    /** The timing and listeners of the chain. */
    val animator = Runner()

    fun property(name: String, value: Float): Animator {
        properties.add(name to value)
        return this
    }

    /** Builds the platform animation of the properties added so far. */
    fun prepare(): AnimatorSet {
        val set = AnimatorSet()
        // With one value, each ofFloat runs from the property's current value to that value.
        set.playTogether(properties.map { ObjectAnimator.ofFloat(view, it.first, it.second) })
        set.duration = animator.duration
        set.startDelay = animator.startDelay
        // A null interpolator leaves the set's default interpolator in place.
        animator.interpolator?.let { set.interpolator = it }
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: android.animation.Animator) {
                animator.startListener?.onStart()
            }

            // onAnimationEnd also fires after the set is cancelled, so endListener hears cancels
            // too.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                animator.endListener?.onStop()
            }
        })
        return set
    }

    fun start() = animator.start()

    inner class Runner {
        var interpolator: TimeInterpolator? = null
        var duration: Long = 300L
        var startDelay: Long = 0L
        var startListener: AnimationStartListener? = null
        var endListener: AnimationStopListener? = null

        fun start() {
            prepare().start()
        }
    }

    companion object {
        @JvmStatic
        fun of(view: View): Animator = Animator(view)
    }
}
