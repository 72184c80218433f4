/*
 * Inflates one wallpaper list page without a parent and binds its loader, list, list container and
 * refresh layout into fields.
 */
package app.wallpaper.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import app.wallpaper.R

/** Views of one wallpaper list page (fragment_wallpaper_list). */
class WallpaperListBinding(
    val root: FrameLayout,
    val loader: LottieAnimationView,
    val recyclerView: RecyclerView,
    val recyclerLayout: RelativeLayout,
    val swipeRefresh: SwipeRefreshLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): WallpaperListBinding {
            val root = inflater.inflate(R.layout.fragment_wallpaper_list, null, false) as FrameLayout
            // Arguments follow the constructor order. Each lookup is asserted non-null, so a
            // layout lacking any of the four ids throws here instead of yielding a half-filled
            // binding.
            return WallpaperListBinding(
                root,
                root.findViewById<LottieAnimationView>(R.id.loader)!!,
                root.findViewById<RecyclerView>(R.id.recyclerView)!!,
                root.findViewById<RelativeLayout>(R.id.recyclerLayout)!!,
                root.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
            )
        }
    }
}
