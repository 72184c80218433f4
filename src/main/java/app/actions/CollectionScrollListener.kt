/*
 * Gives the collection grid endless paging. On each scroll it checks whether the last adapter item
 * is fully visible. If activity.dataLoaded is still false, it sets the flag and fetches more: the
 * next page of the stored response if there is one, or activity.loadWallpapers otherwise. The
 * response is parsed into a WallpaperResponse and passed to a ResponseListener around an activity
 * Holder.
 */
package app.actions

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bridge.ResponseListener
import app.shared.Holder
import com.androidnetworking.AndroidNetworking
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.renritec.wallpapers.main.CollectionActivity

class CollectionScrollListener(val activity: CollectionActivity): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
            // The cast needs the RecyclerView to use a GridLayoutManager.
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            // With an empty list, size - 1 is -1, which equals the NO_POSITION the layout manager
            // returns when no item is fully visible, so a load still starts.
            if(!activity.dataLoaded) {
                // Request the next page once the last item has been reached
                if(layoutManager.findLastCompletelyVisibleItemPosition() == activity.wallpaperAdapter.currentList.size - 1) {
                    // The flag is set before the request, so scroll events during the fetch do not
                    // start duplicate requests.
                    activity.dataLoaded = true
                    if(activity.wallpaperResponse != null) {
                        // When nextPageUrl is null, nothing is requested and dataLoaded stays
                        // true.
                        activity.wallpaperResponse!!.nextPageUrl?.let {
                            val callback = Holder(activity, 16)
                            val request = AndroidNetworking.get(it)
                            // The tag WALL_C lets AndroidNetworking cancel this request by tag.
                            request.setTag("WALL_C")
                            request.build().getAsObject(WallpaperResponse::class.java, ResponseListener(callback, 11))
                        }
                    } else {
                        activity.loadWallpapers()
                    }
                }
            }
    }
}
