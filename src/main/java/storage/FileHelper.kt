/*
 * Turns what an image view shows into a bitmap, and writes bitmaps as JPEG files in the app's
 * private files directory, returning the file so its path can be passed on.
 */
package storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import java.io.File
import java.io.FileOutputStream

/** Saves pictures for the live and 3D wallpaper services, which read them back by path. */
object FileHelper {
    /** The picture an image view shows, as a bitmap. */
    @JvmStatic
    fun bitmapOf(view: ImageView): Bitmap {
        val drawable = view.drawable
        // A bitmap drawable already holds a bitmap, which is returned without drawing.
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        // Other drawables are drawn at their intrinsic size. A reported size of -1 or 0 becomes 1,
        // because createBitmap throws on a zero or negative size.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** Writes [bitmap] as a JPEG named [fileName] in the app's files directory and returns the file. */
    @JvmStatic
    fun saveImage(context: Context, bitmap: Bitmap, fileName: String): File {
        val file = File(context.filesDir, fileName)
        // use closes the stream even if compress throws. Quality is 95 of 100, and any existing
        // file with that name is overwritten.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }
}
