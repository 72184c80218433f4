package storage

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/** Saves pictures for the live and 3D wallpaper services, which read them back by path. */
object FileHelper {
    /** Writes [bitmap] as a JPEG named [fileName] in the app's files directory and returns the file. */
    @JvmStatic
    fun saveImage(context: Context, bitmap: Bitmap, fileName: String): File {
        val file = File(context.filesDir, fileName)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }
}
