/*
 * Checks that the premium screen's buy button passes the selected plan to billing and that an
 * unpaid answer changes nothing. RecordingBilling, a BillingProcessor subclass, notes each
 * purchase before handing it on. The test puts it into the activity's bp after setup so that the
 * later clicks reach it. Premium state is read back through PrefsStore, and the absence of a
 * started activity shows there was no restart.
 */
package com.renritec.wallpapers.main

import android.os.Looper
import android.view.View
import app.wallpaper.PrefsStore
import billing.BillingProcessor
import com.renritec.wallpapers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The premium screen's purchase button: it launches the billing flow, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class Premium2ActivityTest {

    /** The billing stand-in, noting each purchase the screen launches. */
    private class RecordingBilling(activity: BaseActivity) : BillingProcessor(activity, activity) {
        val launched = mutableListOf<Pair<String, String>>()
        override fun purchase(activity: android.app.Activity, productId: String, type: String) {
            // The call is noted before super runs, so it is recorded even if the real flow fails.
            launched += productId to type
            super.purchase(activity, productId, type)
        }
    }

    @Test
    fun buyLaunchesTheBillingFlowWhichAnswersUnpaid() {
        val activity = Robolectric.buildActivity(Premium2Activity::class.java).setup().get()
        val billing = RecordingBilling(activity)
        // Assigned before any click, so both purchases go through the recorder.
        activity.bp = billing
        shadowOf(Looper.getMainLooper()).idle()

        // Lifetime is selected at first; then the monthly card is chosen.
        activity.requireViewById<View>(R.id.btnBuy).performClick()
        activity.requireViewById<View>(R.id.cardMonthly).performClick()
        activity.requireViewById<View>(R.id.btnBuy).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The type follows the plan: inapp for lifetime and subs for monthly.
        assertEquals(listOf("lifetime" to "inapp", "monthly" to "subs"), billing.launched)
        assertEquals("monthly", activity.selectedPlan)
        // Billing answered unpaid: no purchase flag, no restart as an upgraded user.
        assertFalse(PrefsStore(activity).isPremium())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
