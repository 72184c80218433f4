/*
 * Returns a value chosen by mode: mode 0 opens the premium screen, and any other mode inflates and
 * returns the collection screen's view binding.
 */
package app.actions

import android.content.Intent
import databinding.CollectionActivityBinding
import com.renritec.wallpapers.main.CollectionActivity
import com.renritec.wallpapers.main.Premium2Activity

class CollectionBindingFactory(
    private val activity: CollectionActivity,
    private val mode: Int,
) : Function0<Any> {
    override fun invoke(): Any =
        when (mode) {
            // startActivity returns nothing, so this branch's result is Unit.
            0 -> {
                activity.startActivity(Intent(activity, Premium2Activity::class.java))
            }

            else -> {
                CollectionActivityBinding.inflate(activity.layoutInflater)
            }
        }
}
