/*
 * Handles a tap on a wallpaper tile for four screens, chosen by kind. It either opens
 * WallpaperActivity with a transformation transition or, for locked premium content, shows an
 * UpgradeOrWatchAdSheet. target must be the screen type matching kind: 0 FavoritesFragment, 1
 * WallpaperListFragment, 2 CollectionActivity, anything else WallpaperActivity. A mismatch throws
 * ClassCastException at the cast. Each premium check reads the user's status from PrefsStore and
 * per-category unlock flags from shared preferences keyed by category id.
 */
package app.wallpaper.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.skydoves.transformationlayout.TransformationLayout
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.main.CollectionActivity
import com.renritec.wallpapers.main.WallpaperActivity
import com.renritec.wallpapers.util.SharedElementPair
import com.skydoves.transformationlayout.TransformationCompat
import app.wallpaper.PrefsStore
import com.renritec.wallpapers.R

class WallpaperClickListener(
    val target: Any,
    val kind: Int
) : Function3<TransformationLayout, Wallpaper, SharedElementPair, Unit> {

    override fun invoke(view: TransformationLayout, wallpaper: Wallpaper, pair: SharedElementPair) {
        when (kind) {
            // Favorites open straight away, with no premium check and no DESKTOP extra.
            0 -> { // FavoritesFragment
                target as FavoritesFragment
                val intent = Intent(target.requireContext(), WallpaperActivity::class.java).apply {
                    putExtra("WALLPAPER", wallpaper)
                }
                TransformationCompat.startActivity(view, intent)
            }
            1 -> { // WallpaperListFragment
                target as WallpaperListFragment
                // Read once per tap, so a change in premium status takes effect on the next click.
                val isPremium = PrefsStore(target.requireContext()).isPremium()
                val sharedPref = target.requireContext()
                    .getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                // Unlocked if this wallpaper's category flag is true or the general "premium" flag
                // is. For example, categoryId 7 with "7" stored as true opens a premium wallpaper
                // for a non-premium user.
                val isCollectionUnlocked =
                    sharedPref.getBoolean(wallpaper.categoryId.toString(), false) ||
                        sharedPref.getBoolean("premium", false)

                if (wallpaper.isPremium && !isPremium && !isCollectionUnlocked) {
                    var message = target.resources.getString(R.string.premium_feature_message)
                    if (target.isDesktop) {
                        message = target.resources.getString(R.string.premium_feature_desktop_message)
                    }
                    val sheet = UpgradeOrWatchAdSheet().apply {
                        arguments = Bundle().apply {
                            putString("FEATURE", message)
                        }
                        // Inside apply, this is the sheet itself, whereas the CollectionActivity
                        // branch passes the activity.
                        onUpgradeAction = DismissCallback(this, 1)
                        onWatchAdAction = OpenAfterAdAction(target.requireActivity() as AppCompatActivity, view, wallpaper, pair, 0)
                    }
                    // Shown through the fragment's child manager, so the sheet belongs to that
                    // fragment.
                    sheet.show(target.childFragmentManager, "DSA")
                } else {
                    val intent = Intent(target.requireContext(), WallpaperActivity::class.java).apply {
                        putExtra("WALLPAPER", wallpaper)
                        // Carries the list's desktop mode on to WallpaperActivity; only this
                        // branch passes it.
                        putExtra("DESKTOP", target.isDesktop)
                    }
                    TransformationCompat.startActivity(view, intent)
                }
            }
            2 -> { // CollectionActivity
                target as CollectionActivity
                val isPremiumUser = target.run { PrefsStore(target).isPremium() }
                val sharedPref = target.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                val isCollectionUnlocked = sharedPref.getBoolean(target.category.id.toString(), false)

                // Here the lock follows the activity's category rather than the tapped wallpaper,
                // and it also lifts when the category is purchased. The general "premium" flag is
                // not consulted.
                if (target.category.isPremium && !target.category.isPurchased && !isPremiumUser && !isCollectionUnlocked) {
                    val message = target.resources.getString(R.string.premium_feature_message)
                    val sheet = UpgradeOrWatchAdSheet().apply {
                        arguments = Bundle().apply {
                            putString("FEATURE", message)
                        }
                        onUpgradeAction = DismissCallback(target, 0)
                        onWatchAdAction = OpenAfterAdAction(target, view, wallpaper, pair, 1)
                    }
                    sheet.show(target.supportFragmentManager, "DSA")
                } else {
                    val intent = Intent(target, WallpaperActivity::class.java).apply {
                        putExtra("WALLPAPER", wallpaper)
                    }
                    TransformationCompat.startActivity(view, intent)
                }
            }
            else -> { // WallpaperActivity
                target as WallpaperActivity
                val isPremiumUser = target.run { PrefsStore(target).isPremium() }
                val sharedPref = target.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                val isCollectionUnlocked = sharedPref.getBoolean(wallpaper.categoryId.toString(), false)

                if (wallpaper.isPremium && !isCollectionUnlocked && !isPremiumUser) {
                    val message = target.resources.getString(R.string.premium_feature_message)
                    val sheet = UpgradeOrWatchAdSheet().apply {
                        arguments = Bundle().apply {
                            putString("FEATURE", message)
                        }
                        onUpgradeAction = DismissCallback(this, 2)
                        onWatchAdAction = OpenAfterAdAction(target, view, wallpaper, pair, 3)
                    }
                    sheet.show(target.supportFragmentManager, "DSA")
                } else {
                    target.openWithTransition(view, wallpaper)
                }
            }
        }
    }
}
