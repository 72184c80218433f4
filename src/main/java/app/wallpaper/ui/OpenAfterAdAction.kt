package app.wallpaper.ui

import ads.AdManager
import android.content.Intent
import com.renritec.wallpapers.main.WallpaperActivity
import com.skydoves.transformationlayout.TransformationCompat
import com.google.android.gms.ads.OnUserEarnedRewardListener
import androidx.appcompat.app.AppCompatActivity
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.main.SearchActivity
import com.renritec.wallpapers.util.SharedElementPair
import com.skydoves.transformationlayout.TransformationLayout

/**
 * Kind 2: the search screen's "watch an ad" for a locked wallpaper (0, 1, 3: the same from the Home
 * lists, the collection screen and the wallpaper screen, via WallpaperClickListener): shows a rewarded ad and opens
 * the wallpaper once the reward is earned (no ad, no opening).
 */
class OpenAfterAdAction(
    val activity: AppCompatActivity,
    val layout: TransformationLayout,
    val wallpaper: Wallpaper,
    val pair: SharedElementPair?,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        val adManager = AdManager()
        adManager.activity = activity
        adManager.rewardedAd?.show(activity, OnUserEarnedRewardListener {
            val intent = Intent(activity, WallpaperActivity::class.java).putExtra("WALLPAPER", wallpaper)
            TransformationCompat.startActivity(layout, intent)
        })
    }
}
