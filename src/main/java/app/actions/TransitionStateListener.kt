/*
 * Transition listener for PreviewActivity that animates the main card's corner radius at one end
 * of a transition, chosen by mode. Mode 0 ignores the start and animates the corners to 0 when the
 * transition ends. Any other mode ignores the end and animates to activity.cornerRadius as soon as
 * the transition starts. Cancel, pause and resume callbacks are empty.
 */
package app.actions

import android.transition.Transition
import com.renritec.wallpapers.main.PreviewActivity

class TransitionStateListener(val activity: PreviewActivity,val mode: Int): Transition.TransitionListener {
private fun skipTransitionEvent(transition: Transition) {}

override fun onTransitionCancel(transition: Transition) {}

override fun onTransitionEnd(transition: Transition) {
                when (mode) {
                    0 -> {


                        // Animating to 0 leaves the card with square corners once the transition
                        // has finished.
                        PreviewActivity.animateCornerRadius(
                            activity,
                            activity.binding.cardMain,
                            0F
                        )


                    }

                    else -> {}
                }

            }

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}

            override fun onTransitionStart(transition: Transition) {
                when (mode) {
                    0 -> {}

                    else -> {

                        // Starting here runs the radius animation alongside the transition rather
                        // than after it.
                        PreviewActivity.animateCornerRadius(
                            activity,
                            activity.binding.cardMain,
                            activity.cornerRadius
                        )

                    }
                }

            }

    private fun skipBounceTransition(transition: Transition) {}

    private fun skipMoveTransition(transition: Transition) {}

    private fun skipResumeTransition(transition: Transition) {}

    private fun skipPauseTransition(transition: Transition) {}

    private fun skipCancelTransition(transition: Transition) {}

    private fun skipEndTransition(transition: Transition) {}

    private fun skipStartTransition(transition: Transition) {}

}
