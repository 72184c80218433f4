/*
 * Runs when a feature card has finished sliding out: it fills the card with the feature at index,
 * then animates translationY back to 0 over 500 ms. The end listener of that animation decides
 * what comes next. Kind 1 casts binding and activity to the Pro screen's types, and every other
 * kind casts them to the settings types, so a mismatch throws ClassCastException.
 */
package app.wallpaper.ui

import android.os.Handler
import android.os.Looper
import app.actions.SignInResultCallback
import app.animation.AnimationStopListener
import app.animation.Animator
import app.bindings.ProPlanBinding
import app.databinding.SettingsBinding
import app.dispatch.SearchRunnable
import com.renritec.wallpapers.main.ProActivity
import com.renritec.wallpapers.main.SettingsActivity

/**
 * End of a feature card's slide-out: the card takes the feature at [index] and slides back in
 * over 500 ms; 3 s after that the next feature follows (SearchRunnable 14 on the Pro screen, 16 on
 * settings). Kind 1 is the Pro screen's card, kind 2 the settings tip card.
 */
class AnimationEndCallback(
    private val binding: Any,
    private val activity: Any,
    private val index: Int,
    private val kind: Int,
) : AnimationStopListener {
    override fun onStop() {
        when (kind) {
            1 -> {
                val proBinding = binding as ProPlanBinding
                val proActivity = activity as ProActivity
                // index must be valid in both iconResIds and featureTitles. The content is swapped
                // before the slide starts, so the card arrives already showing the new feature.
                proBinding.proIcon.setImageResource(proActivity.iconResIds[index])
                proBinding.proTitle.text = proActivity.featureTitles[index]
                val chain = Animator.of(proBinding.cardFeature)
                chain.property("translationY", 0f)
                chain.animator.duration = 500L
                chain.animator.endListener = AnimationStopListener {
                    // The 3 s pause is counted from the end of the slide-in, so each feature rests
                    // that long before the next cycle.
                    Handler(Looper.getMainLooper()).postDelayed(SearchRunnable(proActivity, 14), 3000)
                }
                chain.start()
            }
            else -> {
                val settingsBinding = binding as SettingsBinding
                val settingsActivity = activity as SettingsActivity
                settingsBinding.tipIcon.setImageResource(settingsActivity.tipIcons[index])
                settingsBinding.tipText.text = settingsActivity.tipTexts[index]
                val chain = Animator.of(settingsBinding.tipCard)
                chain.property("translationY", 0f)
                chain.animator.duration = 500L
                // On settings, the next step is left to SignInResultCallback rather than a delayed
                // runnable.
                chain.animator.endListener = SignInResultCallback(settingsActivity)
                chain.start()
            }
        }
    }
}
