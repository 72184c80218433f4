/*
 * Closes the premium sheet on a successful upgrade and ignores the response, even when it is null.
 * The isAdded check skips a sheet that is already gone, and dismissAllowingStateLoss also works
 * after the state has been saved.
 */
package app.wallpaper.ui

import callbacks.CategoryListener
import com.renritec.wallpapers.data.response.CategoryResponse

/** Told when the server has the user's upgrade: the premium sheet that sold it closes. */
class UpgradeCallback(private val sheet: PremiumBottomSheetFragment) : CategoryListener {
    override fun onSuccess(r: CategoryResponse?) {
        if (sheet.isAdded) {
            sheet.dismissAllowingStateLoss()
        }
    }
}
