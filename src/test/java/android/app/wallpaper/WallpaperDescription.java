/*
 * Host fix, not part of the app: Robolectric 4.18.1's ShadowWallpaperManager names this class
 * (new in Android SDK 36), which SDK 35's android-all lacks, so WallpaperManager could not load
 * under the host. An empty class lets the shadow load; the app never uses it.
 */
package android.app.wallpaper;

/**
 * Needs no members: the shadow only has to resolve a class with this package and name.
 */
public class WallpaperDescription {
}
