/*
 * Sets the lifetime and yearly purchase flags, starts IntroActivity as a BaseActivity screen, and
 * then expects isPremium to be false. The billing set-up that the screen runs owns no purchases
 * and rewrites the flags to match.
 */
package com.renritec.wallpapers.main

import android.os.Looper
import app.wallpaper.PrefsStore
import com.renritec.wallpapers.intro.IntroActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The billing set-up every BaseActivity screen runs: the purchase flags follow what billing owns. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Test
    fun flagsAreRebuiltFromBillingWhichOwnsNothing() {
        val store = PrefsStore(RuntimeEnvironment.getApplication())
        store.setFlag("lifetime", true)
        store.setFlag("yearly", true)

        Robolectric.buildActivity(IntroActivity::class.java).setup()
        // The billing answer arrives through the main looper, so the looper is drained before the
        // flags are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(store.isPremium())
    }
}
