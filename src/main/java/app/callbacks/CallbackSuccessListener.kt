/*
 * Routes three unrelated callbacks (tab naming, pull-to-refresh and animation end) through one
 * class. kind picks both the action and the type that target is cast to. If a method does not list
 * a kind, that method does nothing for it, and a target of the wrong type throws
 * ClassCastException.
 */
package app.callbacks

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.animation.AnimationStopListener
import com.renritec.wallpapers.main.CollectionActivity
import com.renritec.wallpapers.main.SearchActivity
import app.wallpaper.ui.CollectionFragment
import app.wallpaper.ui.FavoritesFragment
import app.wallpaper.ui.MainTabsFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * One callback class for several screens; kind picks the role and the target's type:
 * 17 and 18 reload the Collections and Favorite tabs on a pull (SwipeRefreshLayout); 19 names the
 * tabs of a Home / Desktop page (TabLayoutMediator).
 */
class CallbackSuccessListener(val target: Any, val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy, SwipeRefreshLayout.OnRefreshListener, AnimationStopListener {

    /**
     * The tab at position takes the title at the same index, so tabTitles needs at least as many
     * entries as the mediator has pages.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            19 -> tab.text = (target as MainTabsFragment).tabTitles[position]
        }
    }

    override fun onRefresh() {
        when (kind) {
            17 -> (target as CollectionFragment).loadCategories()
            18 -> (target as FavoritesFragment).loadFavorites()
            // 24: a pull on the collection screen fetches its wallpapers again.
            24 -> (target as CollectionActivity).loadWallpapers()
        }
    }

    override fun onStop() {
        when (kind) {
            // 26: the search results have slid away; their panel is hidden.
            26 -> (target as SearchActivity).binding.frameLayout.visibility = View.GONE
        }
    }
}
