/*
 * Handles clicks from the premium feature sheet by kind. Kinds other than 1 do nothing.
 */
package clicks

import android.view.View
import app.wallpaper.ui.PremiumFeatureSheet

/** Click on the premium feature sheet's action button (kind 1): runs the sheet's callback, then closes it. */
class SheetClickListener(private val sheet: PremiumFeatureSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                // A null callback is skipped, and the sheet is still dismissed.
                sheet.callback?.invoke()
                sheet.dismiss()
            }
        }
    }
}
