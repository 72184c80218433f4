/*
 * Starts loading the next page of favorites when the grid is scrolled to its last item, reading
 * and updating the paging state held by FavoritesFragment.
 */
package app.wallpaper.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.androidnetworking.AndroidNetworking
import paging.NextPageHandler
import app.bridge.ResponseListener

class InfiniteScrollListener(val fragment: FavoritesFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Throws ClassCastException if the RecyclerView uses any other layout manager.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager

        if (!fragment.loadingMore) {
            // With 30 items, this fires once position 29 is fully visible. With an empty list both
            // sides are -1 (RecyclerView.NO_POSITION), so any scroll event matches.
            if (layoutManager.findLastCompletelyVisibleItemPosition() == (fragment.wallpaperAdapter.currentList.size - 1)) {
                if (fragment.wallpaperResponse != null) {
                    val nextPageUrl = fragment.wallpaperResponse!!.nextPageUrl
                    if (nextPageUrl != null) {
                        val handler = NextPageHandler(fragment, 16)
                        val request = AndroidNetworking.get(nextPageUrl)
                        request.setTag("FAV")
                        request.build().getAsObject(
                            WallpaperResponse::class.java,
                            ResponseListener(handler, 11)
                        )
                    }
                } else {
                    // No response is held yet, so the first page is requested again instead of a
                    // next page.
                    fragment.loadFavorites()
                }
                // Set after either branch, so later scroll events skip this block until the flag
                // is cleared.
                fragment.loadingMore = true
            }
        }
    }
}
