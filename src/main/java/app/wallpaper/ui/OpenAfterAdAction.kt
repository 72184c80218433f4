/*
 * Shows a rewarded ad through the app's mediation manager and opens the wallpaper only from
 * onComplete. When the manager is null, the ?. call skips the whole request, so nothing is shown
 * or opened.
 */
package app.wallpaper.ui

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.renritec.wallpapers.Renritec
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.main.WallpaperActivity
import com.renritec.wallpapers.util.SharedElementPair
import com.skydoves.transformationlayout.TransformationCompat
import com.skydoves.transformationlayout.TransformationLayout
import o2.c_2
import o2.e_2

/**
 * "Watch an ad" for a locked wallpaper, from the search screen (kind 2) and the wallpaper grids
 * (kinds 0, 1, 3, as ContinueCallback): shows a rewarded ad (CAS.AI) and opens the wallpaper once
 * the ad is watched to the end; no ad, or an ad closed early, opens nothing.
 */
class OpenAfterAdAction(
    val activity: AppCompatActivity,
    val layout: TransformationLayout,
    val wallpaper: Wallpaper,
    val pair: SharedElementPair?,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        Renritec.mediationManager?.showRewarded(activity, object : c_2 {
            // The remaining callbacks have empty bodies, so only onComplete leads anywhere.
            override fun d(message: String) {}
            override fun e(ad: e_2) {}
            override fun f() {}
            override fun h(ad: e_2) {}
            override fun onClosed() {}

            override fun onComplete() {
                val target = activity
                // On the wallpaper screen itself, the activity's own transition method opens the
                // wallpaper. From anywhere else, a new wallpaper screen starts with the layout's
                // shared transition and the wallpaper as its WALLPAPER extra.
                if (target is WallpaperActivity) {
                    target.openWithTransition(layout, wallpaper)
                } else {
                    TransformationCompat.startActivity(
                        layout, Intent(target, WallpaperActivity::class.java).putExtra("WALLPAPER", wallpaper)
                    )
                }
            }
        })
    }
}
