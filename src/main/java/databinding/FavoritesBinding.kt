package databinding

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.renritec.wallpapers.R

/** Views of the Favorite tab (fragment_favorites), as ViewBindingFactory case 2 binds them. */
class FavoritesBinding(
    val root: ConstraintLayout,
    val contentLayout: FrameLayout,
    val loggedOutLayout: FrameLayout,
    val recyclerView: RecyclerView,
    val swipeRefresh: SwipeRefreshLayout
) {
    /** The loader the factory checks but does not pass. */
    val loadingLayout: LottieAnimationView = root.findViewById<LottieAnimationView>(R.id.loader)!!
}
