/*
 * Handles a tap that reports a name and an Int. Id 0 starts SearchActivity from PaletteFragment
 * with the name as QUERY. Any other id fills SearchActivity's search field with it. Both branches
 * return Unit.
 */
package app.wallpaper.ui

import android.content.Intent
import com.renritec.wallpapers.main.SearchActivity

class SearchQueryHandler(val target: Any, val classId: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (classId) {
            0 -> {
                val name = obj as String
                val unused = obj2 as Int
                val activity = target as PaletteFragment
                Intent(activity.requireContext(), SearchActivity::class.java).apply {
                    putExtra("QUERY", name)
                    activity.startActivity(this)
                }
            }
            else -> {
                val name = obj as String
                val unused = obj2 as Int
                (target as SearchActivity).binding.searchInput.apply {
                    setText(name)
                    // Puts the cursor after the text before focusing the field; for "ocean" it
                    // lands at 5.
                    setSelection(text.length)
                    requestFocus()
                }
            }
        }
        return Unit
    }
}
