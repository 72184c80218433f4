/*
 * Keeps purchase flags as booleans in a private preferences file. A screen sets a flag with
 * setFlag, and any screen can ask isPremium, which reads the five product keys.
 */
package app.wallpaper

import android.content.Context
import android.content.SharedPreferences

/**
 * The purchase flags, one per product (lifetime, lifetime_50 and premium bought once; monthly and
 * yearly subscriptions), as the billing screens set them; and the store the screens' counters use.
 */
class PrefsStore(private val context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("RENRITEC_PURCHASES", Context.MODE_PRIVATE)

    fun setFlag(key: String, value: Boolean) {
        // apply writes to disk in the background but updates the in-memory copy at once, so an
        // isPremium call right after sees the new flag.
        prefs.edit().putBoolean(key, value).apply()
    }

    /** Any product owned makes the user premium. */
    fun isPremium(): Boolean =
        listOf("lifetime", "lifetime_50", "premium", "monthly", "yearly").any { prefs.getBoolean(it, false) }

    /** The cached price text of a product ("<id>Price" in RENRITEC_PREF), "$9.99" before any. */
    fun getPrice(productId: String): String =
        context.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE).getString(productId + "Price", "\$9.99")!!
}
