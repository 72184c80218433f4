/*
 * Builds a fresh WallpaperListFragment for each tab. It passes the title as TAG and the desktop
 * flag as DESKTOP, both in the fragment's arguments, so they survive the fragment being recreated.
 */
package app.wallpapers.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.wallpaper.ui.WallpaperListFragment

/** One wallpaper list per tab title of the Home / Desktop page, sorted by the title (TAG) it gets. */
class CategoryPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val tabTitles: Array<String>,
    val desktop: Boolean
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = tabTitles.size

    override fun createFragment(position: Int): Fragment = WallpaperListFragment().apply {
        arguments = Bundle().apply {
            // uppercase() does not depend on the device locale, so "Popular" always becomes
            // "POPULAR".
            putString("TAG", tabTitles[position].uppercase())
            putBoolean("DESKTOP", desktop)
        }
    }
}
