/*
 * Opens WallpaperActivity for a wallpaper picked from the detail sheet. The wallpaper goes into
 * the intent under WALLPAPER. TransformationCompat starts the activity from the tapped
 * TransformationLayout, so the layout's transformation animation plays as the new screen opens.
 * The sheet is dismissed after the start call returns.
 */
package app.actions

import android.content.Intent
import com.renritec.wallpapers.util.SharedElementPair
import app.wallpaper.ui.WallpaperDetailSheet
import com.skydoves.transformationlayout.TransformationCompat
import com.skydoves.transformationlayout.TransformationLayout
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.main.MainActivity
import com.renritec.wallpapers.main.WallpaperActivity

class WallpaperOpenHandler(val activity: MainActivity, val sheet: WallpaperDetailSheet): (TransformationLayout, Wallpaper, SharedElementPair) -> Unit {
    override operator fun invoke(enterView: TransformationLayout, wallpaper: Wallpaper, pair: SharedElementPair) {
                val transformIntent = Intent(activity, WallpaperActivity::class.java)
                // Passing the object as an extra needs Wallpaper to be Parcelable or Serializable.
                transformIntent.putExtra("WALLPAPER", wallpaper)
                TransformationCompat.startActivity(enterView, transformIntent)
                sheet.dismiss()
    }

}
