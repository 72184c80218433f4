/*
 * Inflates the Collections tab layout without a parent and binds its loader, list and refresh
 * views into fields, so the fragment needs no repeated lookups.
 */
package app.wallpaper.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import app.wallpaper.R

/** Views of the Collections tab (fragment_collection). */
class FragmentCollectionBinding(
    val root: FrameLayout,
    val loader: LottieAnimationView,
    val collectionRecycler: RecyclerView,
    val swipeRefresh: SwipeRefreshLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentCollectionBinding {
            val root = inflater.inflate(R.layout.fragment_collection, null, false) as FrameLayout
            // The list's id in the layout is recyclerView, but its field is collectionRecycler.
            // Each lookup is asserted non-null, so a missing id throws here.
            return FragmentCollectionBinding(
                root,
                root.findViewById<LottieAnimationView>(R.id.loader)!!,
                root.findViewById<RecyclerView>(R.id.recyclerView)!!,
                root.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
            )
        }
    }
}
