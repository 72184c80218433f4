/*
 * Shows each premium sheet in a bare AppCompatActivity and drives its buttons with performClick.
 * It idles the main looper so that fragment transactions and click handlers finish before the
 * asserts. The plan sheet gets a RecordingBilling that records each product and type it is asked
 * to buy and still runs the real purchase.
 */
package app.wallpaper.ui

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.wallpaper.PrefsStore
import billing.BillingProcessor
import com.renritec.wallpapers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The premium sheets: the plan sheet's purchase (answered unpaid) and the feature sheet's action. */
@RunWith(RobolectricTestRunner::class)
class PremiumSheetsTest {

    private class RecordingBilling(activity: AppCompatActivity, sheet: PremiumBottomSheetFragment) :
        BillingProcessor(activity, sheet) {
        val launched = mutableListOf<Pair<String, String>>()
        override fun purchase(activity: android.app.Activity, productId: String, type: String) {
            launched += productId to type
            super.purchase(activity, productId, type)
        }
    }

    /**
     * setup takes the activity through create, start and resume, so a sheet can be shown on its
     * fragment manager.
     */
    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun planSheetBuysTheCheckedPlanAndStaysUnpaid() {
        val activity = host()
        val sheet = PremiumBottomSheetFragment()
        sheet.show(activity.supportFragmentManager, "UF")
        shadowOf(Looper.getMainLooper()).idle()
        // Installed after the sheet is showing, replacing the bp it holds.
        val billing = RecordingBilling(activity, sheet)
        sheet.bp = billing
        val view = sheet.requireView()

        // The first buy, before any plan is tapped, asks for lifetime as inapp. After yearly is
        // tapped, buy asks for yearly as subs, matching the expected list below.
        view.requireViewById<View>(R.id.btnBuy).performClick()
        view.requireViewById<View>(R.id.yearly).performClick()
        view.requireViewById<View>(R.id.btnBuy).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("lifetime" to "inapp", "yearly" to "subs"), billing.launched)
        // The purchase is never answered as paid, so premium must stay off and the sheet must stay
        // open.
        assertFalse(PrefsStore(activity).isPremium())
        assertTrue(sheet.isAdded)
    }

    @Test
    fun featureSheetActionRunsTheCallbackAndCloses() {
        val activity = host()
        var called = 0
        val sheet = PremiumFeatureSheet()
        sheet.arguments = Bundle()
        sheet.callback = { called++ }
        sheet.show(activity.supportFragmentManager, "DSA")
        shadowOf(Looper.getMainLooper()).idle()

        // Even with empty arguments, the feature text must show premium_feature_message.
        assertEquals(activity.getString(R.string.premium_feature_message),
            sheet.requireView().requireViewById<android.widget.TextView>(R.id.cardFeature).text.toString())
        sheet.requireView().requireViewById<View>(R.id.actionButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // One click must run the callback exactly once and dismiss the sheet, so it is no longer
        // added.
        assertEquals(1, called)
        assertFalse(sheet.isAdded)
    }
}
