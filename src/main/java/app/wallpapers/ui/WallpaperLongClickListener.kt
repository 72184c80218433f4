/*
 * Returns false for every long press. The card treats it as unhandled, and the view's default
 * long-press handling applies.
 */
package app.wallpapers.ui

import android.view.View
import com.renritec.wallpapers.data.models.Wallpaper

/** A long press on a wallpaper card; nothing in the tree says what it does, so it is not consumed. */
class WallpaperLongClickListener(
    val adapter: WallpaperAdapter,
    val wallpaper: Wallpaper,
    val holder: WallpaperViewHolder
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean = false
}
