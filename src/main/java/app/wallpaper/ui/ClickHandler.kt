/*
 * Handles clicks whose meaning depends on kind, casting target and arg to the types that kind
 * expects. Any other kind ignores the click.
 */
package app.wallpaper.ui

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.renritec.wallpapers.main.SearchActivity
import android.content.Intent
import android.view.View
import com.renritec.wallpapers.main.MainActivity
import com.renritec.wallpapers.main.Premium2Activity

/** Kind 5: a tap on the main screen's sale card opens the premium screen and closes the sale dialog. */
class ClickHandler(val kind: Int, val target: Any, val arg: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            5 -> {
                val activity = target as MainActivity
                // The premium screen starts before the dialog closes. arg must be the sale dialog,
                // or the cast throws after the activity has already started.
                activity.startActivity(Intent(activity, Premium2Activity::class.java))
                (arg as Dialog).dismiss()
            }
            8 -> {
                // The colour of a colour search: a tap copies its hex to the clipboard.
                val activity = target as SearchActivity
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // arg must be the hex string, and it is stored under the ClipData label color.
                clipboard.setPrimaryClip(ClipData.newPlainText("color", arg as String))
                Toast.makeText(activity, "Copied $arg", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
