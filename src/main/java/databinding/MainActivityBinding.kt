/*
 * Holds the main screen's views exactly as its constructor receives them. It has no inflate, so
 * whoever builds it finds and passes every view. toolbar is looked up from rootView during
 * construction, and the !! throws a NullPointerException if the layout has no toolbar id.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.skydoves.elasticviews.ElasticImageView
import com.renritec.wallpapers.R

/** Views of the main screen's layout (activity_main), as ViewBindingFactory case 11 binds them. */
class MainActivityBinding(
    val rootView: CoordinatorLayout,
    val upgradeButton: TextView,
    val tabContainer: LinearLayout,
    val collapsingToolbar: CollapsingToolbarLayout,
    val coordinatorLayout: CoordinatorLayout,
    val bottomBar: BottomAppBar,
    val premiumBadge: LottieAnimationView,
    val profileImage: ElasticImageView,
    val actionButton: ElasticImageView,
    val tabDivider: View,
    val viewPager: ViewPager2
) {
    /** Checked by the factory but not passed to the constructor. */
    val toolbar: Toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)!!

    /**
     * Returns the same object as rootView, for callers that expect a property named root.
     */
    val root: CoordinatorLayout
        get() = rootView
}
