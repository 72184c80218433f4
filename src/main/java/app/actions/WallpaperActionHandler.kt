/*
 * Gives WallpaperActivity one object that is both a click listener and a one-argument function,
 * with mode picking the behavior. Mode 0 turns a color int into a hex string and opens
 * SearchActivity with it as the QUERY extra. Mode 1 sets the like state, mode 2 shows a
 * BlurredWallpaperSheet for the current wallpaper, and any other mode compares a Wallpaper's id
 * with the current one. onClick passes the View itself to invoke, and only mode 2 leaves its
 * argument unused.
 */
package app.actions

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.wallpaper.ui.BlurredWallpaperSheet
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.main.SearchActivity
import com.renritec.wallpapers.main.WallpaperActivity

class WallpaperActionHandler(private val activity: WallpaperActivity, private val mode: Int) : Function1<Any, Any>, View.OnClickListener {
    override fun onClick(v: View) {
        invoke(v)
    }

    override fun invoke(p1: Any): Any {
        when(mode) {
            0 -> {
                // Masking keeps the low 24 bits and drops alpha, and %06x zero-pads: 0xFF3366CC
                // gives "#3366cc", and 0xFF0000FF gives "#0000ff".
                val hex = String.format("#%06x", ((p1 as Int) and 0xFFFFFF))

                val intent = Intent(activity, SearchActivity::class.java)
                intent.putExtra("QUERY", hex)
                activity.startActivity(intent)
                return Unit
            }
            1 -> {
                if(p1 as Boolean) {
                    activity.setLikedState(true)
                } else {
                    activity.setUnlikedState(false)
                }
                return Unit
            }
            2 -> {
                // Create a new instance of the BlurredWallpaperSheet, with custom params
                val wallpaper = activity.wallpaperItem
                // The wallpaper reaches the sheet through its fragment arguments under
                // "WALLPAPER", so it is put as a Parcelable.
                val wallpaperSheet = BlurredWallpaperSheet().also {
                    val args = Bundle()
                    args.putParcelable("WALLPAPER", wallpaper)
                    it.arguments = args
                }
                // Display the wallpaper sheet dialog
                wallpaperSheet.show(activity.supportFragmentManager, "SF")
                return Unit
            }
            else -> {
                // This is the only branch that returns a value, a Boolean; every other branch
                // returns Unit.
                return (p1 as Wallpaper).id == activity.wallpaperItem.id
            }
        }
    }
}
