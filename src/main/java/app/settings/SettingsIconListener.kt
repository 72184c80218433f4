/*
 * For kind 5, scrolls the settings scroll view smoothly back to its top. Any other kind makes the
 * click do nothing.
 */
package app.settings

import android.view.View
import app.databinding.SettingsBinding

/**
 * Click on an icon of the settings screen; kind 5 (the icon at the foot of the list) scrolls the
 * settings back to the top.
 */
class SettingsIconListener(private val binding: SettingsBinding, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            5 -> binding.scrollView.smoothScrollTo(0, 0)
        }
    }
}
