/*
 * Starts paging for WallpaperListFragment: when the last item becomes fully visible, it marks the
 * fragment as loading and asks it for the next page.
 */
package app.wallpaper.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WallpaperScrollListener(private val fragment: WallpaperListFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val manager = (recyclerView.layoutManager as GridLayoutManager)
        // With 40 items, position 39 fully visible and isLoading false starts one load.
        if (fragment.isLoading.not() &&
            manager.findLastCompletelyVisibleItemPosition() == fragment.wallpaperAdapter.currentList.size - 1
        ) {
            fragment.isLoading = true
            fragment.loadNextPage()
        }
    }
}
