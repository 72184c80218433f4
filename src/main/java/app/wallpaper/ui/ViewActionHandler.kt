/*
 * Runs one UI callback per instance, chosen by classId. Id 0 turns a color tapped in
 * PaletteFragment into a hex query for SearchActivity. Ids 1 to 3 show or hide a loading view on
 * three fragments from a Boolean. Any other id throws IllegalArgumentException naming the id.
 */
package app.wallpaper.ui

import android.content.Intent
import android.view.View
import com.renritec.wallpapers.main.SearchActivity

class ViewActionHandler(val target: Any, val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (classId) {
            0 -> {
                val color = obj as Int
                val fragment = target as PaletteFragment
                // Black, 0xFF000000, masks to 0 and still formats as "#000000" because of the zero
                // padding.
                String.format("#%06x", color and 16777215).let { query ->
                    Intent(fragment.requireContext(), SearchActivity::class.java).apply {
                        putExtra("QUERY", query)
                        fragment.startActivity(this)
                    }
                }
                return Unit
            }
            1 -> {
                (target as CollectionFragment).binding.loader.visibility = if (obj as Boolean) View.VISIBLE else View.GONE
                return Unit
            }
            2 -> {
                (target as FavoritesFragment).binding.loadingLayout.visibility = if (obj as Boolean) View.VISIBLE else View.GONE
                return Unit
            }
            3 -> {
                (target as WallpaperListFragment).binding.loader.visibility = if (obj as Boolean) View.VISIBLE else View.GONE
                return Unit
            }
            // Branches 4 (Premium2Activity), 5 (PreviewActivity) and the ad SDK one are not in this copy.
            else -> throw IllegalArgumentException("No action for id $classId")
        }
    }
}
