/*
 * On each click, starts an explicit Intent from MainActivity: SettingsActivity for mode 0, and
 * SearchActivity for any other mode. The clicked view itself is never read.
 */
package app.actions

import android.content.Intent
import android.view.View
import com.renritec.wallpapers.main.MainActivity
import com.renritec.wallpapers.main.SearchActivity
import com.renritec.wallpapers.main.SettingsActivity

class NavigationClickHandler(val activity: MainActivity, val mode: Int): (View) -> Unit {
    override operator fun invoke(view: View) {
        when(mode) {
            0 -> activity.startActivity(Intent(activity, SettingsActivity::class.java))
            else -> activity.startActivity(Intent(activity, SearchActivity::class.java))
        }
    }

}
