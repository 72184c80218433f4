/*
 * Dismisses the given dialog when a view is clicked; both mode branches do the same thing.
 */
package app.actions

import android.app.Dialog
import android.view.View

class DialogDismissHandler(val dialog: Dialog, val mode: Int): (View) -> Unit {
    override operator fun invoke(view: View) {
        when(mode) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
