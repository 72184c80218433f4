/*
 * Feeds a ViewPager2 with exactly two intro pages, each an IntroPageFragment built for its
 * position 0 or 1 and recreated by the adapter when needed.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renritec.wallpapers.intro.IntroPageFragment

/** The intro's pager adapter: its two pages. */
class CryptoState(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = IntroPageFragment.newInstance(position)
}
