/*
 * DiffUtil matches wallpapers by id, so an edited wallpaper with the same id is rebound in place.
 * Contents are compared with equals to decide whether that rebind is needed.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.renritec.wallpapers.data.models.Wallpaper

/** Kind 1: wallpapers are the same item when their ids match, the same content when equal. */
class ItemDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Wallpaper>() {
    override fun areItemsTheSame(oldItem: Wallpaper, newItem: Wallpaper): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Wallpaper, newItem: Wallpaper): Boolean = oldItem == newItem
}
