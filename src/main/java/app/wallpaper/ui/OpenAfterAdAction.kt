package app.wallpaper.ui

import ads.AdManager
import com.renritec.wallpapers.data.models.Wallpaper
import androidx.appcompat.app.AppCompatActivity
import com.renritec.wallpapers.util.SharedElementPair
import com.skydoves.transformationlayout.TransformationLayout

/**
 * "Watch an ad" for a locked wallpaper, from the search screen (kind 2) and the wallpaper grids
 * (kinds 0, 1, 3, as ContinueCallback). The wallpaper opens only on a
 * rewarded ad's reward, and the rewarded role is left out of the ads.AdManager copy; so this shows
 * the ad the manager has (an interstitial) and opens nothing.
 */
class OpenAfterAdAction(
    val activity: AppCompatActivity,
    val layout: TransformationLayout,
    val wallpaper: Wallpaper,
    val pair: SharedElementPair?,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        AdManager(activity).showOrLoadInterstitial(true)
    }
}
