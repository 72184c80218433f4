/*
 * Forwards a wallpaper card's tap to the adapter's callback. It passes the card's layout as the
 * shared element and reads that layout's transition name at tap time. With no callback set, the
 * tap does nothing.
 */
package app.wallpapers.ui

import android.view.View
import androidx.core.util.Pair
import com.renritec.wallpapers.data.models.Wallpaper

/** Kind 1: a tap on a wallpaper card hands the card's transformation layout, the wallpaper and the shared element to the adapter's callback. */
class CategoryClickListener(
    val holder: WallpaperViewHolder,
    val adapter: WallpaperAdapter,
    val wallpaper: Wallpaper,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.callback?.invoke(
            holder.transformationLayout,
            wallpaper,
            Pair(holder.transformationLayout as View, holder.transformationLayout.transitionName)
        )
    }
}
