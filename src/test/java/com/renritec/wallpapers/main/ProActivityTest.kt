/*
 * Seeds cached prices in RENRITEC_PREF, opens ProActivity and checks how they are shown. The
 * monthly and yearly prices gain a /month or /year suffix on their radio buttons. The lifetime
 * sale text keeps its wording, with a strikethrough span on its first part, and lifetime starts
 * checked. After the looper drains, the feature card has moved from index 0 to 1.
 */
package com.renritec.wallpapers.main

import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.widget.RadioButton
import android.widget.TextView
import com.renritec.wallpapers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Pro screen shows the cached prices, the lifetime one as a sale, and its rotating features. */
@RunWith(RobolectricTestRunner::class)
class ProActivityTest {

    @Test
    fun showsTheCachedPricesAndRotatesTheFeatures() {
        // commit writes at once, so the prices are stored before the activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE).edit()
            .putString("monthlyPrice", "$1.99").putString("yearlyPrice", "$12.99")
            .putString("lifetimeSalePrice", "$40 now $19.99").commit()

        val activity = Robolectric.buildActivity(ProActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("$1.99/month", activity.requireViewById<RadioButton>(R.id.monthly).text.toString())
        assertEquals("$12.99/year", activity.requireViewById<RadioButton>(R.id.yearly).text.toString())
        // Read as a CharSequence, so the span survives for the checks below.
        val sale = activity.requireViewById<TextView>(R.id.lifetimePrice).text
        assertEquals("$40 now $19.99", sale.toString())
        // single fails unless there is exactly one strikethrough span.
        val strike = (sale as Spanned).getSpans(0, sale.length, StrikethroughSpan::class.java).single()
        assertEquals(0, sale.getSpanStart(strike))
        // The span from 0 to 3 covers "$40", the old price, and leaves " now $19.99" plain.
        assertEquals(3, sale.getSpanEnd(strike))
        assertTrue(activity.requireViewById<RadioButton>(R.id.lifetime).isChecked)
        // The card slid out and came back with the next feature.
        assertEquals(1, activity.currentIndex)
        // The title of the feature at index 1.
        assertEquals("Unlock Premium Wallpapers", activity.requireViewById<TextView>(R.id.proTitle).text.toString())
    }
}
