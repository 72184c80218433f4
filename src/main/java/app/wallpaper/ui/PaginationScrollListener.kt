/*
 * Asks CollectionFragment for its next page once scrolling brings the grid's last item fully into
 * view.
 */
package app.wallpaper.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener(val fragment: CollectionFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
        super.onScrollStateChanged(recyclerView, i)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        // With 20 items this fires when position 19 is fully visible. endReached is set before
        // loadNextPage so later scroll events skip the check. An empty list gives -1, which
        // matches the -1 returned when no item is fully visible.
        if (!fragment.endReached && layoutManager.findLastCompletelyVisibleItemPosition() == fragment.collectionAdapter.differ.getCurrentList().size - 1) {
            fragment.endReached = true
            fragment.loadNextPage()
        }
    }
}
