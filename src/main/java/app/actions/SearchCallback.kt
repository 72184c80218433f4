/*
 * Handles three search-screen callbacks chosen by kind, and can be used both as a click listener
 * and as a one-argument function.
 */
package app.actions

import android.content.Intent
import android.view.View
import com.renritec.wallpapers.main.SearchActivity

class SearchCallback(
    val kind: Int,
    val activity: SearchActivity,
) : Function1<Any?, Unit>, View.OnClickListener {
    override fun onClick(view: View) {
        invoke(view)
    }

    override fun invoke(value: Any?): Unit {
        when (kind) {
            0 -> {
        // Picked color as hex, without the alpha channel
        val hexColor = "#%06x".format((value as Int) and 0xFFFFFF)
        // For 0xFF3366CC the mask drops the alpha byte and the text becomes "#3366cc"; the cursor
        // is then placed after the last character.
        activity.binding.colorGridEditText.setText(hexColor)
        activity.binding.colorGridEditText.setSelection(activity.binding.colorGridEditText.text.length)
        activity.binding.colorGridEditText.requestFocus()
            }
            1 -> {
        activity.onBackPressed()
            }
            else -> {
        activity.startActivity(Intent(activity, SearchActivity::class.java))
            }
        }
    }
}
