/*
 * Handles a successful first page of favourites. It keeps the response on the fragment and caches
 * it as JSON under wallpaperFavResponse. It replaces the adapter's list, shows the content instead
 * of the logged-out view, stops both loading indicators and clears loadingMore.
 */
package loaders

import android.content.Context
import android.view.View
import app.wallpaper.ui.FavoritesFragment
import com.google.gson.Gson
import com.renritec.wallpapers.data.response.WallpaperResponse

/** Kind 15: the first page of the user's favourites is stored, cached and shown. */
class PageLoadCallback(val fragment: FavoritesFragment, val kind: Int) {
    fun onSuccess(response: WallpaperResponse) {
        fragment.wallpaperResponse = response
        // apply writes to disk in the background, so the cached JSON can reach storage after the
        // list is already shown.
        fragment.requireContext().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
            .edit().putString("wallpaperFavResponse", Gson().toJson(response)).apply()
        fragment.wallpaperAdapter.submitList(response.data)
        fragment.binding.loggedOutLayout.visibility = View.GONE
        fragment.binding.contentLayout.visibility = View.VISIBLE
        fragment.binding.swipeRefresh.isRefreshing = false
        fragment.binding.loadingLayout.visibility = View.GONE
        fragment.loadingMore = false
    }
}
