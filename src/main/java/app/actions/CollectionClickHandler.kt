/*
 * Click callback whose action is fixed by the mode given at construction: mode 0 closes the
 * collection screen, and every other mode opens the search screen.
 */
package app.actions

import android.content.Intent
import android.view.View
import com.renritec.wallpapers.main.CollectionActivity
import com.renritec.wallpapers.main.SearchActivity

class CollectionClickHandler(
    private val activity: CollectionActivity,
    private val mode: Int,
) : Function1<View, Unit> {
    override fun invoke(view: View): Unit =
        when (mode) {
            0 -> {
                activity.finish()
            }

            else -> {
                activity.startActivity(Intent(activity, SearchActivity::class.java))
            }
        }
}
