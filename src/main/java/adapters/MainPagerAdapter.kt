/*
 * Supplies the main ViewPager2 with five fragments chosen by position, and reuses MainTabsFragment
 * for the desktop page with a DESKTOP flag in its arguments.
 */
package adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.wallpaper.ui.CollectionFragment
import app.wallpaper.ui.FavoritesFragment
import app.wallpaper.ui.MainTabsFragment
import app.wallpaper.ui.PaletteFragment

/** The main screen's five pages, in the order of its tabs: Home, Collections, Category, Desktop, Favorite. */
class MainPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 5

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> MainTabsFragment()
        1 -> CollectionFragment()
        2 -> PaletteFragment()
        // Position 3 uses the same fragment class as position 0 and differs only by the DESKTOP
        // argument set to true.
        3 -> MainTabsFragment().apply { arguments = Bundle().apply { putBoolean("DESKTOP", true) } }
        else -> FavoritesFragment()
    }
}
