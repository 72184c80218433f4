/*
 * Holds the collection screen's views, each found once by id when the layout is inflated, so
 * callers read a property instead of searching the tree. The companion's inflate is the only shown
 * way to build one, and it passes the views in constructor parameter order. coordinatorLayout and
 * swipeRefreshLayout are second names for rootView and swipeRefresh, so both naming styles reach
 * the same objects.
 */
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
            // Inflated with no parent and not attached, so the caller must add the root to a
            // window or parent itself. The cast throws if the layout's root element is not a
            // CoordinatorLayout.
            val root = inflater.inflate(R.layout.activity_collection, null, false) as CoordinatorLayout
            // requireViewById throws at once if an id is absent, so a renamed or removed id fails
            // here rather than later as a null view.
            return CollectionActivityBinding(
                root,
                root.requireViewById<ImageView>(R.id.backButton),
                root.requireViewById<ImageView>(R.id.actionButton),
                root.requireViewById<TextView>(R.id.titleText),
                root.requireViewById<TextView>(R.id.toolbarTitle),
                root.requireViewById<TextView>(R.id.countText),
                root.requireViewById<ImageView>(R.id.thumbnailImage),
                root.requireViewById<View>(R.id.lockLayout),
                root.requireViewById<View>(R.id.unlockButton),
                root.requireViewById<View>(R.id.premiumButton),
                root.requireViewById<RecyclerView>(R.id.wallpaperList),
                root.requireViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            )
        }
    }
}
