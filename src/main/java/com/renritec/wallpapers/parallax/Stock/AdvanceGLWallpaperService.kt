package com.renritec.wallpapers.parallax.Stock

import com.renritec.wallpapers.parallax.LiveWallpaper.LiveWallpaperService

/**
 * The 3D wallpaper the detail screen offers: the picture saved under SAVE_CUBE_IMAGE/cube, drawn
 * by the live wallpaper's engine.
 */
class AdvanceGLWallpaperService : LiveWallpaperService("SAVE_CUBE_IMAGE", "cube")
