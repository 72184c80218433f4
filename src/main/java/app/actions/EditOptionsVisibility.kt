/*
 * Animation listener that shows the edit options panel when the animation starts and makes it
 * INVISIBLE when it stops, so the panel keeps its layout space.
 */
package app.actions

import android.view.View
import app.animation.AnimationStartListener
import app.animation.AnimationStopListener
import databinding.PreviewBinding

class EditOptionsVisibility(val binding: PreviewBinding): AnimationStartListener,AnimationStopListener {

override fun onStart() {
        binding.editOptions.visibility = View.VISIBLE
        }

override fun onStop() {
        binding.editOptions.visibility= View.INVISIBLE
    }
}
