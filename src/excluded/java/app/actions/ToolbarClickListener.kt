/*
 * Handles taps on the preview's close, download and edit-options controls, chosen by mode. Close
 * and download give haptic feedback, start the icon's animated vector and make their button
 * unclickable. They then post a follow-up runnable on the main looper after 1000 ms or 1250 ms, so
 * the icon animation plays before the next step. Any other mode toggles the edit options panel: it
 * asks the activity to animate the panel in when it is fully transparent, and otherwise fades and
 * slides it out.
 */
package app.actions

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.animation.ViewAnimation
import app.databinding.PreviewBinding
import app.dispatch.DispatchRunnable
import com.renritec.wallpapers.main.PreviewActivity

class ToolbarClickListener(
    val activity: PreviewActivity,
    val binding: PreviewBinding,
    val mode: Int
): View.OnClickListener{
    /**
     * The arguments come in the opposite order to the primary constructor, and this constructor
     * always selects the edit-options toggle.
     */
    constructor(binding: PreviewBinding,activity: PreviewActivity): this(activity,binding,2)
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val pos = PreviewActivity.DEFAULT_INDEX

                // FLAG_IGNORE_GLOBAL_SETTING asks for the feedback even when the system's haptic
                // setting is off.
                activity.binding.root.performHapticFeedback(1, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)

                val closeIcon = binding.iconClose.drawable as AnimatedVectorDrawable
                closeIcon.start()

                // Disabling the button stops a second tap from queuing another delayed runnable
                // during the 1000 ms wait.
                binding.buttonClose.isClickable = false

                Handler(Looper.getMainLooper()).postDelayed(  PreviewDialogRunnable(
                    activity,
                    binding,
                    0
                ), 1000)
            }
            1 -> {
                val pos = PreviewActivity.DEFAULT_INDEX

                activity.binding.root.performHapticFeedback(1, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                val mainImage = activity.binding.imageMain
                val downloadIcon = binding.iconDownload.drawable as AnimatedVectorDrawable
                downloadIcon.start()

                binding.buttonDownload.isClickable = false

                // DispatchRunnable gets mode 2 plus the main image view and this binding, and runs
                // 1250 ms after the tap.
                Handler(Looper.getMainLooper()).postDelayed(  DispatchRunnable(
                    2,
                    activity,
                    mainImage,
                    binding
                ), 1250)
            }
            else -> {
                val pos = PreviewActivity.DEFAULT_INDEX
                // Only an alpha of exactly 0 counts as hidden, so a panel that is partly faded
                // takes the hide branch.
                if (binding.editOptions.alpha == 0f) {
                    activity.animateIn(0)

                } else {

                    val previewBinding = activity.binding
                    val builder = ViewAnimation.animate(previewBinding.editOptions)
                    // The panel slides to activity.filterIndex on translationY and fades to alpha
                    // 0 over 250 ms, slowing as it ends.
                    builder.property("translationY", activity.filterIndex)
                    builder.property("alpha", 0f)
                    val interpolator = DecelerateInterpolator()
                    val animation = builder.animation
                    animation.interpolator = interpolator
                    animation.duration = 250L
                    // This listener shows the panel at start and makes it INVISIBLE at stop, so
                    // the panel keeps its layout space but stops taking touches.
                    animation.listener = EditOptionsVisibility(previewBinding)
                    animation.start()
                    }
            }
        }
    }
}
