/*
 * Builds IntroActivity through its full lifecycle and presses the next button twice. The pager's
 * adapter has two pages, and the pager and the activity's introPage field are expected to move
 * together from page 0 to 1 and then wrap back to 0.
 */
package com.renritec.wallpapers.intro

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.renritec.wallpapers.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The intro: two pages, the next button goes to the second page and from there back to the first. */
@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {

    @Test
    fun nextButtonWalksTheTwoPages() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val pager = intro.findViewById<ViewPager2>(R.id.viewPager)!!
        val next = intro.findViewById<MaterialButton>(R.id.nextButton)!!
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(0, intro.introPage)

        next.performClick()
        // The page change may be posted to the main looper, so the looper is drained before
        // currentItem and introPage are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        assertEquals(1, intro.introPage)

        // A second press on the last of the two pages returns to the first rather than running
        // past the end.
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, pager.currentItem)
        assertEquals(0, intro.introPage)
    }
}
