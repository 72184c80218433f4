package com.renritec.wallpapers.parallax.LiveWallpaper

import android.service.wallpaper.WallpaperService

/**
 * The live wallpaper the detail screen offers; the picture it shows is saved under
 * SAVE_IMAGE_PATH/image. Only the service the system picker is pointed at stands here.
 */
class LiveWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine = Engine()
}
