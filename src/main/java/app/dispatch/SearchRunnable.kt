package app.dispatch

import com.renritec.wallpapers.main.PreviewActivity
import com.renritec.wallpapers.main.ProActivity
import com.renritec.wallpapers.main.SearchActivity
import com.renritec.wallpapers.main.SettingsActivity

/**
 * Copy of the first-commit SearchRunnable (src/excluded/java/app/dispatch) with only the roles
 * the app's jobs reach. Runnable holding only a target; type picks the branch.
 */
class SearchRunnable(
    val target: Any?,
    val type: Int
) : Runnable {

    override fun run() {

        when(type){

            13 -> {
                (target as PreviewActivity).animateIn(500L)
            }

            14 -> {
                val a = target as ProActivity
                // Pre-increment, then wrap, over iconResIds.
                if (++a.currentIndex == a.iconResIds.size) {
                    a.currentIndex = 0
                }
                a.slideOutThenUpdate(a.currentIndex)
            }

            15 -> {
                val activity = target as SearchActivity
                // Input is trimmed first, so blank text searches with an empty string.
                activity.search(
                    activity.binding.searchInput.text.toString().trim())

            }

            16 -> {
                val s = target as SettingsActivity
                // Pre-increment, then wrap, over tipIcons.
                if (++s.tipIndex == s.tipIcons.size) {
                    s.tipIndex = 0
                }
                s.animateTip(s.tipIndex)
            }
        }
    }
}
