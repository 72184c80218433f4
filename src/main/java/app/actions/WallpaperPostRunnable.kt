/*
 * Runnable that carries out a deferred button action on the wallpaper screen and makes the pressed
 * button clickable again. Mode 1 and any mode other than 0–2 download the wallpaper, and mode 2
 * opens the options dialog. Mode 0 also downloads, and then, for users who are not premium and
 * whose category key is not stored as true, it builds an AdManager, loads ads through the chosen
 * network and stores adPosition 1.
 */
package app.actions

import android.content.Context
import com.ironsource.mediationsdk.IronSource
import com.renritec.wallpapers.R
import com.renritec.wallpapers.main.WallpaperActivity
import databinding.ActivityWallpaperBinding
import app.wallpaper.PrefsStore
import ads.AdManager
import ads.AdNetwork

class WallpaperPostRunnable(
    private val activity: WallpaperActivity,
    private val binding: ActivityWallpaperBinding,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.downloadWallpaper()
                binding.downloadButton.isClickable = true
                val wallpaperItem = activity.wallpaperItem
                val isPremium = PrefsStore(activity).isPremium()
                val sharedPreferences = activity.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                val categoryId = wallpaperItem.categoryId
                // The category id, as a string, is the preference key, and a missing key reads as
                // false.
                val contains = sharedPreferences.getBoolean(categoryId.toString(), false)
                // Premium users and categories whose flag is true return here, which skips the ad
                // setup and the adPosition write.
                if (isPremium) return
                if (contains) return
                val manager = AdManager()
                manager.activity = activity
                // For IronSource, the listeners are registered before init with the app key, and
                // then loadIronSource runs. Other networks use loadNetwork(true) instead.
                if (manager.network == AdNetwork.IRON_SOURCE) {
                    IronSource.setLevelPlayInterstitialListener(manager.interstitialListener)
                    IronSource.setLevelPlayRewardedVideoListener(manager.rewardedListener)
                    IronSource.init(activity, activity.resources.getString(R.string.ironSourceAppKey))
                }
                if (manager.network == AdNetwork.IRON_SOURCE) {
                    manager.loadIronSource()
                } else {
                    manager.loadNetwork(true)
                }
                val sharedPref2 = activity.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                sharedPref2.edit().putInt("adPosition", 1).apply()
            }

            1 -> {
                activity.downloadWallpaper()
                binding.downloadButton.isClickable = true
            }

            2 -> {
                activity.showOptionsDialog()
                binding.secondaryButton.isClickable = true
            }

            else -> {
                activity.downloadWallpaper()
                binding.downloadButton.isClickable = true
            }
        }
    }
}
