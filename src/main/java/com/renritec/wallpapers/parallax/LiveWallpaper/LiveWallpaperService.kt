/*
 * Draws a saved picture as a live wallpaper. The picture's file path is read from
 * SharedPreferences under prefsName and key, which a subclass can change. Each engine keeps the
 * current surface, the decoded picture and the last page offset. A surface change or becoming
 * visible reloads and draws, while an offset change only redraws. draw does nothing until both a
 * surface and a picture exist.
 */
package com.renritec.wallpapers.parallax.LiveWallpaper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

/**
 * The live wallpaper the detail screen offers: the picture saved under SAVE_IMAGE_PATH/image,
 * scaled to cover the screen and shifted with the home screen's page offset.
 */
open class LiveWallpaperService(
    private val prefsName: String = "SAVE_IMAGE_PATH",
    private val key: String = "image"
) : WallpaperService() {

    override fun onCreateEngine(): Engine = ParallaxEngine()

    inner class ParallaxEngine : Engine() {
        private var holder: SurfaceHolder? = null
        private var picture: Bitmap? = null
        private var xOffset = 0.5f

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            this.holder = holder
            load()
            draw()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // Clearing the holder makes later offset or visibility calls skip drawing on a
            // destroyed surface.
            this.holder = null
            super.onSurfaceDestroyed(holder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                load()
                draw()
            }
        }

        override fun onOffsetsChanged(
            xOffset: Float, yOffset: Float, xOffsetStep: Float, yOffsetStep: Float, xPixelOffset: Int, yPixelOffset: Int
        ) {
            this.xOffset = xOffset
            draw()
        }

        /** Reads the saved picture again, for a new surface or a return to the screen; page offsets only redraw it. */
        private fun load() {
            // A missing key or a file that cannot be decoded leaves picture null, so nothing is
            // drawn.
            picture = getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null)?.let(BitmapFactory::decodeFile)
        }

        private fun draw() {
            val holder = holder ?: return
            val picture = picture ?: return
            val canvas = holder.lockCanvas() ?: return
            try {
                val frame = holder.surfaceFrame
                // The larger ratio makes the picture cover the whole frame. A 2000×2000 picture on
                // a 1080×1920 frame scales by max(0.54, 0.96) = 0.96, giving 1920×1920.
                val scale = maxOf(frame.width() / picture.width.toFloat(), frame.height() / picture.height.toFloat())
                val width = picture.width * scale
                val height = picture.height * scale
                // the part of the picture wider than the screen follows the page offset (0 = leftmost page)
                val left = (frame.width() - width) * xOffset
                // Continuing the example, left runs from 0 at offset 0 to -840 at offset 1, and is
                // -420 at the default 0.5. top is (1920 - 1920) / 2 = 0.
                val top = (frame.height() - height) / 2
                canvas.drawColor(Color.BLACK)
                canvas.drawBitmap(picture, null, RectF(left, top, left + width, top + height), null)
            } finally {
                // finally posts the canvas even if drawing throws, so the surface is not left
                // locked.
                holder.unlockCanvasAndPost(canvas)
            }
        }
    }
}
