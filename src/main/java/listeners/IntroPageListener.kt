/*
 * Copies each selected pager position into the activity's introPage, whether the page changed by
 * swipe or from code, so the two stay equal.
 */
package listeners

import androidx.viewpager2.widget.ViewPager2
import com.renritec.wallpapers.intro.IntroActivity
import databinding.IntroBinding

/** Keeps the intro's page number, which its next button reads, in step with the pager. */
class IntroPageListener(private val activity: IntroActivity, private val binding: IntroBinding) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        activity.introPage = position
    }
}
