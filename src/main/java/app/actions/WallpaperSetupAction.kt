/*
 * Value factory and callback for the wallpaper screen, chosen by mode. Modes 0 and 1 inflate the
 * screen and options dialog bindings. Mode 2 and any other mode turn off the matching
 * feature-sheet flag and then set the live or cube wallpaper.
 */
package app.actions

import android.content.Context
import databinding.ActivityWallpaperBinding
import databinding.DialogOptionsBinding
import com.renritec.wallpapers.main.WallpaperActivity

class WallpaperSetupAction(
    private val activity: WallpaperActivity,
    private val mode: Int,
) : Function0<Any> {
    override fun invoke(): Any =
        when (mode) {
            0 -> {
                ActivityWallpaperBinding.inflate(activity.layoutInflater)
            }

            1 -> {
                DialogOptionsBinding.inflate(activity.layoutInflater)
            }

            2 -> {
                val mContext = activity.mainContext
                val sharedPreferences = mContext.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                // Writing false makes WallpaperAlertClickListener skip its sheet on later clicks
                // and set the wallpaper directly.
                sharedPreferences.edit().putBoolean("isLiveImageAlert", false).apply()
                activity.setLiveWallpaper()
            }

            else -> {
                val mContext = activity.mainContext
                val sharedPreferences = mContext.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                sharedPreferences.edit().putBoolean("is3dAlertShown", false).apply()
                activity.setCubeWallpaper()
            }
        }
}
