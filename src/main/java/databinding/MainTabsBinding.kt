package databinding

import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Views of the Home / Desktop tab page (fragment_main_tabs), as ViewBindingFactory case 3 binds them. */
class MainTabsBinding(
    val root: FrameLayout,
    val tabLayout: TabLayout,
    val viewPager: ViewPager2
)
