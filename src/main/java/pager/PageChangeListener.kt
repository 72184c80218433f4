/*
 * Saves each selected tab position of the Home / Desktop page as the int pagePosition, overwriting
 * the previous value, so only the latest selection is kept.
 */
package pager

import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import app.wallpaper.ui.MainTabsFragment

/** Kind 1: remembers the Home / Desktop page's selected tab (pref pagePosition) for its next start. */
class PageChangeListener(val fragment: MainTabsFragment, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.requireContext().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
            .edit().putInt("pagePosition", position).apply()
    }
}
