/*
 * Forwards a wallpaper tap, with its transformation layout and shared-element pair, to
 * SearchActivity.openWallpaper. Every kind takes the same path, so kind has no effect on the
 * result.
 */
package app.actions

import com.skydoves.transformationlayout.TransformationLayout
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.main.SearchActivity
import com.renritec.wallpapers.util.SharedElementPair

class TransitionCallback(
    val kind: Int,
    val activity: SearchActivity,
) : Function3<TransformationLayout, Wallpaper, SharedElementPair, Unit> {
    override fun invoke(layout: TransformationLayout, wallpaper: Wallpaper, pair: SharedElementPair): Unit {
        when (kind) {
            0 -> {
                activity.openWallpaper(layout, wallpaper, pair)
            }
            else -> {
        activity.openWallpaper(layout, wallpaper, pair)
            }
        }
    }
}
