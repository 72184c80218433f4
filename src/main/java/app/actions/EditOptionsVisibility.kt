package app.actions

import android.view.View
import app.animation.AnimationStartListener
import app.animation.AnimationStopListener
import databinding.PreviewBinding
import com.renritec.wallpapers.main.PreviewActivity

/**
 * Shows the edit options when the animation starts and hides them when it stops, so the options
 * stay laid out while hidden.
 */
class EditOptionsVisibility(val binding: PreviewBinding): AnimationStartListener,AnimationStopListener {

override fun onStart() {
        val pos = PreviewActivity.DEFAULT_INDEX
        binding.editOptions.visibility = View.VISIBLE
        }

override fun onStop() {
        val pos = PreviewActivity.DEFAULT_INDEX
        // INVISIBLE rather than GONE keeps the options' space in the layout.
        binding.editOptions.visibility= View.INVISIBLE
    }
}
