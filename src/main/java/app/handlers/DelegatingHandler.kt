/*
 * Routes network results to app screens by kind, with payload holding the screen or callback each
 * kind needs. As a request listener it receives a parsed WallpaperResponse: kind 10 passes it to a
 * PageLoadCallback, kind 17 shows it on a SearchActivity through onSuccess, and other kinds drop
 * it. Its onSuccess also serves as a result callback, where kind 15 appends categories to a
 * CollectionFragment and every other kind casts payload to SearchActivity.
 */
package app.handlers

import android.view.View
import android.widget.Toast
import app.bridge.ResponseListener
import app.wallpaper.ui.CollectionFragment
import com.renritec.wallpapers.data.models.Category
import com.renritec.wallpapers.data.response.CategoryResponse
import loaders.PageLoadCallback
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.renritec.wallpapers.main.SearchActivity

/**
 * Copy of the first-commit DelegatingHandler (src/excluded/java/app/handlers) with only the roles
 * the app's jobs reach: kind 17, the search results of SearchActivity.
 */
public class DelegatingHandler : ParsedRequestListener<WallpaperResponse>, ResponseListener.ResultCallback {
    val kind: Int
    var payload: Any? = null

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    override fun onResponse(response: WallpaperResponse) {
        when (kind) {
            // kind 10: the first page of the Favorite tab
            10 -> (payload as PageLoadCallback).onSuccess(response)
            17 -> onSuccess(response)
        }
    }

    /**
     * Only kind 17 handles failures, by hiding the search loader and reporting the failure in a
     * short toast; other kinds ignore errors.
     */
    override fun onError(anError: ANError) {
        if (kind == 17) {
            val activity = payload as SearchActivity
            activity.binding.loader.setVisibility(View.GONE)
            Toast.makeText(activity, "Search failed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Any kind treats payload as a search activity.
     */
    override fun onSuccess(response: Any) {
        when (kind) {
            // kind 15: a further page of categories is appended to the Collections tab
            15 -> {
                val categories = response as CategoryResponse
                val fragment = payload as CollectionFragment
                fragment.categoryResponse = categories
                val data: List<Category> = categories.data
                // The new page goes into a new list after the items already shown, so 20 plus 10
                // submits 30; endReached is then reset to false and the refresh indicator stopped.
                val list = ArrayList<Category>()
                list.addAll(fragment.collectionAdapter.differ.currentList)
                list.addAll(data)
                fragment.endReached = false
                fragment.collectionAdapter.differ.submitList(list, null)
                fragment.binding.swipeRefresh.isRefreshing = false
            }
            else -> {
                // Hides the loader before storing the response and showing its wallpapers.
                val activity = payload as SearchActivity
                activity.binding.loader.setVisibility(View.GONE)
                val wallpapers = response as WallpaperResponse
                activity.wallpaperResponse = wallpapers
                SearchActivity.showResults(activity, wallpapers.data)
            }
        }
    }
}
