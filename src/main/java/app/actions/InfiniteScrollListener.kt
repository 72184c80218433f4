/*
 * Loads the next page of search results once the grid is scrolled to its last item. The activity's
 * searchPending flag keeps only one continuation request in flight, and the request's result goes
 * to activity::onPendingReceived.
 */
package app.actions

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renritec.wallpapers.main.SearchActivity

class InfiniteScrollListener(val activity: SearchActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // The cast assumes a grid layout manager. With 20 items loaded, the check below passes
        // only once position 19 is completely visible.
        val manager: LinearLayoutManager = recyclerView.layoutManager as GridLayoutManager

        // No network call currently being made and we have to have reached the end
        if (!activity.searchPending && manager.findLastCompletelyVisibleItemPosition() == activity.wallpaperAdapter.currentList.size - 1) {
            // Do we have a continuation request?
            activity.wallpaperResponse?.nextPageUrl?.let {
                activity.searchWallpaperByContinuation(
                    it,
                    activity::onPendingReceived
                )
            }
            activity.searchPending = true
        }
    }
}
