package app.actions

import android.app.Dialog
import android.view.View
import com.renritec.wallpapers.main.PreviewActivity
import com.renritec.wallpapers.main.WallpaperActivity

/**
 * Both modes only dismiss the dialog; the mode changes nothing else.
 */
class DialogDismissHandler(val dialog: Dialog, val mode: Int): (View) -> Unit {
    override operator fun invoke(view: View) {
        when(mode) {
            0 -> {
                val pos = PreviewActivity.DEFAULT_INDEX
                dialog.dismiss()
            }
            else -> {
                val pos = WallpaperActivity.DEFAULT_INDEX
                dialog.dismiss()
            }
        }
    }
}
