/*
 * Builds the intro screen's binding either from an inflater or from an already inflated view.
 * inflate inflates the layout unattached and hands the result to bind. bind casts the root to
 * FrameLayout and looks up each child by id, throwing if one is missing. The root is passed twice,
 * so root and main are always the same object.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.cleversolutions.ads.android.CASBannerView
import com.google.android.material.button.MaterialButton
import com.renritec.wallpapers.R
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

/**
 * Views of the intro screen (activity_intro), in the order ViewBindingFactory case 9 passes them:
 * the root, its title, the banner, the root again as `main`, the next button, the pager, the dots.
 */
class IntroBinding(
    val root: FrameLayout,
    val appTitle: TextView,
    val bannerView: CASBannerView,
    val main: FrameLayout,
    val nextButton: MaterialButton,
    val viewPager: ViewPager2,
    val dotsIndicator: WormDotsIndicator
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): IntroBinding =
            bind(inflater.inflate(R.layout.activity_intro, null, false))

        @JvmStatic
        fun bind(view: View): IntroBinding {
            // The view given must be the layout's root itself, not a child; anything that is not a
            // FrameLayout throws ClassCastException here.
            val root = view as FrameLayout
            return IntroBinding(
                root,
                ViewCompat.requireViewById(view, R.id.appTitle),
                ViewCompat.requireViewById(view, R.id.bannerView),
                root,
                ViewCompat.requireViewById(view, R.id.nextButton),
                ViewCompat.requireViewById(view, R.id.viewPager),
                ViewCompat.requireViewById(view, R.id.dotsIndicator)
            )
        }
    }
}
