/*
 * Hosts a ViewPager2 of category pages under a TabLayout, with one of two fixed title sets chosen
 * by a "DESKTOP" argument. The pager reopens on the page index saved under "pagePosition". A
 * page-change listener is attached only after that jump.
 */
package app.wallpaper.ui

import app.wallpapers.ui.CategoryPagerAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.callbacks.CallbackSuccessListener
import com.google.android.material.tabs.TabLayoutMediator
import databinding.MainTabsBinding
import pager.PageChangeListener

class MainTabsFragment : Fragment() {

    var desktop = false
    lateinit var fragmentWallpaperAdapter: CategoryPagerAdapter
    var tabTitles = arrayOf("Latest", "ForYou", "Trending")
    val premiumTabTitles = arrayOf("Free", "Premium", "Trending")
    val desktopTabTitles = arrayOf("ForYou", "Latest", "Trending")
    private val bindingLazy = lazy(ViewBindingFactory<MainTabsBinding>(this, 3))
    private val binding: MainTabsBinding
        get() = bindingLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            desktop = it.getBoolean("DESKTOP", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before onViewCreated builds the pager adapter, so the adapter and tabs get the
        // chosen titles. The initial tabTitles value is always replaced here.
        tabTitles = if (desktop) {
            desktopTabTitles
        } else {
            premiumTabTitles
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentWallpaperAdapter = CategoryPagerAdapter(childFragmentManager, lifecycle, tabTitles, desktop)
        binding.viewPager.adapter = fragmentWallpaperAdapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager, CallbackSuccessListener(this, 19)).attach()

        val pref = requireContext().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        // Defaults to index 1, so with nothing saved the second tab opens: "Premium" normally,
        // "Latest" on desktop.
        val pagePosition = pref.getInt("pagePosition", 1)

        binding.viewPager.setCurrentItem(pagePosition, false)
        // Registered after setCurrentItem, so the listener is not yet attached when the saved page
        // is restored.
        binding.viewPager.registerOnPageChangeCallback(PageChangeListener(this, 1))
    }
}
