package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renritec.wallpapers.R

/** Views of the collection screen (activity_collection). */
class CollectionActivityBinding(
    val rootView: CoordinatorLayout,
    val backButton: ImageView,
    val actionButton: ImageView,
    val titleText: TextView,
    val toolbarTitle: TextView,
    val countText: TextView,
    val thumbnailImage: ImageView,
    val lockLayout: View,
    val unlockButton: View,
    val premiumButton: View,
    val wallpaperList: RecyclerView,
    val swipeRefresh: SwipeRefreshLayout
) {
    val coordinatorLayout: CoordinatorLayout get() = rootView
    val swipeRefreshLayout: SwipeRefreshLayout get() = swipeRefresh

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CollectionActivityBinding {
            val root = inflater.inflate(R.layout.activity_collection, null, false) as CoordinatorLayout
            return CollectionActivityBinding(
                root,
                root.findViewById(R.id.backButton),
                root.findViewById(R.id.actionButton),
                root.findViewById(R.id.titleText),
                root.findViewById(R.id.toolbarTitle),
                root.findViewById(R.id.countText),
                root.findViewById(R.id.thumbnailImage),
                root.findViewById(R.id.lockLayout),
                root.findViewById(R.id.unlockButton),
                root.findViewById(R.id.premiumButton),
                root.findViewById(R.id.wallpaperList),
                root.findViewById(R.id.swipeRefresh)
            )
        }
    }
}
