/*
 * Makes filtered versions of a bitmap and leaves the source's pixels untouched. Brightness and hue
 * each build a 4×5 colour matrix and share draw, which paints the source through that matrix into
 * a new bitmap. Blur rescales the picture instead.
 */
package com.renritec.wallpapers.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

/** The preview's picture filters: blur, brightness and hue, each giving a new bitmap. */
object BitmapFilters {

    /**
     * Blurs by scaling down by the radius (up to 25) and back up with filtering: the bigger the
     * radius, the softer the picture.
     */
    @JvmStatic
    fun blurBitmap(context: Context, source: Bitmap, radius: Float): Bitmap {
        val factor = radius.coerceIn(1f, 25f)
        // coerceAtLeast(1) keeps the small size above zero, which createScaledBitmap requires. For
        // example, 1000×800 at radius 10 becomes 100×80 and is then scaled back to 1000×800.
        val w = (source.width / factor).toInt().coerceAtLeast(1)
        val h = (source.height / factor).toInt().coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(source, w, h, true)
        return Bitmap.createScaledBitmap(small, source.width, source.height, true)
    }

    /** Adds [value] (-255..255) to each colour channel. */
    @JvmStatic
    fun changeBrightness(source: Bitmap, value: Float): Bitmap = draw(
        source,
        ColorMatrix(
            floatArrayOf(
                1f, 0f, 0f, 0f, value,
                0f, 1f, 0f, 0f, value,
                0f, 0f, 1f, 0f, value,
                0f, 0f, 0f, 1f, 0f
            )
        )
    )

    /** Turns the hues; 1 leaves the picture as it is, 0 and 2 turn it half a circle either way. */
    @JvmStatic
    fun changeHue(source: Bitmap, value: Float): Bitmap {
        val matrix = ColorMatrix()
        // A value of 1 gives 0° and the identity matrix (c = 1, s = t = 0). A value of 0 gives
        // -180°, and 2 gives 180°.
        val degrees = (value - 1f) * 180f
        val radians = Math.toRadians(degrees.toDouble())
        val c = Math.cos(radians).toFloat()
        val s = (Math.sin(radians) / Math.sqrt(3.0)).toFloat()
        val t = (1f - c) / 3f
        // Every row sums to c + 3t = 1, so grey pixels keep their colour while other hues turn
        // around the grey axis.
        matrix.set(
            floatArrayOf(
                c + t, t - s, t + s, 0f, 0f,
                t + s, c + t, t - s, 0f, 0f,
                t - s, t + s, c + t, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )
        )
        return draw(source, matrix)
    }

    private fun draw(source: Bitmap, matrix: ColorMatrix): Bitmap {
        // A null config, which some bitmaps report, falls back to ARGB_8888.
        val result = Bitmap.createBitmap(source.width, source.height, source.config ?: Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) }
        Canvas(result).drawBitmap(source, 0f, 0f, paint)
        return result
    }
}
