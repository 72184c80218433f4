/*
 * Opens the premium screen from either a fragment or a context, the same for every kind. A
 * fragment must be attached, since requireContext throws otherwise.
 */
package app.wallpaper.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.renritec.wallpapers.main.Premium2Activity

/**
 * The premium-feature sheet's upgrade choice (kinds 1 and 2 from a sheet, 0 from the collection
 * screen): opens the premium screen.
 */
class DismissCallback(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        // A target that is neither a Fragment nor a Context throws ClassCastException.
        val context: Context = if (target is Fragment) target.requireContext() else target as Context
        context.startActivity(Intent(context, Premium2Activity::class.java))
    }
}
