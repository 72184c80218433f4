/*
 * Click handler for an options dialog that is shared by PreviewActivity in mode 0 and
 * WallpaperActivity in any other mode. It shows the activity's loading progress and starts one
 * main-thread coroutine, picked by which option is checked: the first, the second, or neither. It
 * then dismisses the dialog at once, so the work keeps running after the dialog is gone. For the
 * preview, each coroutine calls an AnalyticsLogger action and then hides the loading view. For
 * wallpapers, the coroutine bodies are separate classes.
 */
package app.actions

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsLogger
import databinding.DialogOptionsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.renritec.wallpapers.main.PreviewActivity
import com.renritec.wallpapers.main.WallpaperActivity

class ApplyChoiceClickHandler(
        val activity: AppCompatActivity, 
        val choices: DialogOptionsBinding, 
        val dialog: Dialog,
        val mode: Int
): (View) -> Unit {
    override operator fun invoke(view: View) {
        when(mode) {
            0 -> {
                // The cast throws ClassCastException if mode 0 is paired with an activity that is
                // not a PreviewActivity; the same holds for WallpaperActivity in the other branch.
                val activity = activity as PreviewActivity
                activity.binding.progressLoading.visibility = View.VISIBLE

                // The checks run in order, so if both options report checked the first one wins,
                // and with neither checked the third action runs.
                when {
                    // The body runs in order on the main thread, so loadingView is hidden only
                    // after the suspending call returns.
                    choices.optionFirst.isChecked -> CoroutineScope(Dispatchers.Main).launch {
                        AnalyticsLogger.sync(activity, activity.binding.errorOverlay)
                        activity.binding.loadingView.visibility = View.GONE
                    }

                    choices.optionSecond.isChecked -> CoroutineScope(Dispatchers.Main).launch {
                        AnalyticsLogger.refresh(activity, activity.binding.errorOverlay)
                        activity.binding.loadingView.visibility = View.GONE
                    }

                    else -> CoroutineScope(Dispatchers.Main).launch {
                        AnalyticsLogger.reload(activity, activity.binding.errorOverlay)
                        activity.binding.loadingView.visibility = View.GONE
                    }
                }

                // launch returns at once, so the dialog closes before the coroutine finishes.
                dialog.dismiss()
            }
            else -> {
                val activity = activity as WallpaperActivity
                activity.binding.progressLoading.visibility = View.VISIBLE

                when {
                    // Each body is built with the activity and a null second argument, then cast
                    // to the suspend block type that launch takes.
                    choices.optionFirst.isChecked -> CoroutineScope(Dispatchers.Main).launch(
                            block = WallpaperSyncCoroutine(activity, null) as suspend CoroutineScope.() -> Unit
                    )

                    choices.optionSecond.isChecked -> CoroutineScope(Dispatchers.Main).launch(
                            block = WallpaperRefreshCoroutine(activity, null) as suspend CoroutineScope.() -> Unit
                    )

                    else -> CoroutineScope(Dispatchers.Main).launch(
                            block = WallpaperReloadCoroutine(activity, null) as suspend CoroutineScope.() -> Unit
                    )
                }

                dialog.dismiss()
            }
        }
    }
}
