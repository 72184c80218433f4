/*
 * Reads one flag from the app's private preferences; false is returned whenever the key has never
 * been written.
 */
package prefs

import android.content.Context

/**
 * The app's preferences (RENRITEC_PREF), with the one member its callers use: whether the cached
 * categories leave out the "Premium" one. Nothing in the app sets "filterCategories", so the
 * categories are cached as the backend gives them.
 */
class AppPreferences(context: Context) {

    private val sharedPreferences = context.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)

    fun shouldFilterCategories(): Boolean = sharedPreferences.getBoolean("filterCategories", false)
}
