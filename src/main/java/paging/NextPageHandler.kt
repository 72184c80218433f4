/*
 * Adds a later page of favourites after the ones already shown, keeps that page's response on the
 * fragment and clears the loading flags.
 */
package paging

import app.bridge.ResponseListener
import app.wallpaper.ui.FavoritesFragment
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.data.response.WallpaperResponse

/** Kind 16: a further page of favourites is appended to the list. */
class NextPageHandler(val fragment: FavoritesFragment, val kind: Int) : ResponseListener.ResultCallback {
    override fun onSuccess(response: Any) {
        val wallpaperResponse = response as WallpaperResponse
        fragment.wallpaperResponse = wallpaperResponse
        // A new list is built because ListAdapter ignores a submit of the same list instance, and
        // its currentList cannot be changed in place.
        val currentList: MutableList<Wallpaper> = ArrayList()
        currentList.addAll(fragment.wallpaperAdapter.currentList)
        currentList.addAll(wallpaperResponse.data)
        fragment.loadingMore = false
        fragment.wallpaperAdapter.submitList(currentList)
        fragment.binding.swipeRefresh.isRefreshing = false
    }
}
