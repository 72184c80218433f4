package app.actions

import android.graphics.Bitmap
import com.renritec.wallpapers.main.PreviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Coroutine body that saves a bitmap and then applies it as the wallpaper; the two steps run in
 * order, so setting never starts before the Uri exists.
 */
class PreviewWallpaperJob(val activity: PreviewActivity, val bitmap: Bitmap) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Save the bitmap on the activity's background dispatcher, then hand the Uri to the main dispatcher
        val uri = withContext(activity.backgroundDispatcher, SaveImageCoroutine(activity, bitmap, null))
        withContext(activity.mainDispatcher, SetWallpaperJob(uri, activity))
    }

}
