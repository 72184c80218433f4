// The ad network the app uses (ads.AdNetwork, also named P6.AdNetwork), with the values its
// callers name; the order is the one WallpaperActivity's `ordinal` branches assume (0 AdMob,
// 1 IronSource, 2 CAS.AI).
package ads

/**
 * Appending a new value at the end keeps the existing ordinals 0, 1 and 2.
 */
enum class AdNetwork { ADMOB, IRON_SOURCE, CAS_AI }
