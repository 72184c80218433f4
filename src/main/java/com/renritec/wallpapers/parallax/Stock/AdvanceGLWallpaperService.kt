package com.renritec.wallpapers.parallax.Stock

import android.service.wallpaper.WallpaperService

/**
 * The 3D cube wallpaper the detail screen offers; the picture it shows is saved under
 * SAVE_CUBE_IMAGE/cube. Only the service the system picker is pointed at stands here.
 */
class AdvanceGLWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine = Engine()
}
