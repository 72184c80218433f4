/*
 * Passes each frame of a ValueAnimator to one of several targets, chosen by the mode set at
 * construction. The untyped target is cast to the type that mode expects, so a mismatched pair
 * throws ClassCastException on the first frame. Modes 0, 1, 4 and 5 write the animated Float into
 * a corner radius, a highlight value, an alpha or a fade fraction. Mode 6 reads an Int scroll
 * offset, and any other mode drives a fade-out from the animation's fraction instead of its value.
 */
package app.actions

import android.animation.ValueAnimator
import app.drawable.FadingDrawable
import app.tabs.FadingIndicator
import app.tabs.ScrollingStrip
import app.views.HighlightView
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieDrawable
import com.applovin.exoplayer2.ui.b_2
import com.google.android.material.card.MaterialCardView
import com.renritec.wallpapers.main.PreviewActivity

class AnimatorUpdateHandler(val target: Any, val mode: Int): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val pos = PreviewActivity.DEFAULT_INDEX
                // The cast needs the animator to produce Float values, for example one built with
                // ofFloat.
                val value = animation.animatedValue as Float
                (target as MaterialCardView).radius = value
            }

            1 -> {
                val view = target as HighlightView
                view.highlightValue = animation.animatedValue as Float
                // Only highlightBounds is invalidated, so just that region is redrawn on each
                // frame.
                view.invalidate(view.highlightBounds)
            }

            2 -> {
                val drawableAnimator = target as LottieDrawable
                val renderMode = drawableAnimator.L ?: AsyncUpdates.AUTOMATIC
                // A null async setting counts as AUTOMATIC; only ENABLED takes this branch, which
                // just invalidates the drawable and skips the final call.
                if (renderMode == AsyncUpdates.ENABLED) {

                    drawableAnimator.invalidateSelf()
                    return
                }

                drawableAnimator.q?.s(drawableAnimator.c.a())
            }

            3 -> b_2.a(target as b_2, animation)

            4 -> {
                val alpha = (target as com.google.android.material.textfield.i)
                alpha.d.alpha = animation.animatedValue as Float
            }

            5 -> (target as FadingDrawable).apply {
                val materialAlpha = animation.animatedValue as Float
                // The 0..1 fraction is scaled to Paint's 0..255 alpha and truncated, so 0.5 gives
                // 127.
                paint.setAlpha((materialAlpha * 255f).toInt())
                fadeFraction = materialAlpha
            }

            // This mode needs an Int animator, for example one built with ofInt; the strip scrolls
            // horizontally and y stays 0.
            6 -> (target as ScrollingStrip).scrollTo(animation.animatedValue as Int, 0)

            else -> (target as FadingIndicator).apply {
                // The level falls from 1 to 0 as the animation runs, so a fraction of 0.25 gives
                // 0.75.
                fadeLevel = 1f - animation.animatedFraction
                postInvalidateOnAnimation()
            }
        }
    }
}
