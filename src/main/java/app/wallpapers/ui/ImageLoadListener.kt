/*
 * Implements Glide's RequestListener with the same action for both outcomes. Success and failure
 * each release WallpaperActivity's postponed enter transition, so the screen does not stay waiting
 * on a picture.
 */
package app.wallpapers.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.renritec.wallpapers.main.WallpaperActivity

/**
 * Kind 1: the wallpaper screen's main picture; once it is loaded or has failed, the postponed
 * shared-element enter transition starts. Glide goes on to show the picture either way.
 */
class ImageLoadListener(val target: Any, val kind: Int) : RequestListener<Drawable> {
    /**
     * Both callbacks cast target to WallpaperActivity, so any other target object throws
     * ClassCastException.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, t: Target<Drawable>, isFirstResource: Boolean): Boolean {
        (target as WallpaperActivity).supportStartPostponedEnterTransition()
        // Returning false lets Glide carry on with its usual handling, such as setting the error
        // drawable.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, t: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        (target as WallpaperActivity).supportStartPostponedEnterTransition()
        return false
    }
}
