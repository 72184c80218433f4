/*
 * Handles a click that sets either the cube wallpaper (mode 0) or the live wallpaper (any other
 * mode). Each branch reads a flag from the RENRITEC_PREF preferences. While the flag is true or
 * absent, it shows a PremiumFeatureSheet describing the feature, with a WallpaperSetupAction
 * callback that clears the flag and then sets the wallpaper. Once the flag is false, it sets the
 * wallpaper directly.
 */
package app.actions

import android.content.Context
import android.os.Bundle
import android.view.View
import com.renritec.wallpapers.R
import com.renritec.wallpapers.main.WallpaperActivity
import app.wallpaper.ui.PremiumFeatureSheet

class WallpaperAlertClickListener(
    private val activity: WallpaperActivity,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val mContext = activity.mainContext
                val sharedPreferences = mContext.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                // The flag defaults to true, so the sheet appears on first use until the callback
                // writes false.
                if (sharedPreferences.getBoolean("is3dAlertShown", true)) {
                    val sheet = PremiumFeatureSheet()
                    val args = Bundle()
                    // Resource ids, not resolved strings or drawables, are passed under the
                    // FEATURE, TITLE and IMAGE keys.
                    args.putInt("FEATURE", R.string.Cube_Alert)
                    args.putInt("TITLE", R.string.appName_3d)
                    args.putInt("IMAGE", R.drawable.main_bg_3d_a)
                    sheet.arguments = args
                    sheet.callback = WallpaperSetupAction(activity, 3)
                    sheet.show(activity.supportFragmentManager, "ALERT")
                } else {
                    activity.setCubeWallpaper()
                }
            }

            else -> {
                val mContext = activity.mainContext
                val sharedPreferences = mContext.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                if (sharedPreferences.getBoolean("isLiveImageAlert", true)) {
                    val sheet = PremiumFeatureSheet()
                    val args = Bundle()
                    args.putInt("FEATURE", R.string.liveWallpaper_Description)
                    args.putInt("TITLE", R.string.liveWallpaper_Title)
                    args.putInt("IMAGE", R.drawable.livewp)
                    sheet.arguments = args
                    // Mode 2 of WallpaperSetupAction clears isLiveImageAlert and sets the live
                    // wallpaper.
                    sheet.callback = WallpaperSetupAction(activity, 2)
                    sheet.show(activity.supportFragmentManager, "ALERT")
                } else {
                    activity.setLiveWallpaper()
                }
            }
        }
    }
}
